/*
 * Ties one download to its DownLoadFileBean: the bean supplies the URL and local path and receives
 * the state, while the job keeps byte counts, speed and percentage that other code fills in
 * through the setters or the static accessors. startDownLoad marks the bean with state 1 and hands
 * a fresh AsyncHttpClient the URL plus a DownloadJobResponseHandler for this job, target folder
 * and file name. stopDownLoad cancels that client and notifies every listener.
 */
package com.cloud.classroom.download;

import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;

import unnamed.DownloadJobResponseHandler;

/**
 * 一个下载任务：状态记在DownLoadFileBean上，进度和速度记在任务中
 */
public class DownloadJob {
	private DownLoadFileBean fileBean;
	/**
	 * Notified in the order added; a listener added twice hears each event twice, and remove drops
	 * only its first copy.
	 */
	private ArrayList<DownloadJobListener> listeners = new ArrayList<DownloadJobListener>();
	/**
	 * Null until startDownLoad runs; each start replaces it with a new client.
	 */
	private AsyncHttpClient client;
	private long totalSize;
	private long downloadedSize;
	private long downSpeed;
	private int progress;
	private String errorStr = "";

	public DownloadJob(DownLoadFileBean fileBean) {
		this.fileBean = fileBean;
	}

	public void addDownloadJobListener(DownloadJobListener listener) {
		listeners.add(listener);
	}

	public void removeDownloadJobListener(DownloadJobListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 开始（或继续）下载到DownLoadFileBean的缓存路径
	 */
	public void startDownLoad() {
		// The state is written to the shared bean before the request is handed to the client.
		setDownLoadStste(1);
		// The stored path is split into parent folder and file name, the two values the response
		// handler takes.
		File file = new File(getDownLoadFilesPath());
		client = new AsyncHttpClient();
		client.download(getDownLoadFileUrl(),
				new DownloadJobResponseHandler(this, file.getParent(), file.getName()));
	}

	public void stopDownLoad() {
		if (client != null) {
			client.cancel();
		}
		// Runs even when no download was started, so listeners get onStop with no client to
		// cancel.
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onStop(this);
		}
	}

	public DownLoadFileBean getFileBean() {
		return fileBean;
	}

	public String getDownLoadFileUrl() {
		return fileBean.getDownloadURL();
	}

	public String getDownLoadFilesPath() {
		return fileBean.getDownLoadFilePath();
	}

	public void setDownLoadStste(int state) {
		fileBean.setDownLoadState(state);
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public long getDownSpeed() {
		return downSpeed;
	}

	public void setDownSpeed(long downSpeed) {
		this.downSpeed = downSpeed;
	}

	/**
	 * 下载百分比，总大小未知时为最后设置的值
	 */
	public int getProgress() {
		if (totalSize > 0) {
			// Integer math truncates: 2047 of 2048 bytes gives 99, and the full 2048 gives 100.
			return (int) (downloadedSize * 100 / totalSize);
		}
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}

	public static void showToastOf(DownloadJob job, String message) {
		CommonUtils.showShortToast(ClassRoomApplication.getInstance(), message);
	}

	public static DownLoadFileBean getFileBeanOf(DownloadJob job) {
		return job.fileBean;
	}

	public static ArrayList<DownloadJobListener> getListeners(DownloadJob job) {
		// Returns the job's own list, so changes made through it change who is notified.
		return job.listeners;
	}

	public static long getTotalSizeOf(DownloadJob job) {
		return job.totalSize;
	}

	public static long getDownloadedSizeOf(DownloadJob job) {
		return job.downloadedSize;
	}

	public static void setDownSpeedOf(DownloadJob job, long speed) {
		job.downSpeed = speed;
	}
}
