package unnamed;

import android.widget.TextView;

/**
 * Holds the single text view of one list-dialog row. The adapter must assign it.
 */
public class CommonListDialogViewHolder {
  
  final com.cloud.classroom.pad.adapter.CommonListDialogAdapter adapter;
  public TextView textView;
  private CommonListDialogViewHolder(final com.cloud.classroom.pad.adapter.CommonListDialogAdapter adapter) {
    this.adapter = adapter;
  }
  
  // Entry point for the adapter; the second argument is not used.
  public CommonListDialogViewHolder(final com.cloud.classroom.pad.adapter.CommonListDialogAdapter adapter, final CommonListDialogViewHolder ignored) {
    this(adapter);
  }
  
}
