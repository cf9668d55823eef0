/*
 * Contract for an upload queue: add a file, list all, completed or queued jobs, and get the bean
 * of a job.
 */
package com.cloud.classroom.upload;

import java.util.ArrayList;

/**
 * 上传接口：加入上传队列，读取上传任务
 */
public interface UpLoadFileJobListener {
	void addToDownloadQueue(UpLoadFileBean fileBean);

	ArrayList<UpLoadFileJob> getAllDownloads();

	ArrayList<UpLoadFileJob> getCompletedDownloads();

	ArrayList<UpLoadFileJob> getQueuedDownloads();

	UpLoadFileBean getDownFileBean(UpLoadFileJob job);
}
