/*
 * Holder for the three TextView references of one notebook list row, reached through static
 * getters and setters that take the holder as their first argument; the adapter is stored but not
 * read here.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.pad.adapter.ToolNoteBookListAdapter;

public class ToolNoteBookViewHolder {
	private TextView firstTextView;
	private TextView secondTextView;
	private TextView thirdTextView;
	final ToolNoteBookListAdapter adapter;
	public ToolNoteBookViewHolder(ToolNoteBookListAdapter adapter) {
		this.adapter=adapter;
	}

	/**
	 * Each getter returns null until the matching setter has been called, since the fields start
	 * unset.
	 */
	public static TextView getFirstTextView(ToolNoteBookViewHolder holder) {
		return holder.firstTextView;
	}

	public static void setFirstTextView(ToolNoteBookViewHolder holder, TextView firstTextView) {
		holder.firstTextView = firstTextView;
	}

	public static TextView getSecondTextView(ToolNoteBookViewHolder holder) {
		return holder.secondTextView;
	}

	public static void setSecondTextView(ToolNoteBookViewHolder holder, TextView secondTextView) {
		holder.secondTextView = secondTextView;
	}

	public static TextView getThirdTextView(ToolNoteBookViewHolder holder) {
		return holder.thirdTextView;
	}

	public static void setThirdTextView(ToolNoteBookViewHolder holder, TextView thirdTextView) {
		holder.thirdTextView = thirdTextView;
	}
}
