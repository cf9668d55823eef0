/*
 * Application-backed implementation of UpLoadFileJobListener, parallel to the download listener:
 * adding a file sends an add_to_upload intent carrying the bean to UpLoadFileService, and the
 * query methods, though named for downloads, return the application's completed and queued upload
 * jobs.
 */
package unnamed;

import android.content.Intent;

import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.upload.UpLoadFileBean;
import com.cloud.classroom.upload.UpLoadFileJob;
import com.cloud.classroom.upload.UpLoadFileJobListener;
import com.cloud.classroom.upload.UpLoadFileService;

import java.util.ArrayList;

public class UpLoadFileServiceListener implements UpLoadFileJobListener {
	final ClassRoomApplication application;

	private UpLoadFileServiceListener(ClassRoomApplication application) {
		this.application = application;
	}

	/**
	 * The second argument is ignored; construction delegates to the private constructor.
	 */
	public UpLoadFileServiceListener(ClassRoomApplication application, UpLoadFileServiceListener unused) {
		this(application);
	}

	@Override
	public void addToDownloadQueue(UpLoadFileBean fileBean) {
		// The bean travels under the upload_data extra key with the add_to_upload action, so both
		// strings must match what the service expects.
		Intent intent = new Intent(application, UpLoadFileService.class);
		intent.setAction("add_to_upload");
		intent.putExtra("upload_data", fileBean);
		application.startService(intent);
	}

	@Override
	public ArrayList<com.cloud.classroom.upload.UpLoadFileJob> getAllDownloads() {
		// A new list with completed uploads first and queued ones after; e.g. 1 completed and 2
		// queued give 3 jobs, the completed one at index 0.
		ArrayList<UpLoadFileJob> allDownloads = new ArrayList<UpLoadFileJob>();
		allDownloads.addAll(ClassRoomApplication.completedUploadsOf(application));
		allDownloads.addAll(ClassRoomApplication.queuedUploadsOf(application));
		return allDownloads;
	}

	@Override
	public ArrayList<com.cloud.classroom.upload.UpLoadFileJob> getCompletedDownloads() {
		return ClassRoomApplication.completedUploadsOf(application);
	}

	@Override
	public UpLoadFileBean getDownFileBean(UpLoadFileJob downloadJob) {
		return downloadJob.getFileBean();
	}

	@Override
	public ArrayList<com.cloud.classroom.upload.UpLoadFileJob> getQueuedDownloads() {
		return ClassRoomApplication.queuedUploadsOf(application);
	}

}
