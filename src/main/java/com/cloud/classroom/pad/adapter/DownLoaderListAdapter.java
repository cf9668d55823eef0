/*
 * Binds a list of download jobs to rows and keeps per-URL maps from each job's download URL to the
 * job and to the speed, size and progress widgets currently showing it. getView fills these maps
 * as rows are bound, so renovationView can later refresh one row by URL without rebuilding the
 * list. setList swaps the job list and empties every map, and the rebind that follows refills
 * them. Each widget stays mapped to at most one URL because getView removes its old entry before
 * adding the new one.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DownLoaderToggleListener;

/***
 * 下载列表监听列表Adapter
 * 
 */
public class DownLoaderListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	/**
	 * Replaced by reference in setList; starts empty so getCount is 0 before any list is set.
	 */
	private ArrayList<DownloadJob> jobs = new ArrayList<DownloadJob>();
	// 下载任务Map
	public HashMap<String, DownloadJob> downloadJobMap = new HashMap<String, DownloadJob>();
	// 速度所在的控件Map
	public HashMap<String, TextView> downloadSpeedMap = new HashMap<String, TextView>();
	// 文件大小所在的控件Map
	public HashMap<String, TextView> downloadFileSizeMap = new HashMap<String, TextView>();
	// 下载进度条所在的Map
	public HashMap<String, ProgressBar> downloadProgressMap = new HashMap<String, ProgressBar>();

	public DownLoaderListAdapter(Context con) {
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public DownloadJob getItem(int position) {
		return jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		DownloadJob job = jobs.get(position);

		DownLoaderListAdapter$DownLoadViewHolder hodler;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_list_item, null);
			hodler = new DownLoaderListAdapter$DownLoadViewHolder(this);

			hodler.download_progress = (ProgressBar) convertView
					.findViewById(R.id.download_progress);
			// Progress is drawn against a maximum of 100, so a job progress of 45 fills 45% of the
			// bar.
			hodler.download_progress.setMax(100);
			hodler.download_state_btn = (Button) convertView
					.findViewById(R.id.download_state_btn);
			hodler.download_file_icon = (ImageView) convertView
					.findViewById(R.id.download_file_icon);
			hodler.download_file_name = (TextView) convertView
					.findViewById(R.id.download_file_name);
			hodler.download_file_state = (TextView) convertView
					.findViewById(R.id.download_file_state);
			hodler.download_speed = (TextView) convertView
					.findViewById(R.id.download_speed);
			hodler.download_file_size = (TextView) convertView
					.findViewById(R.id.download_file_size);

			convertView.setTag(hodler);
		} else {
			hodler = (DownLoaderListAdapter$DownLoadViewHolder) convertView.getTag();
		}

		// 操作所在的视图Map
		String downURL = job.getFileBean().getDownloadURL();
		// A recycled row no longer belongs to the job it showed before.
		downloadSpeedMap.values().remove(hodler.download_speed);
		downloadFileSizeMap.values().remove(hodler.download_file_size);
		downloadProgressMap.values().remove(hodler.download_progress);
		// Removing by value first, then putting by URL, keeps each widget under one URL only: if a
		// row showing url1 is reused for url2, url1 loses its widgets, so renovationView(url1)
		// finds null and does nothing instead of writing into url2's row.
		downloadSpeedMap.put(downURL, hodler.download_speed);
		downloadFileSizeMap.put(downURL, hodler.download_file_size);
		downloadProgressMap.put(downURL, hodler.download_progress);

		// Job entries are overwritten per URL but never removed here; only setList clears them.
		downloadJobMap.put(job.getFileBean().getDownloadURL(), job);
		// 文件名
		hodler.download_file_name.setText(CommonUtils.nullToString(
				job.getFileBean().getsFileDes(), "未知文件"));

		// 下载速度
		hodler.download_speed.setText(CommonUtils.convertStorage(job
				.getDownSpeed()) + "/s");

		// 文件大小
		hodler.download_file_size.setText(CommonUtils.convertStorage(job
				.getDownloadedSize())
				+ "/"
				+ CommonUtils.convertStorage(job.getTotalSize()));

		// States 1 and 2 label the button with the pause text; every other state gets the download
		// text.
		if (job.getFileBean().getDownLoadState() == 2
				|| job.getFileBean().getDownLoadState() == 1) {
			hodler.download_state_btn
					.setText("暂停");
		} else {
			hodler.download_state_btn
					.setText("下载");
		}
		// 暂停和开始按钮
		hodler.download_state_btn.setOnClickListener(new DownLoaderToggleListener(this,job));
		// 判断该文件是否有缩略图的Url
		if (job.getFileBean().getWebFileIconUrl() != null
				&& !job.getFileBean().getWebFileIconUrl().equals("")) {
			UrlImageViewHelper.setUrlDrawable(hodler.download_file_icon, job
					.getFileBean().getWebFileIconUrl(),
					R.drawable.default_file_icon, 3);
		} else {
			int iconId = job.getFileBean().getDrawableIcon();
			hodler.download_file_icon.setImageResource(iconId);
		}

		// Every widget is reset to a baseline first because a recycled row keeps the visibility of
		// its last job; a state matched by none of the branches below keeps this baseline.
		hodler.download_progress.setVisibility(View.INVISIBLE);
		hodler.download_file_state.setVisibility(View.VISIBLE);
		hodler.download_file_state.setText("");
		hodler.download_speed.setVisibility(View.GONE);
		hodler.download_state_btn.setVisibility(View.VISIBLE);
		hodler.download_file_size.setVisibility(View.GONE);

		// States 1 and 2 show the bar, speed and size, and hide the state text with INVISIBLE so
		// it still keeps its space.
		if (job.getFileBean().getDownLoadState() == 2
				|| job.getFileBean().getDownLoadState() == 1) {
			hodler.download_file_state.setVisibility(View.INVISIBLE);
			hodler.download_progress.setVisibility(View.VISIBLE);
			// 下载进度
			hodler.download_progress.setProgress(job.getProgress());
			hodler.download_state_btn.setVisibility(View.VISIBLE);
			hodler.download_speed.setVisibility(View.VISIBLE);
			hodler.download_file_size.setVisibility(View.VISIBLE);
		} else if (job.getFileBean().getDownLoadState() == 4) {
			hodler.download_progress.setVisibility(View.GONE);
			hodler.download_file_state.setVisibility(View.VISIBLE);
			// 判断该文件是否存在
			if (CommonUtils.isFileExist(CommonUtils.getLocalCacheFilePath(
					job.getDownLoadFileUrl(), job.getFileBean()
							.getModularName()))) {
				hodler.download_file_state
						.setText("下载完成");
			} else {
				hodler.download_file_state
						.setText("文件已删除");
			}
			hodler.download_state_btn.setVisibility(View.GONE);
			hodler.download_speed.setVisibility(View.GONE);
			hodler.download_file_size.setVisibility(View.GONE);
		} else if (job.getFileBean().getDownLoadState() == 3) {
			hodler.download_progress.setVisibility(View.VISIBLE);
			// 已下载的进度
			hodler.download_progress.setProgress(job.getProgress());
			hodler.download_state_btn.setVisibility(View.VISIBLE);
			hodler.download_file_state.setVisibility(View.INVISIBLE);
			hodler.download_speed.setVisibility(View.VISIBLE);
			hodler.download_file_size.setVisibility(View.VISIBLE);
		} else if (job.getFileBean().getDownLoadState() == 0) {
			hodler.download_progress.setVisibility(View.INVISIBLE);
			hodler.download_file_state.setVisibility(View.VISIBLE);
			hodler.download_file_state.setText("等待下载");
			hodler.download_speed.setVisibility(View.GONE);
			hodler.download_state_btn.setVisibility(View.VISIBLE);
			hodler.download_file_size.setVisibility(View.GONE);
		} else if (job.getFileBean().getDownLoadState() == 6) {
			hodler.download_progress.setVisibility(View.INVISIBLE);
			hodler.download_file_state.setVisibility(View.VISIBLE);
			hodler.download_file_state.setText("下载失败");
			hodler.download_speed.setVisibility(View.GONE);
			hodler.download_state_btn.setVisibility(View.VISIBLE);
			hodler.download_file_size.setVisibility(View.GONE);
		}

		return convertView;
	}

	// 更新视图
	public void renovationView(String url) {
		// Refreshes only the bar, speed and size of a row already bound to url, and only while the
		// job is in state 2; other states wait for the next full getView.
		DownloadJob job = downloadJobMap.get(url);

		TextView downSpeed = downloadSpeedMap.get(url);
		TextView downFileSize = downloadFileSizeMap.get(url);

		ProgressBar bar = downloadProgressMap.get(url);

		// The speed and size views are not null-checked: getView always puts and removes all three
		// widgets of a row together, so a non-null bar implies both are present.
		if (job != null && job.getFileBean() != null && bar != null) {
			if (job.getFileBean().getDownLoadState() == 2) {
				bar.setVisibility(View.VISIBLE);

				// 下载进度
				bar.setProgress(job.getProgress());

				downSpeed.setVisibility(View.VISIBLE);
				downFileSize.setVisibility(View.VISIBLE);

				downSpeed.setText(CommonUtils.convertStorage(job.getDownSpeed()) + "/s");

				downFileSize.setText(CommonUtils.convertStorage(job
						.getDownloadedSize())
						+ "/"
						+ CommonUtils.convertStorage(job.getTotalSize()));
			}
		}
	}

	public void setList(ArrayList<DownloadJob> list) {

		jobs = list;

		// Clearing before notifyDataSetChanged drops the widgets of old jobs, so a progress update
		// for a removed URL finds nothing until a row is rebound to it.
		downloadJobMap.clear();
		downloadSpeedMap.clear();
		downloadFileSizeMap.clear();
		downloadProgressMap.clear();

		notifyDataSetChanged();
	}
}
