/*
 * Holds the icon, name and type views of one recommendation row so getView can reuse them from the
 * row's tag.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ProductReCommentListAdapter$ViewHolder {
	
	public ImageView productIcon;
	public TextView productName;
	public TextView productType;
	final ProductReCommentListAdapter adapter;

	public ProductReCommentListAdapter$ViewHolder(ProductReCommentListAdapter adapter) {
		this.adapter = adapter;
	}
}
