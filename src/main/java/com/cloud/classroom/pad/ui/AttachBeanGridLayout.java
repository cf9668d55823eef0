/*
 * Shows one square ImageView per attachment in a grid of fixed-size cells, filled left to right
 * and then top to bottom. setAttachBeanList rebuilds the children. onMeasure sizes the group from
 * how many columns fit, and onLayout places each child at its column and row offset. Cell size and
 * gap come from dimension resources, which replace the field defaults. Taps and long presses go to
 * handler objects built with this grid, and the static getListener returns the listener stored by
 * setListener.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.ui.AttachBeanClickListener.OnAttachItemListener;
import com.cloud.classroom.utils.CommonUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.melvoza.pad.R;

import java.util.List;

import unnamed.AttachGridClickListener;
import unnamed.AttachGridLongClickListener;

public class AttachBeanGridLayout extends ViewGroup {
	private OnAttachItemListener listener;
	private int itemSize = 150;
	private int spacing = 10;
	
	public AttachBeanGridLayout(Context context) {
		super(context);
		itemSize = context.getResources().getDimensionPixelSize(R.dimen.attachbean_size);
		spacing = context.getResources().getDimensionPixelSize(R.dimen.attacbean_spacing);
	}
	
	public AttachBeanGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemSize = context.getResources().getDimensionPixelSize(R.dimen.attachbean_size);
		spacing = context.getResources().getDimensionPixelSize(R.dimen.attacbean_spacing);
	}

	public AttachBeanGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemSize = context.getResources().getDimensionPixelSize(R.dimen.attachbean_size);
		spacing = context.getResources().getDimensionPixelSize(R.dimen.attacbean_spacing);
	}
	/**
	 * Builds one itemSize square child. The id is the bean's index in the list, so the first
	 * bean's view gets id 0.
	 */
	public ImageView getImageView(int id){
		ImageView item = new ImageView(getContext());
		LayoutParams itemParams = new LayoutParams(itemSize, itemSize);
		item.setId(id);
		item.setLayoutParams(itemParams);
		item.setContentDescription("图片");
		item.setScaleType(ScaleType.FIT_CENTER);
		return item;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int measuredWidth = r - l;
		// This is the number of whole cells that fit, and at least one. For example, width 500 with
		// itemSize 150 and spacing 10 gives 500 / 160 = 3 columns.
		int spanCount = Math.max(1, measuredWidth / (itemSize + spacing));
		final int count = getChildCount();
		// Rows is count divided by columns, rounded up: 7 items in 3 columns give 2 full rows plus
		// 1, so 3 rows.
		int spanViewCount = count % spanCount == 0 ? count / spanCount : (count / spanCount) + 1;
		if(count == 0){
			return;
		}
		int currentViewTop = 0;
		for(int i = 0 ; i < spanViewCount ; i++){
			for(int j = 0 ; j < spanCount ; j++){
				View view = getChildAt(i * spanCount + j);
				// The last row may be only partly filled, and getChildAt returns null past the
				// final child, which ends layout there.
				if(view == null){
					return;
				}
				// Each column starts one cell plus one gap further right. Column 2, with itemSize
				// 150 and spacing 10, starts at 320.
				int left = j * itemSize + j * spacing;
				view.layout(left, currentViewTop, left + itemSize, currentViewTop + itemSize);
			}
			currentViewTop = currentViewTop + itemSize + spacing;
		}
		
	}
	
	/**
	 * Returns the parent's width when it gives an exact or maximum bound. Otherwise it returns
	 * room for three cells and their gaps.
	 */
	private int resolveSpan(int measureSpec){
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if(specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST){
			return specSize;
		}
		return (itemSize + spacing) * 3;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.AT_MOST);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.AT_MOST);
		int totalCount = getChildCount();
		for(int i = 0 ; i < totalCount ; i++){
			getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}
		int specSize = resolveSpan(widthMeasureSpec);
		int spanCount = Math.max(1, specSize / (itemSize + spacing));
		int spanViewCount = totalCount % spanCount == 0 ? totalCount / spanCount : (totalCount / spanCount) + 1;
		// Width and height each count one trailing gap per column and per row. 3 columns and 2
		// rows of 150 plus 10 give 480 by 320, before resolveSize applies the parent's spec.
		int widthSize = spanCount * (itemSize + spacing);
		int heightSize = spanViewCount * (itemSize + spacing);
		int width = resolveSize(widthSize, widthMeasureSpec);
		int height = resolveSize(heightSize, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
	public void setAttachBeanList(List<AttachBean> attachBeans){
		// Every bean must have a non-null file type. Types other than "image" and "sound" leave
		// the cell without an image.
		removeAllViews();
		int id = 0;
		for(AttachBean attachBean : attachBeans){
			ImageView imageView = getImageView(id++);
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new AttachGridClickListener(this));
			imageView.setOnLongClickListener(new AttachGridLongClickListener(this, imageView));
			if(attachBean.getFileType().equals("image")) {
				// The small-icon URL loads at the cell size, with the placeholder drawable shown
				// until then.
				ImageSize imageSize = new ImageSize(itemSize, itemSize);
				UrlImageViewHelper.setUrlDrawable(imageView, CommonUtils.urlToSmallIcon(attachBean), R.drawable.default_img_192, imageSize, 3);
			} else if(attachBean.getFileType().equals("sound")) {
				imageView.setImageResource(R.drawable.default_audio_v2);
			}
			addView(imageView);
		}
	}

	public static OnAttachItemListener getListener(AttachBeanGridLayout gridLayout) {
		return gridLayout.listener;
	}

	public void setListener(OnAttachItemListener listener) {
		this.listener = listener;
	}
}
