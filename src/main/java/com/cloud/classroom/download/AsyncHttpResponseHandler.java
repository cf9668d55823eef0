/*
 * Turns messages posted by worker code into callbacks. Worker code calls sendMessage with one of
 * the five codes and a payload. The message goes through a ResponseHandlerProxy built around this
 * object, and handleMessage decodes it and calls onStart, onProgress, onSuccess, onFailure or
 * onFinish, which are empty here for subclasses to override.
 */
package com.cloud.classroom.download;

import android.os.Handler;
import android.os.Message;

import unnamed.ResponseHandlerProxy;

/**
 * 请求回调，在创建它的线程（主线程）上执行
 */
public class AsyncHttpResponseHandler {
	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int START_MESSAGE = 2;
	protected static final int FINISH_MESSAGE = 3;
	protected static final int PROGRESS_MESSAGE = 4;

	private final Handler handler = new ResponseHandlerProxy(this);

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onProgress(long totalSize, long currentSize, long speed) {
	}

	public void onSuccess(String content) {
	}

	/**
	 * Decodes the body with the platform default charset before passing it to the String overload.
	 */
	public void onSuccess(byte[] responseBody) {
		onSuccess(new String(responseBody));
	}

	public void onFailure(Throwable error) {
	}

	/**
	 * By default drops the message text and forwards only the error.
	 */
	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	protected void sendMessage(int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}

	/**
	 * Each code expects a fixed payload: byte[] for success, a Throwable for failure, long[3] of
	 * total, current and speed for progress, and nothing for start and finish. Any other code is
	 * ignored.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SUCCESS_MESSAGE:
			onSuccess((byte[]) msg.obj);
			break;
		case FAILURE_MESSAGE:
			Throwable error = (Throwable) msg.obj;
			onFailure(error, error.getMessage());
			break;
		case START_MESSAGE:
			onStart();
			break;
		case FINISH_MESSAGE:
			onFinish();
			break;
		case PROGRESS_MESSAGE:
			long[] progress = (long[]) msg.obj;
			onProgress(progress[0], progress[1], progress[2]);
			break;
		}
	}
}
