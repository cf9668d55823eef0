/*
 * Shows a grid of local image files, each cell holding a thumbnail loaded by Universal Image
 * Loader from the file's path. The adapter holds the caller's list and an optional callback.
 * getView attaches fresh click and long-click handlers to each cell, bound to that cell's
 * FileInfo.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.pad.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import unnamed.FileExplorerItemClickListener;
import unnamed.FileExplorerItemLongClickListener;
import unnamed.ImageGridViewHolder;

/**
 * 图片文件浏览网格：每格一张本地图片缩略图，单击查看文件，长按浏览
 */
public class ImageFileExplorerGridAdapter extends BaseAdapter {

	/**
	 * Callback for the two cell actions; both receive the file path.
	 */
	public interface OnImageFileItemListener {
		void onFileItemClick(String filePath);

		void browseFile(String filePath);
	}

	private LayoutInflater inflater;
	/**
	 * The caller's list, held by reference and required non-null. There is no setter, so callers
	 * must refresh the adapter themselves after changing it.
	 */
	private List<FileInfo> fileList;
	private OnImageFileItemListener listener;

	public ImageFileExplorerGridAdapter(Context context, List<FileInfo> fileList) {
		this.inflater = LayoutInflater.from(context);
		this.fileList = fileList;
	}

	/**
	 * Static accessor for code that holds only the adapter. It returns null until setListener is
	 * called.
	 */
	public static OnImageFileItemListener getListener(ImageFileExplorerGridAdapter adapter) {
		return adapter.listener;
	}

	public void setListener(OnImageFileItemListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public FileInfo getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.image_file_explorer_grid_item, null);
			holder = new ImageGridViewHolder(this, null);
			holder.itemView = convertView;
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_file_thumbnail);
			holder.icon = (ImageView) convertView.findViewById(R.id.image_file_icon);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
		FileInfo file = fileList.get(position);
		ImageLoader.getInstance().displayImage("file://" + file.filePath, holder.thumbnail);
		// Both handlers are replaced on every bind, so a recycled cell acts on its current file,
		// not the one it showed earlier.
		holder.itemView.setOnClickListener(new FileExplorerItemClickListener(this, file));
		holder.itemView.setOnLongClickListener(new FileExplorerItemLongClickListener(this, file));
		return convertView;
	}
}
