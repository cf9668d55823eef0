/*
 * Merges a list of WAV files into one by chaining pairwise merges: the first two files are merged
 * into a file named after both, that result is merged with the next file, and so on until none
 * remain. The constructor keeps only files that exist and stacks them so they come out in list
 * order. Each merge runs on a background MergeWavTask, which receives this instance, while results
 * arrive on the handler. A WHAT_START message carries the latest merged file and continues the
 * chain, and WHAT_FINISH reports the final path to the listener. Targets already on disk are
 * reused without merging again.
 */
package com.cloud.classroom.audiorecord;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import unnamed.MergeWavTask;

public class AudioMerger implements Handler.Callback {

	private String outputDir = "";

	private List<String> files = new ArrayList<String>();
	/**
	 * Top of the stack is the next file to merge; filled once by prepareFiles and consumed by
	 * startMerger and mergerTwoAudioFile.
	 */
	private Stack<String> pendingFiles = new Stack<String>();
	private boolean merging = false;
	private AudioMergerListener listener;
	/**
	 * Handler(Callback) binds to the calling thread's Looper, so the merger must be built on a
	 * Looper thread, and handleMessage runs there.
	 */
	private Handler handler = new Handler(this);
	private final int WHAT_START = 0;
	private final int WHAT_FINISH = 1;
	

	public AudioMerger(String outputDir, List<String> files) {
		this.outputDir = outputDir;
		this.files = files;
		prepareFiles();
	}

	// Pushes the existing files in reverse order so the first file is popped first
	private void prepareFiles() {
		Stack<String> tmpStack = new Stack<String>();
		for (String file : files) {
			// Missing files are dropped silently; if none exist the stack stays empty and
			// startMerger reports a finish at once.
			if (CommonUtils.isFileExist(file)) {
				tmpStack.add(file);
			}
		}
		// Example: files [a, b, c] leave c on top of tmpStack, so pendingFiles receives c, b, a
		// and pops a first.
		while (!tmpStack.isEmpty()) {
			String file = tmpStack.peek();
			pendingFiles.add(file);
			tmpStack.pop();
		}
	}

	public boolean isMerger() {
		return merging;
	}

	public void setAudioMergerListener(AudioMergerListener listener) {
		this.listener = listener;
	}

	public void startMerger() {
		boolean isNeedMergerChapterFile = !pendingFiles.isEmpty();

		if (isNeedMergerChapterFile) {
			String sourcefile1 = pendingFiles.peek();
			pendingFiles.pop();
			// With a single file, mergerTwoAudioFile finds the stack empty and reports that file
			// itself as the result.
			if (pendingFiles.isEmpty()) {
				mergerTwoAudioFile(sourcefile1);
				return;
			}
			String sourcefile2 = pendingFiles.peek();
			pendingFiles.pop();
			boolean isFileExist1 = CommonUtils.isFileExist(sourcefile1);
			boolean isFileExist2 = CommonUtils.isFileExist(sourcefile2);
			if (isFileExist1 && isFileExist2) {
				String name1 = CommonUtils.getUrlContrainFileName(sourcefile1);
				String name2 = CommonUtils.getUrlContrainFileName(sourcefile2);
				name1 = name1.replace(".wav", "");
				name2 = name2.replace(".wav", "");
				// Every ".wav" is stripped from each name, so /out with a.wav and b.wav gives
				// /out/a_b.wav.
				String targetfile = outputDir + File.separator + name1 + "_"
						+ name2 + ".wav";
				LogUtil.v("第一次合并文件");
				Log.v("sourcefile1", sourcefile1);
				Log.v("sourcefile2", sourcefile2);
				Log.v("targetfile", targetfile);
				boolean targetExist = CommonUtils.isFileExist(targetfile);
				// A target left by an earlier run is reused, and the chain continues from it
				// without starting a thread.
				if (targetExist) {
					mergerTwoAudioFile(targetfile);
				}
				else{
					startMergeThread(sourcefile1, sourcefile2, targetfile, true);
				}
				
			} else {
				// obj "-1" marks a missing source.
				finishMerge("-1");
			}

		}
		else{
			merging = false;
			handler.removeMessages(WHAT_START);
			// The finish message has a null obj, so the listener receives null when there was
			// nothing to merge.
			handler.sendEmptyMessage(WHAT_FINISH);
		}
	}

