/*
 * Keeps the adapter's list of checked file paths in step with a row's check box, keyed by the
 * attachment's SD card path.
 */
package unnamed;

public class FileExplorerCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
  
  final com.cloud.classroom.pad.adapter.FileExplorerGridAdapter adapter;
  private final com.cloud.classroom.bean.AttachBean bean;
  public FileExplorerCheckListener(final com.cloud.classroom.pad.adapter.FileExplorerGridAdapter adapter, final com.cloud.classroom.bean.AttachBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onCheckedChanged(final android.widget.CompoundButton buttonView, final boolean isChecked) {
    String path = bean.getFileSdCardPath();
    // Membership, not isChecked, decides the step: a path already in the list is removed, and any
    // other path is added.
    if (adapter.getCheckFileList().contains(path)) {
      adapter.getCheckFileList().remove(path);
    } else {
      adapter.getCheckFileList().add(path);
    }
  }
  
}
