/*
 * Gallery subclass used for the home banner images that adds no behaviour of its own. Both
 * constructors only pass their arguments to Gallery.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 首页横幅图片画廊
 */
@SuppressWarnings("deprecation")
public class CloudGallery extends Gallery {

	public CloudGallery(Context context) {
		super(context);
	}

	public CloudGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
