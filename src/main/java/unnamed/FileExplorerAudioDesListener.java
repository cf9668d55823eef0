/*
 * When tapped, passes an attachment to the adapter's tool listener for its audio description, but
 * only while file names are editable.
 */
package unnamed;

public class FileExplorerAudioDesListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.adapter.FileExplorerGridAdapter adapter;
  private final com.cloud.classroom.bean.AttachBean bean;
  public FileExplorerAudioDesListener(final com.cloud.classroom.pad.adapter.FileExplorerGridAdapter adapter, final com.cloud.classroom.bean.AttachBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // Both conditions must hold: with editing off or no tool listener set, the tap does nothing.
    if (adapter.getCanEditFileName() && adapter.getOnToolListener() != null) {
      adapter.getOnToolListener().onAudioDes(bean);
    }
  }
  
}
