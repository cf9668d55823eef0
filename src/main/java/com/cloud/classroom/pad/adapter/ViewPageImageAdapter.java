/*
 * Backs a view pager that shows one zoomable image per attachment, with a text label and a
 * progress bar while the image loads. instantiateItem inflates a page, picks the attachment's web
 * address or a file URI built from its local path, and starts an ImageLoader request. The
 * request's loading and progress listeners receive that page's label, bar and photo view. The
 * inflated page view itself is the key that isViewFromObject compares and destroyItem removes.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import unnamed.ViewPageImageLoadingListener;
import unnamed.ViewPageImageProgressListener;

/**
 * 图片浏览翻页适配器：每页一张可缩放的图片，网络地址优先，否则读本地文件，加载时显示进度
 */
public class ViewPageImageAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<AttachBean> attachBeans;
	/**
	 * Optional tap listener. It is attached only when a page is instantiated, so pages already
	 * built keep whatever listener they had when setListener is called later.
	 */
	private PhotoViewAttacher.OnPhotoTapListener listener;

	public ViewPageImageAdapter(Context context, ArrayList<AttachBean> attachBeans) {
		this.context = context;
		// The list must be non-null, because getCount and instantiateItem read it without a check.
		this.attachBeans = attachBeans;
	}

	public void setListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return attachBeans.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_page_image_item, container, false);
		PhotoView photoView = (PhotoView) view.findViewById(R.id.view_page_image_photo);
		ProgressBar loadingBar = (ProgressBar) view.findViewById(R.id.view_page_image_progress);
		TextView loadingText = (TextView) view.findViewById(R.id.view_page_image_text);
		if (listener != null) {
			photoView.setOnPhotoTapListener(listener);
		}
		AttachBean attachBean = attachBeans.get(position);
		String uri = attachBean.isWebUrl() ? attachBean.getFileWebUrl() : "file://" + attachBean.getSdCardFileSDPath();
		// The null arguments are the target size and display options. The photo view receives the
		// image through the loading listener rather than being handed to the loader directly.
		ImageLoader.getInstance().loadImage(uri, null, null,
				new ViewPageImageLoadingListener(this, loadingText, loadingBar, photoView),
				new ViewPageImageProgressListener(this, loadingText, loadingBar));
		// The page must be in the container before it is returned, so that destroyItem can later
		// remove this same object.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
