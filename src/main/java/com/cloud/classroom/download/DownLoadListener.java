/*
 * Defines how to queue a file, read the all, completed and queued job lists, and get a job's file
 * bean.
 */
package com.cloud.classroom.download;

import java.util.ArrayList;

/**
 * 下载接口：加入下载队列，读取下载任务
 */
public interface DownLoadListener {
	void addToDownloadQueue(DownLoadFileBean fileBean);

	ArrayList<DownloadJob> getAllDownloads();

	ArrayList<DownloadJob> getCompletedDownloads();

	ArrayList<DownloadJob> getQueuedDownloads();

	DownLoadFileBean getDownFileBean(DownloadJob downloadJob);
}
