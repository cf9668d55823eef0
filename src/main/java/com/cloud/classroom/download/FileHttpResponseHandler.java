/*
 * download runs on the calling thread and reports only through sendMessage: START first, then
 * SUCCESS after a final progress message or FAILURE with the IOException, and FINISH last in every
 * case. The public counters and timerInterrupt are shared with the ProgressTimerTask, which runs
 * on the Timer's own thread, and with ProgressRandomAccessFile. cancel() only raises a flag that
 * the read loop checks between buffers.
 */
package com.cloud.classroom.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

import unnamed.ProgressRandomAccessFile;
import unnamed.ProgressTimerTask;

/**
 * 下载文件到 filePath/fileName：先写入同名.tmp文件（可断点续传），完成后改名。
 * 下载中每100ms回调一次进度。
 */
public class FileHttpResponseHandler extends AsyncHttpResponseHandler {
	public long totalSize;
	public long downloadSize;
	public long previousFileSize;
	public long networkSpeed;
	public long totalTime;
	public long previousTime;
	public volatile boolean timerInterrupt;
	private volatile boolean cancelled;
	private final File file;
	private final File tempFile;

	public FileHttpResponseHandler(String filePath, String fileName) {
		file = new File(filePath, fileName);
		tempFile = new File(filePath, fileName + ".tmp");
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public void sendProgressMessage(long totalSize, long currentSize, long speed) {
		sendMessage(PROGRESS_MESSAGE, new long[] { totalSize, currentSize, speed });
	}

	void cancel() {
		cancelled = true;
	}

	/**
	 * 在后台线程执行下载
	 */
	void download(String url) {
		sendMessage(START_MESSAGE, null);
		Timer timer = new Timer();
		try {
			// No URL (a charged product's, unpaid) has no file path: it fails here as a download, before the folder is made.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			file.getParentFile().mkdirs();
			// length() is 0 when no temp file exists, so a fresh download sends no Range header.
			previousFileSize = tempFile.length();
			if (previousFileSize > 0) {
				connection.setRequestProperty("Range", "bytes=" + previousFileSize + "-");
			}
			int code = connection.getResponseCode();
			if (code >= 300) {
				throw new IOException("服务器返回" + code);
			}
			// Any other 2xx means the whole body is coming: a 1000-byte temp file answered with
			// 200 restarts at 0 and is truncated below.
			if (code != HttpURLConnection.HTTP_PARTIAL) {
				previousFileSize = 0;
			}
			// With 1000 bytes resumed and a 206 of 4000 bytes, totalSize is 5000; an unknown
			// length of -1 makes it one less than the resumed count.
			totalSize = previousFileSize + connection.getContentLength();
			RandomAccessFile out = new ProgressRandomAccessFile(this, tempFile, "rw");
			InputStream in = null;
			try {
				// Truncating to the resumed length and seeking there makes new bytes follow the
				// kept ones exactly.
				out.setLength(previousFileSize);
				out.seek(previousFileSize);
				previousTime = System.currentTimeMillis();
				timer.schedule(new ProgressTimerTask(this), 0);
				in = connection.getInputStream();
				byte[] buffer = new byte[8192];
				int count;
				// A cancel stops after the current buffer, leaves the temp file for a later resume
				// and skips the rename and SUCCESS.
				while (!cancelled && (count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} finally {
					// Runs even if closing the input throws, so the connection and the temp file
					// are always released.
					connection.disconnect();
					out.close();
				}
			}
			timerInterrupt = true;
			if (!cancelled) {
				// Any old file of the target name is removed so the rename can take its place.
				file.delete();
				tempFile.renameTo(file);
				sendProgressMessage(totalSize, downloadSize, networkSpeed);
				sendMessage(SUCCESS_MESSAGE, new byte[0]);
			}
		} catch (IOException e) {
			sendMessage(FAILURE_MESSAGE, e);
		} finally {
			timerInterrupt = true;
			timer.cancel();
			sendMessage(FINISH_MESSAGE, null);
		}
	}
}
