/*
 * Long-press handler that looks up the download job at the pressed position and asks the fragment
 * to show the delete dialog for it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.pad.fragments.DownLoadFileFrament;

public class DownloadListItemLongClickListener implements OnItemLongClickListener{
	final DownLoadFileFrament fragment;
	public DownloadListItemLongClickListener(DownLoadFileFrament fragment) {
		this.fragment=fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		DownloadJob downloadJob = DownLoadFileFrament.getAdapter(fragment).getItem(position);
		DownLoadFileFrament.showDeleteDialog(fragment, downloadJob);
		// Returning true marks the long press as consumed, so it is not also handled as a normal
		// item click.
		return true;
	}

}
