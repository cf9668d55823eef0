/*
 * Lists textbook chapters, one row per chapter. Each row shows the chapter name, an audio state
 * icon, and an evaluation button that appears only for chapters flagged for it. Each bind attaches
 * two click listeners built from the adapter and bean, one on the button and one on the whole row.
 * These listeners reach the registered OnChapterListItemListener through the static getListener.
 * setDataList swaps in a new chapter list only when a product resource is supplied.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextBookChapterClickListener;
import unnamed.TextBookChapterSpeechClickListener;

public class TextBookChapterListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TextBookChapterBean> chapters = new ArrayList<TextBookChapterBean>();
	private TextBookChapterListAdapter$OnChapterListItemListener listener;

	public TextBookChapterListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Lets the item click listeners reach the adapter's listener.
	public static TextBookChapterListAdapter$OnChapterListItemListener getListener(
			TextBookChapterListAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public int getCount() {
		return chapters.size();
	}

	@Override
	public TextBookChapterBean getItem(int position) {
		return chapters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TextBookChapterBean bean = chapters.get(position);
		TextBookChapterListAdapter$CousreViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.textbook_resource_outline_item, null);
			viewHolder = new TextBookChapterListAdapter$CousreViewHolder(this);
			viewHolder.chapterName = (TextView) convertView
					.findViewById(R.id.chapter_name);
			viewHolder.chapterState = (ImageView) convertView
					.findViewById(R.id.play_state_icon);
			viewHolder.mChapterSpeechBtn = (Button) convertView
					.findViewById(R.id.chapter_speech_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TextBookChapterListAdapter$CousreViewHolder) convertView.getTag();
		}

		viewHolder.chapterName.setText(CommonUtils.nullToString(bean.getName()));

		// A chapter with a non-empty mp value shows the can-play icon unless it is local, in which
		// case the icon is hidden. A chapter with no mp value has the icon hidden and set to the
		// no-audio image.
		if (!TextUtils.isEmpty(bean.getMp())) {
			viewHolder.chapterState.setVisibility(View.VISIBLE);
			if (bean.isLocal()) {
				viewHolder.chapterState.setVisibility(View.GONE);
			} else {
				viewHolder.chapterState.setVisibility(View.VISIBLE);
				viewHolder.chapterState
						.setImageResource(R.drawable.icon_can_play);
			}
		} else {
			viewHolder.chapterState.setVisibility(View.GONE);
			viewHolder.chapterState
					.setImageResource(R.drawable.icon_no_audio);
		}

		// Only a flag equal to 1 shows the button with its fixed label; every other value hides
		// it.
		if ((CommonUtils.nullToString(bean.getIsEval())).equals("1")) {
			viewHolder.mChapterSpeechBtn.setVisibility(View.VISIBLE);
			viewHolder.mChapterSpeechBtn.setText("评测");
		} else {
			viewHolder.mChapterSpeechBtn.setVisibility(View.GONE);
		}

		// Listeners are set on every bind, even when the button is hidden, so a recycled row
		// always acts on its current bean.
		viewHolder.mChapterSpeechBtn
				.setOnClickListener(new TextBookChapterSpeechClickListener(this,
						bean));

		convertView.setOnClickListener(new TextBookChapterClickListener(this,
				bean));

		return convertView;
	}

	/**
	 * Only a null check is made on the product resource; when it is null the call does nothing and
	 * the old chapters stay. The chapter list is held by reference, not copied.
	 */
	public void setDataList(List<TextBookChapterBean> beans,
			ProductResourceBean productResource) {
		if (productResource == null) {
			return;
		}
		this.chapters = beans;
		this.notifyDataSetChanged();
	}

	public void setListener(TextBookChapterListAdapter$OnChapterListItemListener listener) {
		this.listener = listener;
	}

}
