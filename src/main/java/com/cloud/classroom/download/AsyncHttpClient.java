/*
 * Runs each download on a cached thread pool shared by all instances, handing the URL to a
 * FileHttpResponseHandler whose download method does the work on the pool thread.
 */
package com.cloud.classroom.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在线程池中执行下载，回调交给FileHttpResponseHandler
 */
public class AsyncHttpClient {
	private static final ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Only the handler from the most recent download call is kept, so cancel reaches only that
	 * one: after download(a, h1) and then download(b, h2), cancel stops h2 only, and before any
	 * download it does nothing.
	 */
	private FileHttpResponseHandler responseHandler;

	public void download(final String url, final FileHttpResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				responseHandler.download(url);
			}
		});
	}

	/**
	 * 停止当前下载，已下载的部分保留以便续传
	 */
	public void cancel() {
		if (responseHandler != null) {
			responseHandler.cancel();
		}
	}
}
