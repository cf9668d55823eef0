/*
 * Shows a list of book chapters, one title per row, and highlights the row whose index matches the
 * playing position. The list comes from the constructor or setDataList and is held by reference,
 * not copied. setPlayingPosition and setDataList both call notifyDataSetChanged, so getView
 * redraws every visible row with the new state.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

public class SpeechChapterListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<BookChapterBean> dataList = new ArrayList<BookChapterBean>();
	/**
	 * Index of the highlighted row. Starting at 0 means the first row is highlighted before
	 * setPlayingPosition is called. A value outside the list, such as -1, matches no row, so none
	 * is highlighted.
	 */
	private int playingPosition = 0;

	public SpeechChapterListAdapter(Context context,
			ArrayList<BookChapterBean> dataList) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public BookChapterBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookChapterBean courseInfo = dataList.get(position);
		SpeechChapterListAdapter$ViewHolder viewHolder = null;
		// Child views are inflated and looked up only for a new row; a recycled row brings its
		// holder back through its tag.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.speech_chapter_list_item, null);
			viewHolder = new SpeechChapterListAdapter$ViewHolder(this);
			viewHolder.mSongPlayingImage = convertView
					.findViewById(R.id.song_playing_imageView);
			viewHolder.mSongName = (TextView) convertView
					.findViewById(R.id.song_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SpeechChapterListAdapter$ViewHolder) convertView.getTag();
		}

		viewHolder.mSongPlayingImage.setVisibility(View.INVISIBLE);
		// The background is set in both branches because a recycled row may still carry the
		// highlight from another position. For example, after setPlayingPosition(2) only row 2 is
		// light grey and every other row is white.
		if (playingPosition == position) {
			convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		viewHolder.mSongName.setText(CommonUtils.nullToString(courseInfo
				.getTitle()));
		return convertView;
	}

	public void setDataList(ArrayList<BookChapterBean> dataList) {
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}

	public void setPlayingPosition(int position) {
		playingPosition = position;
		this.notifyDataSetChanged();
	}

}
