/*
 * Caches the child views of one row of ProductQualityListAdapter so getView can reuse them through
 * the row's tag instead of searching the layout again, and keeps the adapter that created it.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProductQualityListAdapter$ViewHolder {
	
	public LinearLayout titleView;
	public TextView titleName;
	public TextView titleMore;
	public ImageView mTextBookImage;
	public LinearLayout BookView;
	public TextView mTextBookName;
	public TextView mTextBookBrief;
	public TextView book_number;
	public TextView mTextBookType;
	final ProductQualityListAdapter adapter;

	public ProductQualityListAdapter$ViewHolder(ProductQualityListAdapter adapter) {
		this.adapter = adapter;
	}
}
