/*
 * Application-backed implementation of DownLoadListener. Queuing a file sends an add_to_download
 * intent with the file bean to DownLoadService, while the query methods read the completed and
 * queued job lists the application exposes through static accessors.
 */
package unnamed;

import android.content.Intent;

import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.pad.application.ClassRoomApplication;

import java.util.ArrayList;

public class DownloadServiceListener implements DownLoadListener {
	final ClassRoomApplication application;
	private DownloadServiceListener(ClassRoomApplication application){
		this.application=application;
	}

	/**
	 * Public entry point; the second argument is ignored and construction delegates to the private
	 * constructor.
	 */
	public DownloadServiceListener(ClassRoomApplication application, DownloadServiceListener unused) {
		this(application);
	}

	@Override
	public void addToDownloadQueue(DownLoadFileBean fileBean) {
		// The action string and the downloadlist_data extra key are what the service intent
		// carries, so both must match what the service expects.
		Intent intent=new Intent(application, DownLoadService.class);
		intent.setAction("add_to_download");
		intent.putExtra("downloadlist_data", fileBean);
		application.startService(intent);
	}

	@Override
	public ArrayList<DownloadJob> getAllDownloads() {
		// A new list with completed jobs first and queued ones after; e.g. 2 completed and 3
		// queued give 5 jobs, completed at indexes 0 and 1.
		ArrayList<DownloadJob> allDownloads=new ArrayList<DownloadJob>();
		allDownloads.addAll(ClassRoomApplication.completedDownloadsOf(application));
		allDownloads.addAll(ClassRoomApplication.queuedDownloadsOf(application));
		return allDownloads;
	}

	@Override
	public ArrayList<DownloadJob> getCompletedDownloads() {
		return ClassRoomApplication.completedDownloadsOf(application);
	}

	@Override
	public DownLoadFileBean getDownFileBean(DownloadJob downloadJob) {
		return downloadJob.getFileBean();
	}

	@Override
	public ArrayList<DownloadJob> getQueuedDownloads() {
		return ClassRoomApplication.queuedDownloadsOf(application);
	}

}
