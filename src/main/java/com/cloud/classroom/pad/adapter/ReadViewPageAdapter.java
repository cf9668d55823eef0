/*
 * Builds one ViewPager page per ReadingPageBean. The page's image comes from a local cache file
 * when one exists. Otherwise it is loaded from the page URL with loading and progress listeners
 * that receive the page's progress views. instantiateItem returns the inflated view itself, which
 * is why isViewFromObject compares by identity and destroyItem can cast the object back to a View.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.ReadingPageBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import unnamed.ReadingImageLoadingListener;
import unnamed.ReadingImageProgressListener;

/**
 * 点读绘本的页：图片先找解压目录下image中的缓存，没有再从网上取并存入缓存
 */
public class ReadViewPageAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	private List<ReadingPageBean> pageList;
	/**
	 * Base directory for cached files. Page images live under its "/image" subfolder, and listener
	 * classes can read it through getCachePath.
	 */
	private String cachePath;

	public ReadViewPageAdapter(Context context, List<ReadingPageBean> pageList, String cachePath) {
		inflater = LayoutInflater.from(context);
		this.pageList = pageList;
		this.cachePath = cachePath;
	}

	public static String getCachePath(ReadViewPageAdapter adapter) {
		return adapter.cachePath;
	}

	@Override
	public int getCount() {
		return pageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.reading_book_page_item, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.reading_page_image);
		RelativeLayout progressLayout = (RelativeLayout) view.findViewById(R.id.reading_page_progress_layout);
		TextView progressText = (TextView) view.findViewById(R.id.reading_page_progress);
		ReadingPageBean page = pageList.get(position);
		// The same URL, directory and "readingBook" key must be used wherever the cache file is
		// written, or this lookup will never find it.
		String cacheFile = CommonUtils.getLocalCacheFilePath(page.getImageUrl(), cachePath + "/image", "readingBook");
		// A cache hit hides the progress overlay at once, since no download progress will arrive.
		if (CommonUtils.isFileExist(cacheFile)) {
			progressLayout.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage("file://" + cacheFile, imageView);
		} else {
			// Passing null options makes the loader use its default display options. The two
			// listeners get the progress views so they can update them while the image loads.
			ImageLoader.getInstance().displayImage(page.getImageUrl(), imageView, null,
					new ReadingImageLoadingListener(this, progressLayout, page, imageView),
					new ReadingImageProgressListener(this, progressLayout, progressText));
		}
		// The page must be added to the container before it is returned, or the pager has nothing
		// to show.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
