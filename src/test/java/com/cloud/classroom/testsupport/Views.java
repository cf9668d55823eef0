package com.cloud.classroom.testsupport;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cloud.classroom.pad.R;

import org.robolectric.shadows.ShadowDialog;

/** Reads what a view shows, rows of lists included, and taps what shows a text; answers the dialog last shown. */
public final class Views {

	private Views() {
	}

	/** Every text the view shows, in order, rows of lists included. */
	public static String textOf(View view) {
		StringBuilder text = new StringBuilder();
		if (view != null) {
			collect(view, text);
		}
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append('\n');
		}
		for (View child : children(view)) {
			collect(child, text);
		}
	}

	/** A group's children, or an adapter view's items bound as the adapter binds them. */
	private static java.util.List<View> children(View view) {
		java.util.List<View> list = new java.util.ArrayList<View>();
		if (view instanceof AdapterView) {
			AdapterView<?> adapterView = (AdapterView<?>) view;
			Adapter adapter = adapterView.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				list.add(adapter.getView(i, null, adapterView));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				list.add(((ViewGroup) view).getChildAt(i));
			}
		}
		return list;
	}

	/** Taps the innermost clickable view that shows the text; false when there is none. */
	public static boolean tap(View root, String text) {
		View target = root == null ? null : clickable(root, text);
		return target != null && target.performClick();
	}

	private static View clickable(View view, String text) {
		if (view.getVisibility() != View.VISIBLE || !textOf(view).contains(text)) {
			return null;
		}
		for (View child : children(view)) {
			View inner = clickable(child, text);
			if (inner != null) {
				return inner;
			}
		}
		return view.hasOnClickListeners() ? view : null;
	}

	/** Taps the item of the list or grid that shows the text; false when there is none. */
	public static boolean tapItem(AdapterView<?> list, String text) {
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			if (textOf(item).contains(text)) {
				return list.performItemClick(item, i, list.getAdapter().getItemId(i));
			}
		}
		return false;
	}

	/** The item of the adapter view that shows this text (null if none). */
	public static View rowShowing(AdapterView<?> list, String text) {
		for (View row : children(list)) {
			if (textOf(row).contains(text)) {
				return row;
			}
		}
		return null;
	}

	/** Presses the OK button of the dialog last shown (a CommonDialog, with or without cancel). */
	public static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View ok = dialog.findViewById(R.id.common_dialog_ok_button);
		(ok.isShown() ? ok : dialog.findViewById(R.id.common_dialog_double_ok_button)).performClick();
	}

	/** The message of the dialog last shown. */
	public static String dialogMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_message)).getText().toString();
	}
}
