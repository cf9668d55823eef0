/*
 * Holds the views of one file explorer grid cell, from the selection check box and name text to
 * the thumbnail, icons, divider, progress bar and container. The adapter can then refill them when
 * the cell is reused. The stored adapter is not read in this class.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FileExplorerViewHolder {
  
  final com.cloud.classroom.pad.adapter.FileExplorerGridAdapter adapter;
  public CheckBox checkBox;
  public ImageView iconView;
  public View divider;
  public LinearLayout container;
  public ProgressBar progressBar;
  public TextView nameView;
  public ImageView stateIcon;
public ImageView thumbnailView;
  public ImageView typeIcon;
  private FileExplorerViewHolder(final com.cloud.classroom.pad.adapter.FileExplorerGridAdapter adapter) {
    this.adapter = adapter;
  }
  
  // Entry point for the adapter; the second argument is not used.
  public FileExplorerViewHolder(final com.cloud.classroom.pad.adapter.FileExplorerGridAdapter adapter, final FileExplorerViewHolder ignored) {
    this(adapter);
  }
  
}
