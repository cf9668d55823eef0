// Stand-in for xUtils' HTTP client: sends the params' files as a multipart/form-data request over HttpURLConnection on a background thread, reports the bytes sent, and hands the reply text (or the failure) to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HttpUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Nothing is returned to cancel the request with, unlike xUtils, whose send returns an
	 * HttpHandler.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					upload(method, url, params, callBack);
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage(), e), String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}

	private void upload(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<String> callBack) throws IOException {
		String boundary = "----" + UUID.randomUUID();
		List<byte[]> heads = new ArrayList<byte[]>();
		long fileBytes = 0;
		for (Map.Entry<String, File> param : params.getFileParams().entrySet()) {
			heads.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
					+ "\"; filename=\"" + param.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			fileBytes += param.getValue().length();
		}
		byte[] tail = ("--" + boundary + "--\r\n").getBytes("UTF-8");
		long length = fileBytes + tail.length;
		for (byte[] head : heads) {
			length += head.length + 2;
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod(method.name());
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			connection.setFixedLengthStreamingMode(length);
			OutputStream out = connection.getOutputStream();
			final long total = fileBytes;
			long sent = 0;
			byte[] buffer = new byte[32 * 1024];
			int i = 0;
			for (File file : params.getFileParams().values()) {
				out.write(heads.get(i++));
				InputStream in = new FileInputStream(file);
				try {
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						sent += n;
						final long current = sent;
						// A progress callback is posted after every buffer read (up to 32 KiB),
						// whereas xUtils holds onLoading back to the callback's rate, by default
						// about once a second.
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onLoading(total, current, true);
							}
						});
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(tail);
			out.close();

			final int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			if (in != null) {
				for (int n; (n = in.read(buffer)) != -1;) {
					reply.write(buffer, 0, n);
				}
				in.close();
			}
			final String text = reply.toString("UTF-8");
			final String status = code + " " + connection.getResponseMessage();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (code / 100 == 2) {
						callBack.onSuccess(new ResponseInfo<String>(text));
					} else {
						callBack.onFailure(new HttpException(status, null), status);
					}
				}
			});
		} finally {
			connection.disconnect();
		}
	}
}
