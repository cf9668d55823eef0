/*
 * Forwards a tap on one attachment cell to its grid adapter, passing the bean captured when the
 * listener was built.
 */
package unnamed;

public class AttachmentClickListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.adapter.AttachmentGridAdapter adapter;
  private final com.cloud.classroom.bean.AttachBean bean;
  public AttachmentClickListener(final com.cloud.classroom.pad.adapter.AttachmentGridAdapter adapter, final com.cloud.classroom.bean.AttachBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // The adapter's own handler decides what happens to this bean, with no listener lookup in
    // between.
    adapter.onAttachBeanClick(bean);
  }
  
}
