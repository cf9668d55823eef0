/*
 * Compound view that switches one inflated frame between three mutually exclusive panels: loading,
 * error and no data. All three holders wrap parts of the same contentFrame. Each state setter
 * makes this view visible, shows one holder's root, hides the other two, and then fills that
 * holder's title and image. Click listeners for the error and no-data panels sit on the holders'
 * root layouts, so they persist across state changes. No method here hides the whole view; callers
 * do that with setVisibility.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cloud.classroom.pad.R;

import unnamed.LoadingIconViewHolder;
import unnamed.LoadingTextViewHolder;
import unnamed.LoadingFullViewHolder;

public class LoadingCommonView extends LinearLayout {
	private LayoutInflater inflater;
	private FrameLayout contentFrame;
	
	private LoadingTextViewHolder loadingView;
	private LoadingIconViewHolder  errorView;
	private LoadingFullViewHolder noDataView;
	
	/**
	 * Both constructors run initViews, so the panels exist whether the view is built in code or
	 * from XML.
	 */
	public LoadingCommonView(Context context) {
		super(context);
		initViews(context);
	}
	
	public LoadingCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the frame is added with explicit MATCH_PARENT params to fill
		// this layout.
		contentFrame = (FrameLayout) inflater.inflate(R.layout.loading_common_view, null);
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The holders are built once here, and every later state call only toggles their
		// visibility and content.
		loadingView = new LoadingTextViewHolder(this, contentFrame);
		errorView = new LoadingIconViewHolder(this, contentFrame);
		noDataView = new LoadingFullViewHolder(this, contentFrame);
	}
	
	/**
	 * 错误布局点击
	 * @param listener
	 */
	public void setErrorLayoutClick(OnClickListener listener){
		// Set on the holder's root, so the whole error panel is clickable, for example to retry.
		errorView.rootLayout.setOnClickListener(listener);
	}
	
	/**
	 * 设置类型为错误
	 */
	public void setErrorState(int resId, String title){
		setVisibility(View.VISIBLE);
		loadingView.setRootVisibility(View.GONE);
		errorView.setRootVisibility(View.VISIBLE);
		noDataView.setRootVisibility(View.GONE);
		errorView.showTitleAndIcon(resId, title);
	}
	
	/**
	 * 设置类型为Loading状态
	 */
	public void setLoadingState(String title){
		setVisibility(View.VISIBLE);
		loadingView.setRootVisibility(View.VISIBLE);
		errorView.setRootVisibility(View.GONE);
		noDataView.setRootVisibility(View.GONE);
		// Passes no bitmap, only the title.
		loadingView.showTitleAndBitmap(null, title);
	}
	
	/**
	 * 无数据布局点击
	 * @param listener
	 */
	public void setNoDataLayoutClick(OnClickListener listener){
		noDataView.rootLayout.setOnClickListener(listener);
	}
	
	/**
	 * 设置类型无数据
	 */
	public void setNodataState(int resId, String title){
		setVisibility(View.VISIBLE);
		loadingView.setRootVisibility(View.GONE);
		errorView.setRootVisibility(View.GONE);
		noDataView.setRootVisibility(View.VISIBLE);
		noDataView.showTitleAndIcon(resId, title);
	}
	
	/**
	 * 设置类型无数据
	 */
	public void setNodataState(Bitmap bitmap, String title){
		setVisibility(View.VISIBLE);
		loadingView.setRootVisibility(View.GONE);
		errorView.setRootVisibility(View.GONE);
		noDataView.setRootVisibility(View.VISIBLE);
		noDataView.showTitleAndBitmap(bitmap, title);
	}
	
}
