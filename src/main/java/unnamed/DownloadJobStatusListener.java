/*
 * Relays download-job events to the fragment's handler as delayed messages. Start, stop, success,
 * finish and failure each remove pending messages with what 1 and post a new one a second later,
 * so a burst of state changes collapses into one update. Progress events post a what-2 message
 * carrying the job's URL, but only while the fragment's update-pending flag is set; the flag is
 * cleared here, so no further progress message is posted until it is set again.
 */
package unnamed;

import android.os.Message;

import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.download.DownloadJobListener;
import com.cloud.classroom.pad.fragments.DownLoadFileFrament;

public class DownloadJobStatusListener implements DownloadJobListener {
	final DownLoadFileFrament fragment;
	public DownloadJobStatusListener(DownLoadFileFrament fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onFailure(DownloadJob job, String errMsg) {
		// Removing before sending leaves one pending what-1 message; e.g. start then finish within
		// a second leave a single message, delivered a second after finish.
		DownLoadFileFrament.getHandler(fragment).removeMessages(1);
		Message msg = new Message();
		msg.what = 1;
		DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg,1000L);
	}

	@Override
	public void onFinish(DownloadJob job) {
		DownLoadFileFrament.getHandler(fragment).removeMessages(1);
		Message msg = new Message();
		msg.what = 1;
		DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg,1000L);
	}

	@Override
	public void onLoading(DownloadJob job, long totalSize,long curLocation, long speedRate) {
		if (DownLoadFileFrament.isUpdatePending(fragment)) {
			// Clearing the flag before posting throttles progress to one message per cycle; later
			// progress calls are skipped until the flag is set again.
			DownLoadFileFrament.setUpdatePending(fragment, false);
			Message msg = new Message();
			msg.what = 2;
			msg.obj = job.getDownLoadFileUrl();
			// 刷新的频率
			DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg,1000L);
		}
	}

	@Override
	public void onStart(DownloadJob job) {
		DownLoadFileFrament.getHandler(fragment).removeMessages(1);
		Message msg = new Message();
		msg.what = 1;
		DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg,1000L);
	}

	@Override
	public void onStop(DownloadJob job) {
		DownLoadFileFrament.getHandler(fragment).removeMessages(1);
		Message msg = new Message();
		msg.what = 1;
		DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg,1000L);
	}

	@Override
	public void onSuccess(DownloadJob job) {
		DownLoadFileFrament.getHandler(fragment).removeMessages(1);
		Message msg = new Message();
		msg.what = 1;
		DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg,1000L);
	}
}
