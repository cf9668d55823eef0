/*
 * Caches one product cell's image, name and delete views, kept as the cell's tag and reused when
 * the grid recycles the cell.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CollectionOfflineGridAdapter$ViewHolder {
	public ImageView productImage;
	public TextView productName;
	public TextView downloadFileState;
	public ImageView textbookDelete;
	final CollectionOfflineGridAdapter adapter;

	public CollectionOfflineGridAdapter$ViewHolder(CollectionOfflineGridAdapter adapter) {
		this.adapter = adapter;
	}
}
