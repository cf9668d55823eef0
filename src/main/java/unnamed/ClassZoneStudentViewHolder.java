/*
 * Holds the image and text views of one student grid cell, so the adapter can reach them again
 * when the cell is reused. The stored adapter is not read in this class.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ClassZoneStudentViewHolder {
  
  final com.cloud.classroom.pad.adapter.ClassZoneStudentGridAdapter adapter;
  public ImageView imageView;
  public TextView textView;
  private ClassZoneStudentViewHolder(final com.cloud.classroom.pad.adapter.ClassZoneStudentGridAdapter adapter) {
    this.adapter = adapter;
  }
  
  // Entry point for the adapter; the second argument is not used.
  public ClassZoneStudentViewHolder(final com.cloud.classroom.pad.adapter.ClassZoneStudentGridAdapter adapter, final ClassZoneStudentViewHolder ignored) {
    this(adapter);
  }
  
}
