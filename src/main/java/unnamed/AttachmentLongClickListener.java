/*
 * Routes a long press on an attachment cell to the adapter's registered click listener, with the
 * pressed view and the captured bean.
 */
package unnamed;

public class AttachmentLongClickListener implements android.view.View.OnLongClickListener {
  
  final com.cloud.classroom.pad.adapter.AttachmentGridAdapter adapter;
  private final com.cloud.classroom.bean.AttachBean bean;
  public AttachmentLongClickListener(final com.cloud.classroom.pad.adapter.AttachmentGridAdapter adapter, final com.cloud.classroom.bean.AttachBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public boolean onLongClick(final android.view.View v) {
    if (adapter.getClickListener(adapter) != null) {adapter.getClickListener(adapter).onAttachItemLongClick(v, bean);}
    // Returns true even when no listener is set, so the long press is always consumed and no
    // ordinary click follows it.
    return true;
  }
  
}
