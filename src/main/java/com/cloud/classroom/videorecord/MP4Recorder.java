/*
 * Records camera video with audio to an MPEG-4 file and reports each outcome to the caller's
 * Handler. The constructor fixes the output path under the application's cache video directory.
 * startRecording hands the camera to a MediaRecorder, configures it and starts it; stopRecording
 * stops and frees the recorder and locks the camera again. Outcomes are posted as Messages whose
 * what is error, start or stop and whose obj is a text. The recording flag and the recorder
 * instance are shared between these calls and the listener callbacks.
 */
package com.cloud.classroom.videorecord;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;

import java.io.File;
import java.io.IOException;

public class MP4Recorder implements MediaRecorder.OnInfoListener,MediaRecorder.OnErrorListener{
	private boolean recording = false;
	private Handler handler;
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private String outputPath;
	private String videoName;
	public static final int error = -1;
	public static final int start = 0;
	public static final int stop = 1;
	
	public MP4Recorder(Camera camera,Handler handler,String videoName){
		this.camera = camera;
		this.videoName = videoName;
		this.handler = handler;
		SDFileManager sdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
		// A null videoName still yields a path here; startRecording refuses a null or empty name
		// and returns without posting any status.
		outputPath = sdFileManager.getCacheVideoPath() + File.separator +videoName;
	}
		
	private void postStatus(int statusCode,String statusMessage){
		Message message = new Message();
		message.what = statusCode;
		message.obj = statusMessage;
		handler.sendMessage(message);
	}
	
	public String getLastFilePath(){
		return outputPath;
	}

	public boolean isRecording(){
		return recording;
	}
	
	@SuppressLint("InlinedApi") 
	public void startRecording(CamcorderProfile profile,SurfaceView surfaceView,int frameRate,int videoWidth,int videoHeight){
		if (videoName == null || videoName.equals("")) {
			return;
		}
		// Any earlier file with the same name is removed, so the recorder always writes into a
		// fresh file.
		if (CommonUtils.isFileExist(outputPath)){
			CommonUtils.deleteFile(outputPath);
		}
		if (!recording){// 如果没有处于录像状态
			// If an earlier attempt failed, its recorder is still held here, so it is reset to its
			// initial state and reused instead of being created again.
			if (mediaRecorder == null) {
				mediaRecorder = new MediaRecorder();
			} else {
				mediaRecorder.reset();
			}
			
			// 解锁相机交给MediaRecorder使用，旧版本直接释放相机
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// The camera must be unlocked before setCamera so the recorder can use it;
				// stopRecording locks it again on the same API levels.
				camera.unlock();
				mediaRecorder.setCamera(camera);
			} else {
				if (camera != null)
					camera.release();
			}

			// Step 2: Set sources
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			// MediaRecorder needs this order: sources, then output format, then encoders, size,
			// frame rate and bit rate, then output file, then prepare(). A setter called out of
			// order throws IllegalStateException.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			// Step 3: Set output format and encoding
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			
			mediaRecorder.setVideoSize(videoWidth, videoHeight);
			int currentFrameRate = frameRate;
			// The rate is capped rather than rejected: a request of 60 records at 30, while 25
			// passes unchanged.
			if (currentFrameRate>30) {
				// 帧率最高限制为30
				currentFrameRate = 30;
			}
			mediaRecorder.setVideoFrameRate(currentFrameRate);
			mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
			// Step 4: Set output file
			mediaRecorder.setOutputFile(outputPath);// 设置输出视频文件地址
			mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());// 预览

			// Step 5: Prepare configured MediaRecorder
			try {
				// On failure the error status is posted and recording stays false. The configured
				// recorder is kept for the next reset or for stopRecording to release.
				mediaRecorder.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				postStatus(error,"录制视频失败");
				return;
			} catch (IOException e) {
				e.printStackTrace();
				postStatus(error,"录制视频失败");
				return;
			}catch (Exception e) {
				e.printStackTrace();
				postStatus(error,"录制视频失败");
				return;
			}
			try {
				mediaRecorder.setOnInfoListener(this);
				mediaRecorder.setOnErrorListener(this);
				mediaRecorder.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				postStatus(error,"录制视频失败");
				return;
			}catch (Exception e) {
				e.printStackTrace();
				postStatus(error,"录制视频失败");
				return;
			}
			postStatus(MP4Recorder.start,"开始录制视频");
			recording = true;
		}
	}

	public void stopRecording(){
		if (mediaRecorder != null) {
			try {
				// stop() runs only while the flag is set; after onError has cleared it, the
				// recorder is only reset and released.
				if(recording){
					mediaRecorder.stop(); // 停止录像
				}
			} catch (Exception e) {
				e.printStackTrace();
				postStatus(error,"录制视频失败");
			} 
			releaseMediaRecorder(); // 释放资源
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					camera.lock();
				}
			} catch (Exception e) {
				e.printStackTrace();
				postStatus(error,"录制视频失败");
			}
			recording = false;
			mediaRecorder = null;
			// The stop status is posted even when stop() or lock() failed, after their error
			// status; if there is no recorder, nothing at all is posted.
			postStatus(stop,"录制视频结束");
		}
	}
	
	public void releaseMediaRecorder() {
		try {
			if (mediaRecorder != null) {
				mediaRecorder.reset();
				mediaRecorder.release();
				mediaRecorder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			postStatus(error,"录制视频失败");
		}
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// Only the flag changes here; the recorder is freed later by stopRecording, which then
		// skips stop().
		recording = false;
		postStatus(error,"录制视频失败");
	}

	/**
	 * Besides onError, only these codes reach the handler. Reaching the duration or size
	 * limit is also posted with the error code.
	 */
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// Codes not listed are ignored, and none of these cases changes the recording flag.
		switch (what) {
		case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
			postStatus(error,"录制视频失败");
			break;
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
			postStatus(error,"限制录制视频时长已到，停止录制");
			break;
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
			postStatus(error,"限制录制视频大小已到，停止录制");
			break;
		}
	}
}
