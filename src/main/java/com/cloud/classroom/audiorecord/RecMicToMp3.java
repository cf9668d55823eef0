/*
 * Starts one background RecordThread that records the microphone to an MP3 file and reports
 * through the Handler given to setHandle; the recording flag is the switch both sides share. start
 * does nothing while the flag is set, and stop only clears it. The thread reads the sample rate,
 * output path, handler and flag through the static accessors at the end.
 */
package com.cloud.classroom.audiorecord;

import android.os.Handler;

import unnamed.RecordThread;

/**
 * 从麦克风录音（单声道16位）并编码成MP3文件。录音线程把状态发给 handler：
 * 0 开始, 1 结束, 2 不支持的采样率, 3 文件创建失败, 4 录音启动失败, 5 读取失败, 6 编码失败,
 * 7 写文件失败, 8 关闭文件失败, MSG_DECIBEL 当前分贝值(obj 为 Double)。
 */
public class RecMicToMp3 {

	public static final int MSG_DECIBEL = 9;

	private String outputPath;
	private int sampleRate;
	/**
	 * volatile so a change made on one thread is seen by the recording thread without locking.
	 */
	private volatile boolean recording = false;
	private Handler handler;

	public RecMicToMp3(String outputPath, int sampleRate) {
		this.outputPath = outputPath;
		this.sampleRate = sampleRate;
	}

	public void setHandle(Handler handler) {
		this.handler = handler;
	}

	public void start() {
		if (recording) {
			return;
		}
		new RecordThread(this).start();
	}

	public void stop() {
		recording = false;
	}

	public boolean isRecording() {
		return recording;
	}

	/**
	 * 由读到的样本计算分贝值并发给 handler
	 */
	public void decibel(short[] buffer, int readSize, int bufferLength) {
		double sum = 0;
		// Stops at the shorter of readSize and the array length, so a readSize larger than the
		// buffer cannot run past its end.
		for (int i = 0; i < readSize && i < bufferLength; i++) {
			sum += buffer[i] * buffer[i];
		}
		// Mean square of the samples in dB; for example samples 100 and -100 with readSize 2 give
		// sum 20000, mean 10000 and 10 * log10 = 40. Silence gives 0 instead of the log of zero.
		double db = sum > 0 ? 10 * Math.log10(sum / readSize) : 0;
		if (handler != null) {
			handler.obtainMessage(MSG_DECIBEL, Double.valueOf(db)).sendToTarget();
		}
	}

	// 供录音线程访问的静态方法
	public static int getSampleRate(RecMicToMp3 recorder) {
		return recorder.sampleRate;
	}

	public static Handler getHandler(RecMicToMp3 recorder) {
		return recorder.handler;
	}

	public static String getOutputPath(RecMicToMp3 recorder) {
		return recorder.outputPath;
	}

	public static boolean isRecording(RecMicToMp3 recorder) {
		return recorder.recording;
	}

	public static void setRecording(RecMicToMp3 recorder, boolean recording) {
		recorder.recording = recording;
	}
}
