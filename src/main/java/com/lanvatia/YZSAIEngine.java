/*
 * Runs one spoken-English evaluation at a time with OralEvalSDK, saving the recorded PCM as a WAV
 * file and reporting start, stop, volume, errors and the result to a listener. startYZSAIEngine
 * opens the file with a blank header and starts the SDK with a YZSCallback; onAudioData appends
 * samples, onError writes the header through fclose and clears mIOralEvalSDK, and onStop passes
 * the callback and result to EvalStopTask on a new thread. audioFilePath and logId are read when
 * the result is delivered, so they describe the latest evaluation.
 */
package com.lanvatia;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.utils.LogUtil;
import com.unisound.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.unisound.edu.oraleval.sdk.sep15.OralEvalSDK;
import com.unisound.edu.oraleval.sdk.sep15.SDKError;

import java.io.IOException;
import java.io.RandomAccessFile;

import unnamed.EvalStopTask;

/**
 * 云知声口语评测：录音（16kHz单声道16位，保存为wav）并评测一句英文。
 * Callbacks of the evaluation arrive on its own thread and are posted to mHandler, so listener
 * calls run on the thread that built this object.
 */
public class YZSAIEngine implements Handler.Callback {

	private final String TAG = "YZSAIEngine";

	//处理handler的tag
	private final int YZSAIEngineError = 1;
	private final int YZSAIEngineStart = 2;
	private final int YZSAIEngineStop = 3;
	private final int YZSAIEngineSpeechResult = 4;
	private final int YZSAIEngineVolume = 5;

	private OnYZSAIEngineListener onYZSAIEngineListener;
	/**
	 * Built during construction on the creating thread's Looper, so that thread needs a Looper.
	 */
	private Handler mHandler = new Handler(this);

	/**
	 * 当前评测，未评测时为null
	 */
	public volatile IOralEvalSDK mIOralEvalSDK;
	/**
	 * 当前录音保存路径
	 */
	public String audioFilePath = "";
	/**
	 * Passed back unchanged with the result.
	 */
	private String logId = "";

	public YZSAIEngine(Activity activity, OnYZSAIEngineListener onYZSAIEngineListener) {
		this.onYZSAIEngineListener = onYZSAIEngineListener;
	}

	/**
	 * 开始评测；正在评测时，再次调用则停止录音
	 * 
	 * @param text 评测文本
	 * @param audioFilePath 录音保存路径
	 * @param logId 评测标识，随结果返回
	 */
	public void startYZSAIEngine(String text, String audioFilePath, String logId) {
		if (mIOralEvalSDK != null) {
			stopYZSAIEngine();
			return;
		}
		this.audioFilePath = audioFilePath;
		this.logId = logId;
		try {
			RandomAccessFile file = new RandomAccessFile(audioFilePath, "rw");
			// Truncates any older recording at the same path before the blank header goes in.
			file.setLength(0);
			// wav头，关闭文件时填写
			file.write(new byte[44]);
			mIOralEvalSDK = OralEvalSDK.start(new OralEvalSDK.Config(text, null), new YZSCallback(this, file));
		} catch (IOException e) {
			e.printStackTrace();
			// Failure to open the file is reported with the same message as an SDK error.
			sendHandlerMessage(YZSAIEngineError, "语音评测异常");
		}
	}

	/**
	 * 主动停止录音，评测结果随后返回
	 */
	public void stopYZSAIEngine() {
		LogUtil.v(TAG, "stopYZSAIEngine");
		// Reads the volatile field once, so onError clearing it on another thread cannot take
		// effect between the check and stop().
		IOralEvalSDK sdk = mIOralEvalSDK;
		if (sdk != null) {
			sdk.stop();
		}
	}

