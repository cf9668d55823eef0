/*
 * Shows the micro-video playlist: each row binds one ProductResourceBean's name, an attachment
 * icon and a download label. setDataList and setPlayingProductId replace state and refresh the
 * list, and each getView recomputes everything, so recycled rows never keep stale text, colour or
 * listeners. Clicks go to the helper listener classes, which get the adapter and the row's bean.
 * They reach the host's OnProductMicroVideoListListener through the static getListener.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductMicroVideoAttachClickListener;
import unnamed.ProductMicroVideoDownloadClickListener;

/**
 * 微课播放列表：名称、附件按钮、下载按钮，正在播放的一项高亮
 */
public class ProductMicroVideoListAdapter extends BaseAdapter {

	/**
	 * Callbacks the host implements. The attachment callback also gets the clicked icon view.
	 */
	public interface OnProductMicroVideoListListener {
		void onProductMicroVideoAttachList(ImageView attachView, ProductResourceBean bean);

		void onProductMicroVideoDownLaod(ProductResourceBean bean);
	}

	private Context context;
	private LayoutInflater inflater;
	private List<ProductResourceBean> videoList = new ArrayList<ProductResourceBean>();
	private OnProductMicroVideoListListener listener;
	/**
	 * Starts as an empty string so the equals call in getView never runs on null before
	 * setPlayingProductId is called.
	 */
	private String playingProductId = "";

	public ProductMicroVideoListAdapter(Context context, OnProductMicroVideoListListener listener) {
		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is ignored, so the adapter keeps its previous data instead of failing later in
	 * getCount.
	 */
	public void setDataList(List<ProductResourceBean> videoList) {
		if (videoList != null) {
			this.videoList = videoList;
			notifyDataSetChanged();
		}
	}

	/**
	 * The stored id is compared in getView with each bean's product id, and the refresh re-colours
	 * every visible row, so exactly the matching row changes colour.
	 */
	public void setPlayingProductId(String productId) {
		playingProductId = CommonUtils.nullToString(productId);
		notifyDataSetChanged();
	}

	/**
	 * Static accessor that lets the click listener classes reach the host callback.
	 */
	public static OnProductMicroVideoListListener getListener(ProductMicroVideoListAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public ProductResourceBean getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No view holder is used, so the child views are looked up again on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_micro_video, parent, false);
		}
		ProductResourceBean bean = videoList.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.micro_video_item_name);
		name.setText(CommonUtils.nullToString(bean.getProductName()));
		name.setTextColor(playingProductId.equals(bean.getProductId()) ? 0xFFFF8A00 : 0xFF333333);
		ImageView attach = (ImageView) convertView.findViewById(R.id.micro_video_item_attach);
		// The icon is hidden when the bean has no attachment entries. The click listener is still
		// attached either way.
		attach.setVisibility(bean.getProductAttachInfoBeanList().size() > 0 ? View.VISIBLE : View.GONE);
		attach.setOnClickListener(new ProductMicroVideoAttachClickListener(this, bean));
		TextView download = (TextView) convertView.findViewById(R.id.micro_video_item_download);
		// Whether the row counts as downloaded depends only on a file existing at the product's
		// local path, and this is checked again on every bind.
		boolean downloaded = CommonUtils.isFileExist(ProductOperationUtils.getProductLocalFilePath(bean));
		download.setText(downloaded ? "已下载" : "下载");
		// Setting null for downloaded items also clears a download listener left over from the
		// row's previous item when the view is recycled.
		download.setOnClickListener(downloaded ? null : new ProductMicroVideoDownloadClickListener(this, bean));
		return convertView;
	}
}
