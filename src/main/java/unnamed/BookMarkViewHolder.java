package unnamed;

import android.widget.TextView;

/**
 * Caches one bookmark row's views. The fields start null and must be set by the adapter.
 */
public class BookMarkViewHolder {
  
  final com.cloud.classroom.pad.adapter.BookMarkListAdapter adapter;
  public TextView contentView;
  public TextView titleView;
  private BookMarkViewHolder(final com.cloud.classroom.pad.adapter.BookMarkListAdapter adapter) {
    this.adapter = adapter;
  }
  
  // Entry point for the adapter; the second argument is not used.
  public BookMarkViewHolder(final com.cloud.classroom.pad.adapter.BookMarkListAdapter adapter, final BookMarkViewHolder ignored) {
    this(adapter);
  }
  
}
