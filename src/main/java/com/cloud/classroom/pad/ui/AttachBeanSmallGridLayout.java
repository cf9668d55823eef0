/*
 * Builds a grid of ImageLoadingView cells for attachments; setProgress updates each cell's
 * progress by its position. Cells are itemWidth wide. Their height equals itemWidth too, unless
 * the showImageDes attribute is non-zero; then the taller with-text dimension is used.
 * setAttachBeanList rebuilds the children and keeps imageLoadingViews in the same order. onMeasure
 * narrows the width to the items present when they fit in one row, and onLayout places cells row
 * by row.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.ui.AttachBeanClickListener.OnAttachItemListener;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttachSmallGridClickListener;
import unnamed.AttachSmallGridLongClickListener;

public class AttachBeanSmallGridLayout extends ViewGroup {
	private OnAttachItemListener listener;
	private int itemWidth = 150;
	private int itemHeight = 170;
	private int spacing = 10;
	/**
	 * Holds the cells in child order, so a list position maps straight to its cell.
	 */
	private List<ImageLoadingView> imageLoadingViews = new ArrayList<ImageLoadingView>();
	private int showDesMode = 0; //显示描述字符模式。1，在最下面显示 0，不显示，与宽度相等
	
	public AttachBeanSmallGridLayout(Context context) {
		super(context);
		itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.attachbean_small_size);
		itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.attachbean_small_size_with_text);
		spacing = context.getResources().getDimensionPixelOffset(R.dimen.attacbean_spacing);
	}
	
	public AttachBeanSmallGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// showImageDes defaults to 0 when the attribute is absent, which gives square cells.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttachBeanSmallGridLayout); 
        showDesMode = typedArray.getInteger(R.styleable.AttachBeanSmallGridLayout_showImageDes, 0);
        typedArray.recycle();
		itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.attachbean_small_size);
		itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.attachbean_small_size_with_text);
		spacing = context.getResources().getDimensionPixelOffset(R.dimen.attacbean_spacing);
		//如果是不显示描述，那就直接用item_width，大于item_height高度无效
		if(showDesMode == 0) {
			itemHeight = itemWidth;
		}
	}

	public AttachBeanSmallGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttachBeanSmallGridLayout); 
        showDesMode = typedArray.getInteger(R.styleable.AttachBeanSmallGridLayout_showImageDes, 0);
        typedArray.recycle();
		itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.attachbean_small_size);
		itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.attachbean_small_size_with_text);
		// 如果是不显示描述，那就直接用item_width，大于item_height高度无效
		if (showDesMode == 0) {
			itemHeight = itemWidth;
		}
		spacing = context.getResources().getDimensionPixelOffset(R.dimen.attacbean_spacing);
	}
	
	/**
	 * Uses the parent's width when it is bounded. Otherwise it uses room for three cells and gaps,
	 * e.g. 3 * (150 + 10) = 480 with the field defaults.
	 */
	private int resolveSpan(int measureSpec){
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		LogUtil.v("ui:specSize", "" + specSize);
		if(specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST){
			return specSize;
		}
		return (itemWidth + spacing) * 3;
	}
	
	private ImageLoadingView createItemView(int id){
		ImageLoadingView item = new ImageLoadingView(getContext());
		LayoutParams itemParams = new LayoutParams(itemWidth, itemHeight);
		// The container id is the position times 101, so position 3 gives 303. setAttachBeanList
		// gives the inner image the plain position instead.
		item.setId(id * 100 + id);
		item.setLayoutParams(itemParams);
		return item;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		if(count == 0){
			return;
		}
		final int measuredWidth = r - l;
		// When not even one cell fits, the next two lines fall back to one row and one column.
		int spanCount = measuredWidth / (itemWidth + spacing);
		int spanViewCount = spanCount > 0 ? (count % spanCount == 0 ? count / spanCount : (count / spanCount) + 1) : 1;
		spanCount = spanCount > 0 ? spanCount : 1;
		
		int currentViewTop = 0;
		for(int i = 0 ; i < spanViewCount ; i++){
			for(int j = 0 ; j < spanCount ; j++){
				View view = getChildAt(i * spanCount + j);
				if(view == null){
					return;
				}
				int left = j * itemWidth + j * spacing;
				// Cells are itemHeight tall, and rows advance by itemHeight plus spacing. With
				// descriptions shown, rows are therefore spaced by the taller cell height.
				view.layout(left, currentViewTop, left + itemWidth, currentViewTop + itemHeight);
			}
			currentViewTop = currentViewTop + itemHeight + spacing;
		}
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int totalCount = getChildCount();
		// With no children the group asks for zero size. resolveSize turns that into 0 unless the
		// parent's spec is exact.
		if(totalCount == 0){
			int width = resolveSize(0, widthMeasureSpec);
			int height = resolveSize(0, heightMeasureSpec);
			setMeasuredDimension(width, height);
			return;
		}
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.AT_MOST);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.AT_MOST);
		for(int i = 0 ; i < totalCount ; i++){
			getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}
		int specSize = resolveSpan(widthMeasureSpec);
		int spanCount = specSize / (itemWidth + spacing);
		spanCount = spanCount > 0 ? spanCount : 1;
		int heightViewCount = 1;
		int widthViewCount = 1;
		// With more items than columns, the width spans all columns and the rows round up, so 7
		// items in 3 columns measure 3 by 3 cells. Otherwise there is one row only as wide as the
		// items: 2 items with room for 4 measure 2 cells wide.
		if(totalCount > spanCount ){
			widthViewCount = spanCount;
			heightViewCount = totalCount / spanCount;
			if(totalCount % spanCount != 0){
				heightViewCount ++;
			}
		}else{
			widthViewCount = totalCount;
		}
		
		int widthSize = widthViewCount * (itemWidth + spacing);
		int heightSize = heightViewCount * (itemHeight + spacing);
		int width = resolveSize(widthSize, widthMeasureSpec);
		int height = resolveSize(heightSize, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
	public void setAttachBeanList(List<AttachBean> attachBeans, boolean setDescription){
		// Both the children and the parallel list are cleared, so positions restart at 0.
		removeAllViews();
		imageLoadingViews.clear();
		int id = 0;
		for(AttachBean attachBean : attachBeans){
			ImageLoadingView imageLoadingView = createItemView(id);
			imageLoadingView.setShowImageDes(showDesMode);
			ImageView itemImageView = imageLoadingView.getAttachmentImage();
			// The inner image id is the bean's position, 0, 1, 2 and so on.
			itemImageView.setId(id++);
			itemImageView.setOnClickListener(new AttachSmallGridClickListener(this));
			itemImageView.setOnLongClickListener(new AttachSmallGridLongClickListener(this, itemImageView));
			if(attachBean.getFileType().equals("image")) {
				// Image thumbnails load into the cell at a square itemWidth size, even when cells
				// are taller. Sound and file types get fixed icons, with the file icon chosen by
				// the suffix of getBrowFileUrl. Other types show no image. File types must be
				// non-null.
				ImageSize imageSize = new ImageSize(itemWidth, itemWidth);
				UrlImageViewHelper.setUrlImageWithLoading(CommonUtils.urlToSmallIcon(attachBean), 
						imageSize, R.drawable.default_img_192, imageLoadingView);
			} else if(attachBean.getFileType().equals("sound")) {
				itemImageView.setImageResource(R.drawable.default_audio_v2);
			} else if(attachBean.getFileType().equals("file")) {
				String type = IntentBuilder.getFileSuffix(attachBean.getBrowFileUrl());
				int defalutImageId = FileIconHelper.getFileIcon(type);
				itemImageView.setImageResource(defalutImageId);
			}
			// The text is applied only when the caller asks. showDesMode separately decides the
			// cell height.
			if(setDescription){//添加描述
				imageLoadingView.setFileDesText(attachBean.getFileDes());
			}
			addView(imageLoadingView);
			imageLoadingViews.add(imageLoadingView);
		}
	}

	public static AttachBeanClickListener.OnAttachItemListener getListener(AttachBeanSmallGridLayout gridLayout) {
		return gridLayout.listener;
	}

	public void setListener(OnAttachItemListener listener) {
		this.listener = listener;
	}

	
	/**
	 * atPosition indexes imageLoadingViews, which follows the order of the last setAttachBeanList
	 * call. A position outside that list makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	public void setProgress(int atPosition, int progress){
		ImageLoadingView imageLoadingView = imageLoadingViews.get(atPosition);
		imageLoadingView.setProgress(progress);
	}
}
