/*
 * Caches a discovery cell's image and name views so recycled cells skip the view lookups.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DiscoveryGridAdapter$ViewHolder {
	public ImageView productImage;
	public TextView productName;
	final DiscoveryGridAdapter adapter;

	public DiscoveryGridAdapter$ViewHolder(DiscoveryGridAdapter adapter) {
		this.adapter = adapter;
	}
}
