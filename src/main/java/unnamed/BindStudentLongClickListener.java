/*
 * On a long press over a bound student's row, passes that student's user id to the adapter's
 * bind-list item listener.
 */
package unnamed;

public class BindStudentLongClickListener implements android.view.View.OnLongClickListener {
  
  final com.cloud.classroom.pad.adapter.BindListAdapter adapter;
  private final com.cloud.classroom.bean.UserModule.StudentsInfo info;
  public BindStudentLongClickListener(final com.cloud.classroom.pad.adapter.BindListAdapter adapter, final com.cloud.classroom.bean.UserModule.StudentsInfo info) {
    this.adapter = adapter;
    this.info = info;
  }
  
  @Override
  public boolean onLongClick(final android.view.View v) {
    if (adapter.getOnBindUserListItemListener(adapter) != null) {adapter.getOnBindUserListItemListener(adapter).OnBindUserListItemClick(info.getUserId());}
    // Returns true whether or not a listener exists, so the long press is consumed and no click
    // fires afterwards.
    return true;
  }
  
}