	private void startMergeThread(final String sourcefile1,
			final String sourcefile2, final String targetfile, final boolean isFirst) {
		new Thread(new MergeWavTask(this, isFirst, sourcefile1,  sourcefile2, targetfile)).start();
	}

	public void mergerTwoAudioFile(final String targetfile) {
		// Each call pops one more file and merges it onto the current result, e.g. a_b.wav plus
		// c.wav gives a_b_c.wav.
		if (!pendingFiles.isEmpty()) {
			String sourcefile3 = pendingFiles.peek();
			pendingFiles.pop();
			boolean isFileExist1 = CommonUtils.isFileExist(targetfile);
			boolean isFileExist2 = CommonUtils.isFileExist(sourcefile3);
			if (isFileExist1 && isFileExist2) {
				String name1 = CommonUtils.getUrlContrainFileName(targetfile);
				String name2 = CommonUtils.getUrlContrainFileName(sourcefile3);
				name1 = name1.replace(".wav", "");
				name2 = name2.replace(".wav", "");
				final String targetfile2 = outputDir + File.separator + name1
						+ "_" + name2 + ".wav";
				// The count logged is the number of files still waiting after this pop.
				LogUtil.v("第" + pendingFiles.size()+ "次合并文件");
				Log.v("sourcefile1", targetfile);
				Log.v("sourcefile2", sourcefile3);
				Log.v("targetfile", targetfile2);
				boolean targetExist = CommonUtils.isFileExist(targetfile2);
				if (targetExist) {
					// Consecutive existing targets recurse here, one level per remaining file.
					mergerTwoAudioFile(targetfile2);
				}
				else{
					startMergeThread(targetfile, sourcefile3, targetfile2, false);
				}
			} else {
				finishMerge("-1");
			}
		} else {
			// No files left, so targetfile is the final merged result.
			finishMerge(targetfile);
		}
	}

	/**
	 * These static accessors expose private state to any holder of the instance, such as the task
	 * given this merger.
	 */
	public static String getOutputDir(AudioMerger audioMerger) {
		return audioMerger.outputDir;
	}

	public static void setMerging(AudioMerger audioMerger,boolean merging) {
		audioMerger.merging = merging;
	}

	public static Handler getHandler(AudioMerger audioMerger) {
		return audioMerger.handler;
	}

	/**
	 * Queued continuations are dropped so none runs after the finish report, which carries
	 * result in obj.
	 */
	private void finishMerge(String result) {
		merging = false;
		handler.removeMessages(WHAT_START);
		Message msg = new Message();
		msg.obj = result;
		msg.what = WHAT_FINISH;
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case WHAT_START:
				// If the produced file is missing, the chain stops and the listener receives ""
				// instead of "-1".
				String targetfile = (String) msg.obj;
				boolean isWavFileExist = new File(targetfile).exists();
				if (isWavFileExist) {
					mergerTwoAudioFile(targetfile);
				}
				else{
					merging = false;
					if (listener != null) {
						listener.OnAudioMergerFinish("");
					}
				}
				break;
			case WHAT_FINISH:
				merging = false;
				String filename = (String) msg.obj;
				if (listener != null) {
					listener.OnAudioMergerFinish(filename);
				}
				break;

			default:
				break;
		}
		// Returning false lets the Handler go on to its own handleMessage, which does nothing on a
		// plain Handler.
		return false;
	}

	
	public interface AudioMergerListener {
		public void OnAudioMergerFinish(String mergerFilePath);
	}
}
