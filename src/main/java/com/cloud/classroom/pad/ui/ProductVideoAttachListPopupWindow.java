/*
 * Drop-down list of a micro video's attachments. The constructor builds the list, the adapter and
 * the PopupWindow once, and show replaces the data and opens the window under an anchor. The
 * onDownLoad methods write a state code onto attachments with a given URL and refresh the adapter,
 * so the list follows download progress.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cloud.classroom.bean.ProductAttachInfoBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.MicroVideoAttachListAdapter;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课附件列表弹框：type为1时窄、为2时宽；下载开始、暂停、成功、结束时按附件地址更新下载状态（1、3、4、5）
 */
public class ProductVideoAttachListPopupWindow {
	private PopupWindow popupWindow;
	private MicroVideoAttachListAdapter adapter;
	/**
	 * Starts as an empty list so the onDownLoad methods can run before show.
	 */
	private List<ProductAttachInfoBean> attachList = new ArrayList<ProductAttachInfoBean>();

	public ProductVideoAttachListPopupWindow(Context context, MicroVideoAttachListAdapter.OnOperateFileClickListener listener, int type) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.product_video_attach_list_popup, null);
		ListView listView = (ListView) contentView.findViewById(R.id.product_video_attach_list);
		adapter = new MicroVideoAttachListAdapter(context, listener);
		listView.setAdapter(adapter);
		// Width is 300dp for type 1 and 420dp for any other type; height wraps the content.
		popupWindow = new PopupWindow(contentView, CommonUtils.dip2px(context, type == 1 ? 300 : 420), LayoutParams.WRAP_CONTENT);
		// Transparent background; together with the two settings below, the window takes focus and
		// reacts to touches outside it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	public void show(View anchorView, List<ProductAttachInfoBean> attachList) {
		// A null list becomes an empty one, so the download loop never iterates over null.
		this.attachList = attachList == null ? new ArrayList<ProductAttachInfoBean>() : attachList;
		adapter.setDataList(this.attachList);
		// Calling show while the window is already open only swaps the data.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(anchorView);
		}
	}

	private void setDownLoadState(String url, int state) {
		for (ProductAttachInfoBean attach : attachList) {
			// Every attachment with that URL is updated, not only the first. A null URL matches
			// none, but the adapter is still refreshed.
			if (url != null && url.equals(attach.getAttachUrl())) {
				attach.setDownLoadState(state);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void onDownLoadStart(String url) {
		setDownLoadState(url, 1);
	}

	public void onDownLoadStop(String url) {
		setDownLoadState(url, 3);
	}

	public void onDownLoadSuccess(String url) {
		setDownLoadState(url, 4);
	}

	public void onDownLoadFinish(String url) {
		setDownLoadState(url, 5);
	}
}
