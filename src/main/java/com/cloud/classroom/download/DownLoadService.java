/*
 * Runs as a started, non-bound service whose job lists live in ClassRoomApplication. addToDownload
 * queues a new DownloadJob and starts a waiting job if fewer than three are active.
 * addHistoryDownLoad rebuilds jobs from the user's download table without starting any. Each job
 * gets a DownloadJobListenerImpl built around this service, and the public methods save records,
 * broadcast progress keyed by URL, post one shared notification and open a finished file.
 */
package com.cloud.classroom.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.db.DownLoadColumnDatabaseHelper;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.DownloadJobListenerImpl;

/**
 * 下载服务："add_to_download"加入一个下载（extra "downloadlist_data"），
 * "add_history_to_download"把下载表中的记录载入下载列表。同时最多下载3个。
 */
public class DownLoadService extends Service {

	/**
	 * One id for every notification, so each notify call replaces the previous download
	 * notification instead of adding another.
	 */
	public static final int NotificationId = 2131165202;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if ("add_to_download".equals(intent.getAction())) {
				addToDownload((DownLoadFileBean) intent.getSerializableExtra("downloadlist_data"));
			} else if ("add_history_to_download".equals(intent.getAction())) {
				addHistoryDownLoad();
			}
		}
		// If the system kills the service, it is not recreated until a new start intent arrives.
		return START_NOT_STICKY;
	}

	/**
	 * 同一地址已在队列中则不重复下载；已完成的任务重新下载
	 */
	private void addToDownload(DownLoadFileBean fileBean) {
		ClassRoomApplication application = ClassRoomApplication.getInstance();
		// For a URL whose job sits in the completed list, the old job is removed and a new state-0
		// job is queued, so the file downloads again; remove does nothing if the old job is in
		// neither list.
		DownloadJob oldJob = application.checkDownloadJobStack(fileBean.getDownloadURL());
		if (oldJob != null) {
			if (application.getQueuedDownloads().contains(oldJob)) {
				return;
			}
			application.getCompletedDownloads().remove(oldJob);
		}
		application.getQueuedDownloads().add(newJob(fileBean));
		// The job started is not always the new one: with two jobs active and an older waiting job
		// ahead of it, 2 < 3 starts the older job and the new one keeps waiting.
		if (getDownLoadingJobCount() < 3) {
			startNewJobLoading();
		}
	}

	private DownloadJob newJob(DownLoadFileBean fileBean) {
		DownloadJob job = new DownloadJob(fileBean);
		job.addDownloadJobListener(new DownloadJobListenerImpl(this));
		return job;
	}

	/**
	 * 文件已存在的记录为已完成，其余为等待下载
	 */
	private void addHistoryDownLoad() {
		ClassRoomApplication application = ClassRoomApplication.getInstance();
		String userId = UserAccountManage.getUserModule(this).getUserId();
		for (DownLoadFileBean fileBean : DownLoadColumnDatabaseHelper.getDownLoadRecordList(this, userId)) {
			// URLs already known to the application are skipped, so loading the history again adds
			// no duplicates; nothing is started here, so waiting jobs stay at 0 until
			// startNewJobLoading runs.
			if (application.checkDownloadJobStack(fileBean.getDownloadURL()) == null) {
				DownloadJob job = newJob(fileBean);
				if (CommonUtils.isFileExist(fileBean.getDownLoadFilePath())) {
					job.setDownLoadStste(4);
					application.getCompletedDownloads().add(job);
				} else {
					job.setDownLoadStste(0);
					application.getQueuedDownloads().add(job);
				}
			}
		}
	}

	/**
	 * 正在下载（开始或下载中）的任务数
	 */
	public int getDownLoadingJobCount() {
		int count = 0;
		for (DownloadJob job : ClassRoomApplication.getInstance().getQueuedDownloads()) {
			// Waiting (0), paused (3) and failed (6) jobs in the queue are not counted, so they
			// take none of the three slots.
			int state = job.getFileBean().getDownLoadState();
			if (state == 1 || state == 2) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 开始队列中第一个等待的任务
	 */
	public void startNewJobLoading() {
		// Iterates over a copy, so the queue can change during startDownLoad without a
		// ConcurrentModificationException; at most one job starts per call, and none if no job is
		// at state 0.
		for (DownloadJob job : new ArrayList<DownloadJob>(ClassRoomApplication.getInstance().getQueuedDownloads())) {
			if (job.getFileBean().getDownLoadState() == 0) {
				job.startDownLoad();
				return;
			}
		}
	}

	/**
	 * 下载记录存入下载表
	 */
	public void cacheDownLoadJobRecord(DownloadJob job) {
		String userId = UserAccountManage.getUserModule(this).getUserId();
		// Saved under the current user's id, the same id that addHistoryDownLoad reads back.
		DownLoadColumnDatabaseHelper.insert(this, userId, job.getFileBean());
	}

	/**
	 * 下载完成的产品（或听力章节）存入本地产品表
	 */
	public void cacheProductRecord(DownloadJob job) {
		String userId = UserAccountManage.getUserModule(this).getUserId();
		DownLoadFileBean fileBean = job.getFileBean();
		MP3FileBean mp3FileBean = fileBean.getMP3FileBean();
		// An MP3FileBean, when present, takes precedence and saves its chapter together with its
		// product; otherwise the plain product is saved, and a bean with neither saves nothing.
		if (mp3FileBean != null) {
			ProductSourceColumnDatabaseHelper.update(this, userId, mp3FileBean.getTextBookChapterBean(),
					mp3FileBean.getProductResourceBean());
		} else if (fileBean.getProductResourceBean() != null) {
			ProductSourceColumnDatabaseHelper.update(this, userId, fileBean.getProductResourceBean());
		}
	}

	public void sendBroadcast(String downloadUrl, String action, DownLoadFileBean fileBean) {
		Intent intent = new Intent(action);
		// Receivers match the file by this "download_url" extra.
		intent.putExtra("download_url", downloadUrl);
		sendBroadcast(intent);
	}

	public void sendBroadcast(String downloadUrl, String action, int progress, long totalSize,
			long downloadSize, long speed) {
		Intent intent = new Intent(action);
		intent.putExtra("download_url", downloadUrl);
		// The progress goes in as an int, while the total size, downloaded size and speed go in as
		// longs.
		intent.putExtra("download_progress", progress);
		intent.putExtra("download_total", totalSize);
		intent.putExtra("download_size", downloadSize);
		intent.putExtra("download_speed", speed);
		sendBroadcast(intent);
	}

	public static NotificationManager getNotificationManager(DownLoadService service) {
		return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 下载通知，ongoing为true时不能被清除
	 */
	public static void showNotificationOf(DownLoadService service, DownLoadFileBean fileBean, boolean ongoing,
			String text) {
		// The title is the file description and the text is the caller's status line.
		Notification notification = new Notification.Builder(service)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(fileBean.getsFileDes())
				.setContentText(text)
				.setOngoing(ongoing)
				.build();
		getNotificationManager(service).notify(NotificationId, notification);
	}

	/**
	 * 用本机能打开该类型文件的应用打开下载的文件（安装包即安装）
	 */
	public static void openFileOf(DownLoadService service, String filePath, String fileDesc, String sourceId) {
		// Wraps the path in an AttachBean with an empty second argument and lets
		// CommonUtils.openAttachBean decide how to open it.
		CommonUtils.openAttachBean(service, new AttachBean(filePath, ""));
	}
}
