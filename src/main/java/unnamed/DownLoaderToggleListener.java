/*
 * Toggles a download job from its list row. Depending on the job's current download state, it
 * either stops or starts the job, and it relabels the tapped button with a fixed text.
 */
package unnamed;

import android.widget.Button;

public class DownLoaderToggleListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.adapter.DownLoaderListAdapter adapter;
  private final com.cloud.classroom.download.DownloadJob job;
  public DownLoaderToggleListener(final com.cloud.classroom.pad.adapter.DownLoaderListAdapter adapter, final com.cloud.classroom.download.DownloadJob job) {
    this.adapter = adapter;
    this.job = job;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // State 2 leads to stopping, and states 0, 3, 5 and 6 lead to starting. Any other state leaves
    // both the job and the label unchanged. The cast requires this listener to be set on a Button.
    if (job.getFileBean().getDownLoadState() == 2) {
        ((Button) v).setText("暂停");
        job.stopDownLoad();
    } else if (job.getFileBean().getDownLoadState() == 3 ||
            job.getFileBean().getDownLoadState() == 6 ||
            job.getFileBean().getDownLoadState() == 0 ||
            job.getFileBean().getDownLoadState() == 5) {
        ((Button) v).setText("下载");
        job.startDownLoad();
    }
  }
  
}
