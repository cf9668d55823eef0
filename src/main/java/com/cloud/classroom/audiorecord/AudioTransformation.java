/*
 * Converts one WAV file to MP3 on a background ConvertMp3Task and reports the result through a
 * Handler on the thread that built this object. startTransformation starts the task only when the
 * source exists and sets the transforming flag. handleMessage clears the flag and passes the
 * message's path to the listener only if that file exists.
 */
package com.cloud.classroom.audiorecord;

import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.utils.CommonUtils;

import java.io.File;

import unnamed.ConvertMp3Task;

public class AudioTransformation implements Handler.Callback {

	private String outputDir = "";
	private String sourceWavPath = "";
	private AudioTransformationListener listener;
	private Handler handler = new Handler(this);
	private boolean transforming = false;
	
	public AudioTransformation(String outputDir,String sourceWavPath){
		this.outputDir = outputDir;
		this.sourceWavPath = sourceWavPath;
	}

	public boolean isTransformation() {
		return transforming;
	}
	

	public void setAudioTransformationListener(AudioTransformationListener listener) {
		this.listener = listener;
	}

	public void startTransformation() {
		// A missing source starts nothing and no callback ever follows, so transforming stays
		// false.
		boolean isFileExist = CommonUtils.isFileExist(sourceWavPath);
		if (isFileExist) {
			 String  mp3Name = CommonUtils.transformationWavToMp3Name(sourceWavPath);
			 // The MP3 name is derived from the WAV path by CommonUtils and placed in outputDir.
			 String targetfile = outputDir + File.separator + mp3Name;
			 transforming = true;
			 startConvertThread(sourceWavPath, targetfile);
		}
		
		
	}

	private void startConvertThread(final String sourcePath, final String targetMP3Path) {
		new Thread(new ConvertMp3Task(this, sourcePath, targetMP3Path)).start();
	}

	public static Handler getHandler(AudioTransformation transformation) {
		return transformation.handler;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any message clears the flag, whatever its content.
		transforming = false;
		if (listener != null) {
			String mp3FilePath = (String) msg.obj;
			boolean isFileExist = CommonUtils.isFileExist(mp3FilePath);
			// The listener is not told when the output file is missing.
			if (isFileExist) {
				listener.OnAudioTransformationFinish(mp3FilePath);
			}
		}
		return false;
	}
	
	
	public interface AudioTransformationListener {
		public void OnAudioTransformationFinish(String mp3FilePath);
	}
}
