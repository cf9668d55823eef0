/*
 * Lists class notes one per row, showing the note text, its creation time and an icon chosen by
 * the note's label. Each row also has Share and Delete text buttons that pass that row's note to
 * the listener field. Rows are recycled through an ItemViewHolder tag, so every getView call
 * rebinds the text, the icon and the click handlers for the note at that position.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class AttendLessonsNoteListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public OnAttendLessonsNoteItemClickListener listener;

	private List<AttendClassNoteBean> mAttendLessonNoteList = new ArrayList<AttendClassNoteBean>();

	/**
	 * Keeps the given list without copying it, then redraws; a null list would make getCount fail.
	 */
	public void setDatalist(List<AttendClassNoteBean> datalist) {
		this.mAttendLessonNoteList = datalist;
		notifyDataSetChanged();
	}

	public AttendLessonsNoteListAdapter(Context mContext) {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListener(OnAttendLessonsNoteItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return mAttendLessonNoteList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAttendLessonNoteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Declared final so the click handlers below can capture this row's note. The handlers are
		// created again on each call, so a recycled row reports the note it shows now.
		final AttendClassNoteBean mAttendClassNoteBean = mAttendLessonNoteList.get(position);
		ItemViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_attend_lessons_note_list_item, null);
			viewHolder = new ItemViewHolder();
			viewHolder.noteImage = (ImageView) convertView.findViewById(R.id.note_adapter_image);
			viewHolder.noteContent = (TextView) convertView.findViewById(R.id.note_adapter_content);
			viewHolder.noteTime = (TextView) convertView.findViewById(R.id.note_adapter_time);
			viewHolder.noteShare = (TextView) convertView.findViewById(R.id.note_adapter_share);
			viewHolder.noteDelete = (TextView) convertView.findViewById(R.id.note_adapter_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		viewHolder.noteContent.setText(CommonUtils.nullToString(mAttendClassNoteBean.getNoteDesc()));
		viewHolder.noteTime.setText(CommonUtils.nullToString(mAttendClassNoteBean.getCreateTime()));

		viewHolder.noteShare.setText("分享");
		viewHolder.noteDelete.setText("删除");

		viewHolder.noteShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// listener is read when the button is clicked, not when the row is bound, so a
				// later setListener also applies to rows already shown.
				if (listener != null) {
					listener.OnShareNote(mAttendClassNoteBean);
				}
			}
		});

		viewHolder.noteDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnDeleteNote(mAttendClassNoteBean);
				}
			}
		});

		// getNoteLabel must not be null here; a label other than "create" or "collect" sets no
		// image, so a recycled row keeps the icon of the note it showed before.
		if (mAttendClassNoteBean.getNoteLabel().equals("create")) { // 创建笔记
			viewHolder.noteImage.setImageResource(R.drawable.note_defaule_image);
		} else if (mAttendClassNoteBean.getNoteLabel().equals("collect")) { //收集笔记
			viewHolder.noteImage.setImageResource(R.drawable.note_file_defaule_image);
		}
		return convertView;
	}

	private class ItemViewHolder {
		public ImageView noteImage;
		public TextView noteContent;
		public TextView noteTime;

		public TextView noteShare;
		public TextView noteDelete;
	}

	/**
	 * Share and delete callbacks, each given the note bound to the clicked row; none is called
	 * while no listener is set.
	 */
	public interface OnAttendLessonsNoteItemClickListener {

		public void OnShareNote(AttendClassNoteBean mAttendClassNoteBean);

		public void OnDeleteNote(AttendClassNoteBean mAttendClassNoteBean);
	}

}
