/*
 * Turns file-download HTTP callbacks into DownloadJob state changes and listener calls. Each
 * callback first runs the superclass version, then shows a toast and updates the job's state code,
 * sizes and speed. It then passes the event to every listener in the job's list, in list order.
 * State codes set here are 1 on start, 2 on each progress tick, 3 when a download finishes short
 * of its total, 4 on success and 6 on failure.
 */
package unnamed;

import android.text.TextUtils;

import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.download.FileHttpResponseHandler;
import com.cloud.classroom.utils.LogUtil;

/**
 * 处理DownloadJob下载回应
 *	
 */
public class  DownloadJobResponseHandler extends FileHttpResponseHandler {
	final DownloadJob job;
	
	public DownloadJobResponseHandler(DownloadJob job,String filePath,String fileName) {
		super(filePath,fileName);
		this.job = job;
	}

	@Override
	public void onFailure(Throwable e, String errorMessage) {
		// The superclass receives only the throwable; the message is used here for the toast, the
		// job's error text and the listeners.
		super.onFailure(e);
		LogUtil.v("logi", "DownloadJob onFailure");
		//下载出错
		if(!TextUtils.isEmpty(errorMessage)){
			DownloadJob.showToastOf(job,DownloadJob.getFileBeanOf(job).getsFileDes()+"下载失败,"+errorMessage);
		}else{
			DownloadJob.showToastOf(job,DownloadJob.getFileBeanOf(job).getsFileDes()+"下载失败");
		}
		// onFinish reads the file bean's state and does not replace 6 with 3.
		job. setDownLoadStste(6);
		job. setErrorStr(errorMessage);
		DownloadJob.setDownSpeedOf(job,0);

		// The listener list is fetched again on each pass, so its size is re-read every iteration.
		for (int i = 0; i < DownloadJob. getListeners(job).size(); i++) {
			DownloadJob. getListeners(job).get(i).onFailure(job,errorMessage);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LogUtil.v("logi", "DownloadJob onFinish");
		LogUtil.v("logi", "DownloadJob onFinish"+DownloadJob.getDownloadedSizeOf(job));
		// Byte counts decide the case: 40000 of 100000 downloaded counts as unfinished, so a pause
		// toast is shown and speed is zeroed. Equal counts skip this block. Listeners get onFinish
		// in both cases.
		if(DownloadJob.getDownloadedSizeOf(job)<DownloadJob.getTotalSizeOf(job)){
			//没有下载完时
			DownloadJob. showToastOf(job,DownloadJob.getFileBeanOf(job).getsFileDes()+"暂停下载");
			DownloadJob.setDownSpeedOf(job, 0);
			if(DownloadJob.getFileBeanOf(job).getDownLoadState()!=6){
				job.setDownLoadStste(3);
			}
		}
		for (int i = 0; i < DownloadJob. getListeners(job).size(); i++) {
			DownloadJob. getListeners(job).get(i).onFinish(job);
		}
	}

	@Override
	public void onProgress(long totalSize, long currentSize, long speed) {
		super.onProgress(totalSize, currentSize, speed);
		LogUtil.v("logi", "DownloadJob onProgress" +totalSize+"---"+currentSize);
		// Each tick sets state 2 and overwrites size, total and speed with the latest values
		// before listeners see them.
		job.setDownLoadStste(2);
		job.setDownloadedSize(currentSize);
		job.setTotalSize(totalSize);
		job.setDownSpeed(speed);
		for (int i = 0; i < DownloadJob. getListeners(job).size(); i++) {
			DownloadJob. getListeners(job).get(i).onLoading(job,totalSize,currentSize,speed);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.v("logi", "DownloadJob onStart");
		DownloadJob.showToastOf(job, "开始下载"+DownloadJob.getFileBeanOf(job).getsFileDes());
		job. setDownLoadStste(1);
		// Progress is reset to 0 on every start, including restarts.
		job.setProgress(0);
		for (int i = 0; i < DownloadJob. getListeners(job).size(); i++) {
			DownloadJob. getListeners(job).get(i).onStart(job);
		}
	}

	 @Override
	    public void onSuccess(byte[] responseBody) {
	    	super.onSuccess(responseBody);
	        LogUtil.v("logi", "DownloadJob onSuccess");
	        DownloadJob. showToastOf(job,DownloadJob.getFileBeanOf(job).getsFileDes()+"下载成功");
	        job. setDownLoadStste(4);
	        // Progress 100 and zero speed are set only when the recorded total and downloaded
	        // sizes already match; the downloaded size is then taken from this handler's total
	        // size.
	        if(DownloadJob. getTotalSizeOf(job)==DownloadJob. getDownloadedSizeOf(job)){
	            job.setProgress(100);
	            job.setDownloadedSize(this.getTotalSize());
	            DownloadJob.setDownSpeedOf(job,0);
	            job. setDownLoadStste(4);
	        }
	        for (int i = 0; i < DownloadJob. getListeners(job).size(); i++) {
	            DownloadJob. getListeners(job).get(i).onSuccess(job);
	        }
	    }
}
