/*
 * Turns each download job's lifecycle events into broadcasts for a DownLoadService, each with its
 * own action string. Most events also refresh or cancel the shared download notification, using
 * the size of the application's queued-downloads list. After a failure, finish, stop or success,
 * the service is asked to start another job while fewer than three are downloading, so ending
 * events pull the next job in. Success also moves the job from the queued list to the completed
 * list, caches a product record and may open the file.
 */
package unnamed;

import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.download.DownloadJobListener;
import com.cloud.classroom.pad.application.ClassRoomApplication;

public class DownloadJobListenerImpl implements DownloadJobListener {
	final DownLoadService service;

	public DownloadJobListenerImpl(DownLoadService service) {
		this.service = service;
	}

	@Override
	public void onFailure(DownloadJob downloadJob,String failureStr) {
		service. sendBroadcast(downloadJob.getDownLoadFileUrl(), "download_error_action", downloadJob.getFileBean());
		// The count is read after the broadcast. Zero cancels the notification with
		// NotificationId; otherwise the notification shows the remaining count, for example 2
		// queued gives "2项任务正在下载", but only if the file asks to be shown.
		int queue=ClassRoomApplication.getInstance().getQueuedDownloads().size();
		if(queue==0){
			DownLoadService. getNotificationManager(service).cancel(DownLoadService.NotificationId);
		}else{
			if(downloadJob.getFileBean().isShowNotification()){
				DownLoadService. showNotificationOf(service,downloadJob.getFileBean(),false,queue+"项任务正在下载");
			}
		}
		// Threshold of 3: with 2 jobs still downloading, startNewJobLoading is called; with 3 or
		// more it is not.
		if(service.getDownLoadingJobCount()<3){
			service.startNewJobLoading();
		}
	}

	/**
	 * Same notification and next-job handling as onFailure, but with the finish action.
	 */
	@Override
	public void onFinish(DownloadJob downloadJob) {

		service. sendBroadcast(downloadJob.getDownLoadFileUrl(), "download_finish_action", downloadJob.getFileBean());
		int queue=ClassRoomApplication.getInstance().getQueuedDownloads().size();
		if(queue==0){
			DownLoadService. getNotificationManager(service).cancel(DownLoadService.NotificationId);
		}else{
			if(downloadJob.getFileBean().isShowNotification()){
				DownLoadService. showNotificationOf(service,downloadJob.getFileBean(),false,queue+"项任务正在下载");
			}
		}
		if(service.getDownLoadingJobCount()<3){
			service.startNewJobLoading();
		}
	}

	@Override
	public void onLoading(DownloadJob downloadJob, long totalBytes,
			long downloadBytes, long speed) {
		// Percent as a float: 512 of 2048 bytes gives 25.0, sent as 25. A totalBytes of 0 gives
		// Infinity or NaN instead of an exception, and the int cast turns these into
		// Integer.MAX_VALUE or 0.
		float progress = (downloadBytes * 100f / totalBytes);
		service. sendBroadcast(downloadJob.getDownLoadFileUrl(), "download_loading_action", (int)progress, totalBytes, downloadBytes, speed);
	}

	@Override
	public void onStart(DownloadJob downloadJob) {
		service. sendBroadcast(downloadJob.getDownLoadFileUrl(), "download_start_action", downloadJob.getFileBean());
		// Unlike the ending events, onStart caches the job record, never cancels the notification
		// and never starts another job.
		service. cacheDownLoadJobRecord(downloadJob);
		int queue=ClassRoomApplication.getInstance().getQueuedDownloads().size();
		if(downloadJob.getFileBean().isShowNotification()){
			DownLoadService. showNotificationOf(service,downloadJob.getFileBean(),false,queue+"项任务正在下载");
		}
	}

	/**
	 * Same notification and next-job handling as onFailure, with the stop action.
	 */
	@Override
	public void onStop(DownloadJob downloadJob) {
		service. sendBroadcast(downloadJob.getDownLoadFileUrl(), "download_stop_action", downloadJob.getFileBean());
		int queue=ClassRoomApplication.getInstance().getQueuedDownloads().size();
		if(queue==0){
			DownLoadService. getNotificationManager(service).cancel(DownLoadService.NotificationId);
		}else{
			if(downloadJob.getFileBean().isShowNotification()){
				DownLoadService. showNotificationOf(service,downloadJob.getFileBean(),false,queue+"项任务正在下载");
			}
		}
		if(service.getDownLoadingJobCount()<3){
			service.startNewJobLoading();
		}
	}

	@Override
	public void onSuccess(DownloadJob downloadJob) {
		// The job leaves the queued list before the count below is taken, so the count excludes
		// it; if it was the last queued job the count is 0 and the notification is cancelled.
		ClassRoomApplication.getInstance().getQueuedDownloads().remove(downloadJob);
		ClassRoomApplication.getInstance().getCompletedDownloads().add(downloadJob);
		service. cacheProductRecord(downloadJob);

		service. sendBroadcast(downloadJob.getDownLoadFileUrl(), "download_scuess_action", downloadJob.getFileBean());
		int queue=ClassRoomApplication.getInstance().getQueuedDownloads().size();
		if(queue==0){
			DownLoadService. getNotificationManager(service).cancel(DownLoadService.NotificationId);
		}else{
			if(downloadJob.getFileBean().isShowNotification()){
				DownLoadService. showNotificationOf(service,downloadJob.getFileBean(),false,queue+"项任务正在下载");
			}
		}
		if(service.getDownLoadingJobCount()<3){
			service.startNewJobLoading();
		}

		// Only files marked for direct opening whose module name is exactly "ebook" or
		// "appLication" are opened; equals is case-sensitive.
		if(downloadJob.getFileBean(). isDirectlyOpen()){

			if(downloadJob.getFileBean().getModularName(). equals("ebook")||downloadJob.getFileBean().getModularName(). equals("appLication")){
				String filePath=downloadJob.getDownLoadFilesPath();

				// The bean's description and source id are passed to openFileOf as the description
				// and the name.
				String fileDesc=downloadJob.getFileBean().getsFileDes();
				String fileName=downloadJob.getFileBean().getSourceId();
				DownLoadService. openFileOf(service,filePath,fileDesc,fileName);
			}
		}
	}
}
