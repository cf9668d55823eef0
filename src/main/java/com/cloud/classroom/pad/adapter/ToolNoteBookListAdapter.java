/*
 * Lists notebook entries, each with its record time, its text and an edit view. The edit view is
 * tagged with its NoteBook, so the one shared click listener can tell which note was chosen. A
 * null notes list becomes an empty list, so the list calls never see null.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.NoteBook;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToolNoteBookViewHolder;

/**
 * 记事本列表：记录时间、内容摘要和“编辑”（带着该条记事）
 */
public class ToolNoteBookListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<NoteBook> notes = new ArrayList<NoteBook>();
	private View.OnClickListener listener;

	/**
	 * The constructor goes through setNotes so that the null handling is the same as for later
	 * updates.
	 */
	public ToolNoteBookListAdapter(Context context, List<NoteBook> notes) {
		inflater = LayoutInflater.from(context);
		setNotes(notes);
	}

	public void setNotes(List<NoteBook> notes) {
		this.notes = notes == null ? new ArrayList<NoteBook>() : notes;
		notifyDataSetChanged();
	}

	/**
	 * Refreshing here lets rows that are already shown pick up the new listener on their next
	 * bind.
	 */
	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public NoteBook getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToolNoteBookViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_tool_notebook, parent, false);
			// The holder stores the three text views and is kept in the view's tag for reuse.
			holder = new ToolNoteBookViewHolder(this);
			ToolNoteBookViewHolder.setFirstTextView(holder, (TextView) convertView.findViewById(R.id.tool_notebook_time));
			ToolNoteBookViewHolder.setSecondTextView(holder, (TextView) convertView.findViewById(R.id.tool_notebook_text));
			ToolNoteBookViewHolder.setThirdTextView(holder, (TextView) convertView.findViewById(R.id.tool_notebook_edit));
			convertView.setTag(holder);
		} else {
			holder = (ToolNoteBookViewHolder) convertView.getTag();
		}
		NoteBook note = notes.get(position);
		ToolNoteBookViewHolder.getFirstTextView(holder).setText(CommonUtils.nullToString(note.getRecordtime()));
		ToolNoteBookViewHolder.getSecondTextView(holder).setText(CommonUtils.nullToString(note.getWebtext()));
		// The tag is set again on every bind, so a recycled row's edit view points at its current
		// note.
		ToolNoteBookViewHolder.getThirdTextView(holder).setTag(note);
		ToolNoteBookViewHolder.getThirdTextView(holder).setOnClickListener(listener);
		return convertView;
	}
}
