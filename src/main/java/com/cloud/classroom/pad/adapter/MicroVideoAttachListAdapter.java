/*
 * Lists micro-lesson attachments with a state label per row and routes row taps through the
 * callback given at construction. The label comes first from a check of the local cache under the
 * "microClass" module, then from the bean's download state. Each row gets a new click handler
 * bound to its attachment.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductAttachInfoBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.MicroVideoAttachClickListener;

/**
 * 微课附件列表：已下载的打开，未下载的下载（下载状态 0未下载 1下载中 3暂停 4成功 5结束 6失败）
 */
public class MicroVideoAttachListAdapter extends BaseAdapter {

	/**
	 * Callback for the two row actions: start a download for an attachment, or open a local file
	 * by path, name and id.
	 */
	public interface OnOperateFileClickListener {
		void OnDownLoadFile(ProductAttachInfoBean productAttachInfoBean);

		void OnOpenFile(String filePath, String fileName, String fileId);
	}

	private LayoutInflater inflater;
	private List<ProductAttachInfoBean> attachList = new ArrayList<ProductAttachInfoBean>();
	private OnOperateFileClickListener listener;

	public MicroVideoAttachListAdapter(Context context, OnOperateFileClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	/**
	 * Null input is ignored, keeping the current list and skipping the refresh.
	 */
	public void setDataList(List<ProductAttachInfoBean> attachList) {
		if (attachList != null) {
			this.attachList = attachList;
			notifyDataSetChanged();
		}
	}

	/**
	 * Static accessor for the callback passed to the constructor.
	 */
	public static OnOperateFileClickListener getListener(MicroVideoAttachListAdapter adapter) {
		return adapter.listener;
	}

	public boolean isFileExist(String attachUrl) {
		// Maps the attachment URL to its cache path under "microClass" and checks for a file
		// there; getView runs this for every row it draws.
		return CommonUtils.isFileExist(CommonUtils.getLocalCacheFilePath(attachUrl, "microClass"));
	}

	@Override
	public int getCount() {
		return attachList.size();
	}

	@Override
	public ProductAttachInfoBean getItem(int position) {
		return attachList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_micro_video_attach, parent, false);
		}
		ProductAttachInfoBean attach = attachList.get(position);
		((TextView) convertView.findViewById(R.id.micro_video_attach_name)).setText(CommonUtils.nullToString(attach.getAttachName()));
		TextView state = (TextView) convertView.findViewById(R.id.micro_video_attach_state);
		// A cached file wins over any download state, so a row reads "打开" even if its state is
		// still 1. States 1 and 2 show "下载中", and any other state, such as 0 or 6, shows "下载".
		if (isFileExist(attach.getAttachUrl())) {
			state.setText("打开");
		} else if (attach.getDownLoadState() == 1 || attach.getDownLoadState() == 2) {
			state.setText("下载中");
		} else {
			state.setText("下载");
		}
		// The handler is replaced on each bind so a recycled row acts on its current attachment.
		convertView.setOnClickListener(new MicroVideoAttachClickListener(this, attach));
		return convertView;
	}
}