	/**
	 * 填写wav头并关闭录音文件
	 */
	public void fclose(RandomAccessFile file) throws IOException {
		// Data is everything after the 44-byte header.
		int dataLength = (int) (file.length() - 44);
		// 16000 samples per second times 2 bytes per 16-bit mono sample.
		int byteRate = 16000 * 2;
		file.seek(0);
		file.writeBytes("RIFF");
		// RandomAccessFile writes big-endian, so each number is byte-reversed into WAV's
		// little-endian order; the RIFF size is 36 more header bytes plus the data, e.g. 32000
		// data bytes give 32036.
		file.writeInt(Integer.reverseBytes(36 + dataLength));
		file.writeBytes("WAVEfmt ");
		// fmt chunk: size 16, format 1 (PCM), 1 channel, 16000 Hz, byte rate, block align 2, 16
		// bits per sample.
		file.writeInt(Integer.reverseBytes(16));
		file.writeShort(Short.reverseBytes((short) 1));
		file.writeShort(Short.reverseBytes((short) 1));
		file.writeInt(Integer.reverseBytes(16000));
		file.writeInt(Integer.reverseBytes(byteRate));
		file.writeShort(Short.reverseBytes((short) 2));
		file.writeShort(Short.reverseBytes((short) 16));
		file.writeBytes("data");
		file.writeInt(Integer.reverseBytes(dataLength));
		file.close();
	}

	/**
	 * 发送消息
	 */
	public void sendHandlerMessage(int tag, String msg) {
		Message message = new Message();
		message.what = tag;
		message.obj = msg;
		mHandler.sendMessage(message);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Without a listener every message is dropped.
		if (onYZSAIEngineListener == null) {
			return false;
		}
		switch (msg.what) {
		case YZSAIEngineError:
			onYZSAIEngineListener.onYZSAIEngineError((String) msg.obj);
			break;
		case YZSAIEngineStart:
			onYZSAIEngineListener.onYZSAIEngineStart();
			break;
		case YZSAIEngineStop:
			onYZSAIEngineListener.onYZSAIEngineStop();
			break;
		case YZSAIEngineSpeechResult:
			onYZSAIEngineListener.onYZSAIEngineSpeechResult(audioFilePath, (String) msg.obj, logId);
			break;
		case YZSAIEngineVolume:
			onYZSAIEngineListener.onYZSAIEngineValume((Integer) msg.obj);
			break;
		}
		// Returning false lets Handler also call its own handleMessage, which does nothing for a
		// plain Handler.
		return false;
	}

	/**
	 * 接口定义，测评过程中监听者
	 */
	public interface OnYZSAIEngineListener {
		void onYZSAIEngineStart();

		void onYZSAIEngineStop();

		void onYZSAIEngineError(String errorMsg);

		void onYZSAIEngineSpeechResult(String recordPath, String result, String logId);

		void onYZSAIEngineValume(int valume);
	}

	/**
	 * 评测回调：录音写入文件，结束时由EvalStopTask关闭文件并返回结果
	 */
	public static class YZSCallback implements IOralEvalSDK.ICallback {
		public final YZSAIEngine engine;
		public final RandomAccessFile file;

		public YZSCallback(YZSAIEngine engine, RandomAccessFile file) {
			this.engine = engine;
			this.file = file;
		}

		@Override
		public void onStart(IOralEvalSDK sdk) {
			engine.sendHandlerMessage(engine.YZSAIEngineStart, "");
		}

		@Override
		public void onAudioData(IOralEvalSDK sdk, byte[] pcm, int length) {
			try {
				// Samples are appended in arrival order; a failed write is only logged, leaving a
				// shorter recording.
				file.write(pcm, 0, length);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onVolume(IOralEvalSDK sdk, int volume) {
			Message msg = new Message();
			msg.what = engine.YZSAIEngineVolume;
			// Volume travels as an Integer, unlike the string payloads of the other events;
			// handleMessage unboxes it.
			msg.obj = volume;
			engine.mHandler.sendMessage(msg);
		}

		@Override
		public void onStop(IOralEvalSDK sdk, String result, IOralEvalSDK.EndReason reason) {
			engine.sendHandlerMessage(engine.YZSAIEngineStop, "");
			// Stop is reported at once, while EvalStopTask runs on a new thread rather than the
			// SDK's callback thread.
			new Thread(new EvalStopTask(this, result)).start();
		}

		@Override
		public void onError(IOralEvalSDK sdk, SDKError error) {
			try {
				// The header is written even on error, so the partial recording is still a valid
				// WAV file.
				engine.fclose(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Clearing the handle lets the next startYZSAIEngine start a new evaluation instead of
			// stopping.
			engine.mIOralEvalSDK = null;
			engine.sendHandlerMessage(engine.YZSAIEngineError, "语音评测异常");
		}
	}
}
