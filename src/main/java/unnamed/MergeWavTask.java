/*
 * Merges two WAV files into one output file on the thread that runs it. If asked, it first deletes
 * the merger's output folder. It then posts the output path to the merger's handler with what set
 * to 0.
 */
package unnamed;

import android.os.Message;

import com.cloud.classroom.audiorecord.AudioMerger;
import com.cloud.classroom.audiorecord.lame.SimpleLame;
import com.cloud.classroom.utils.CommonUtils;

public class MergeWavTask implements Runnable{
	final AudioMerger merger;
	private final boolean deleteCache;
	private final String firstWavPath;
	private final String secondWavPath;
	private final String outputPath;

	public MergeWavTask(AudioMerger merger,boolean deleteCache,String firstWavPath,String secondWavPath, final String outputPath){
		this.merger=merger;
		this.deleteCache = deleteCache;
		this.firstWavPath=firstWavPath;
		this.secondWavPath=secondWavPath;
		this.outputPath=outputPath;
	}

	@Override
	public void run() {
		// The folder is deleted before the merging flag is set and before the merge begins.
		if (deleteCache) {
			CommonUtils.deleteFolder(AudioMerger.getOutputDir(merger));
		}
		// This task sets the merging flag to true and never sets it back to false.
		AudioMerger.setMerging(merger, true);
		SimpleLame.wavMerge(firstWavPath, secondWavPath, outputPath, new MergeWavCallback(this));
		// The message is sent after wavMerge returns; errors reach only the callback, which drops
		// them.
		Message message = new Message();
		message.obj = outputPath;
		message.what = 0;
		AudioMerger.getHandler(merger).sendMessage(message);
	}
}
