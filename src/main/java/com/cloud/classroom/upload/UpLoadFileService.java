/*
 * Starts every "add_to_upload" request at once. The job is placed in the application's queued list
 * before startUpLoad, so the job's finish step can move it to the completed list.
 */
package com.cloud.classroom.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cloud.classroom.pad.application.ClassRoomApplication;

/**
 * 上传服务："add_to_upload"上传一个文件（extra "upload_data"）
 */
public class UpLoadFileService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "add_to_upload".equals(intent.getAction())) {
			UpLoadFileJob job = new UpLoadFileJob(this, (UpLoadFileBean) intent.getSerializableExtra("upload_data"));
			ClassRoomApplication.queuedUploadsOf(ClassRoomApplication.getInstance()).add(job);
			job.startUpLoad();
		}
		// A killed service is not restarted, so interrupted uploads are not resumed.
		return START_NOT_STICKY;
	}
}
