/*
 * Item click handler that opens a downloaded file: it looks up the job at the tapped position and,
 * if a file exists at the job's path, asks IntentBuilder to view it with the file description and
 * source id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.pad.fragments.DownLoadFileFrament;
import com.cloud.classroom.util.fileutil.IntentBuilder;

import java.io.File;

public class DownloadListItemClickListener implements OnItemClickListener {
	final DownLoadFileFrament fragment;
	public DownloadListItemClickListener(DownLoadFileFrament fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		DownloadJob downloadJob = DownLoadFileFrament.getAdapter(fragment).getItem(position);
		String downLoadFilesPath = downloadJob.getDownLoadFilesPath();
		String sFileDes =downloadJob.getFileBean().getsFileDes();
		String sourceId=downloadJob.getFileBean().getSourceId();
		// When no file exists at the path, the tap does nothing and no message is shown.
		if (new File(downLoadFilesPath).exists()) {
			IntentBuilder.viewFile(fragment.getActivity(), downLoadFilesPath, sFileDes, sourceId, true);
		}
		
	}

}
