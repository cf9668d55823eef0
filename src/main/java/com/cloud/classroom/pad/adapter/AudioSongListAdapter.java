/*
 * Feeds textbook chapters to a list as song rows, each showing the chapter name, a marker on the
 * playing row, and either a progress bar or a download icon. getView reads the shared songList and
 * playingPosition, checks the local cache for the chapter's file, and attaches a download click
 * handler built from this adapter and the chapter. Both setters replace that state and call
 * notifyDataSetChanged so visible rows redraw.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.AudioSongDownloadListener;

public class AudioSongListAdapter extends BaseAdapter {

	private ArrayList<TextBookChapterBean> songList = new ArrayList<TextBookChapterBean>();
	private LayoutInflater inflater; 
	/**
	 * Index of the row drawn as playing; -1 matches no row, so no marker shows until
	 * setPlayingPosition is called.
	 */
	private int playingPosition = -1;
	
	private AudioSongListAdapter$OnAudioRecordDownLaodListener listener;
	
	public AudioSongListAdapter(Context context, ArrayList<TextBookChapterBean> songList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is kept by reference, so later changes to it appear on the next redraw.
		this.songList = songList; 
	}
	
	@Override
	public int getCount() {
		return songList.size();
	}

	@Override
	public TextBookChapterBean getItem(int position) {
		return songList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AudioSongListAdapter$ViewHolder holder;
		
		TextBookChapterBean mTextBookChapterBean = songList.get(position);
		
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_audiosong, null);
			holder = new AudioSongListAdapter$ViewHolder(this);
			holder.mProgressBar = (ProgressBar) convertView.findViewById(R.id.listview_audiosong_download_process);
			holder.mSongPlayingImage = (ImageView) convertView.findViewById(R.id.listview_audiosong_leftImg);
			holder.mSongName = (TextView) convertView.findViewById(R.id.listview_audiosong_text);
			holder.mSongDownload = (ImageView) convertView.findViewById(R.id.listview_audiosong_download);
			convertView.setTag(holder);
		} 
		else {
			holder = (AudioSongListAdapter$ViewHolder) convertView.getTag();
		}
		//设置播放标示
		if(playingPosition == position) {
			holder.mSongPlayingImage.setVisibility(View.VISIBLE);
		}
		else {
			holder.mSongPlayingImage.setVisibility(View.INVISIBLE);
		}
		//默认设置
		holder.mProgressBar.setVisibility(View.GONE);
		// Both controls are reset first because a recycled row may still show another chapter's
		// state.
		holder.mSongDownload.setVisibility(View.INVISIBLE);
		//设置节名字
		holder.mSongName.setText(CommonUtils.nullToString(mTextBookChapterBean.getName()));
		//设置下载按钮状态
		if(isFileExist(mTextBookChapterBean.getMp())) {
			holder.mProgressBar.setVisibility(View.GONE);
			holder.mSongDownload.setVisibility(View.INVISIBLE);
		}
		else {
			//设置进度条
			if(mTextBookChapterBean.getDownLoadState() == 2 || mTextBookChapterBean.getDownLoadState() == 1) {
				// For example, state 2 shows the bar and removes the icon from layout, state 5
				// hides the bar and shows the icon, and state 4 matches neither branch and keeps
				// the reset values.
				holder.mProgressBar.setVisibility(View.VISIBLE);
				holder.mSongDownload.setVisibility(View.GONE);
			}
			//设置下载图标
			else if(mTextBookChapterBean.getDownLoadState() == 5 || mTextBookChapterBean.getDownLoadState() == 6 || 
					mTextBookChapterBean.getDownLoadState() == 0 || mTextBookChapterBean.getDownLoadState() == 3 ) {
				holder.mProgressBar.setVisibility(View.GONE);
				holder.mSongDownload.setVisibility(View.VISIBLE);
			}
		}
		//设置下载
		holder.mSongDownload.setOnClickListener(new AudioSongDownloadListener(this, mTextBookChapterBean));
		
		return convertView;
	}
	
	public boolean isFileExist(String url) {
		// Derives a cache path from the url with the "listen" key and tests that path, so a row
		// counts as downloaded only while that file is present.
		String fileName= CommonUtils.getLocalCacheFilePath(url, "listen");
		boolean isExist=CommonUtils.isFileExist(fileName);
		return isExist;
	}
	
	public void setDataList(ArrayList<TextBookChapterBean> songList) {
		this.songList = songList;
		notifyDataSetChanged();
	}
	
	public void setPlayingPosition(int position) {
		// Only one row is marked at a time; -1 or any index outside the list clears the marker.
		playingPosition = position;
		notifyDataSetChanged();
	}
	
	 public void setOnAudioRecordDownLaodListener(AudioSongListAdapter$OnAudioRecordDownLaodListener listener) {
		this.listener = listener; 
	 }

	public static AudioSongListAdapter$OnAudioRecordDownLaodListener getAudioRecordDownLaodListener(AudioSongListAdapter adapter) {
		// Static accessor for code holding only the adapter; returns null until
		// setOnAudioRecordDownLaodListener has run.
		return adapter.listener;
	}
	
	
}
