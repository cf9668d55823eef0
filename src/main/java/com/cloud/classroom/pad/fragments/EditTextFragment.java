/*
 * Edits one line of text whose length is capped at a limit passed in the arguments, starting from
 * a given text. The cancel and confirm buttons are handled by separate listener classes built with
 * this fragment. Those classes reach the host callback and the EditText through the static
 * accessors. The host activity receives the result only if it implements
 * OnEditTextFragementListener.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;

import unnamed.EditTextConfirmClickListener;
import unnamed.EditTextFinishClickListener;

/**
 * 编辑一行文字（不超过给定长度），确定后交给宿主
 */
public class EditTextFragment extends BaseFragment {

	public interface OnEditTextFragementListener {
		void OnEditText(String text);
	}

	private OnEditTextFragementListener listener;
	private EditText editText;

	public static EditTextFragment newInstance(int maxLength, String text) {
		EditTextFragment fragment = new EditTextFragment();
		Bundle bundle = new Bundle();
		// These keys must match the keys read back in onCreateView.
		bundle.putInt("MaxLength", maxLength);
		bundle.putString("Text", text);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host does not implement the interface, listener stays null.
		if (activity instanceof OnEditTextFragementListener) {
			listener = (OnEditTextFragementListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_text, container, false);
		editText = (EditText) view.findViewById(R.id.edit_text_input);
		// The filter is installed before setText. An initial text longer than MaxLength is
		// therefore cut to MaxLength as well.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(getArguments().getInt("MaxLength")) });
		editText.setText(getArguments().getString("Text"));
		view.findViewById(R.id.edit_text_cancel).setOnClickListener(new EditTextFinishClickListener(this));
		view.findViewById(R.id.edit_text_confirm).setOnClickListener(new EditTextConfirmClickListener(this));
		return view;
	}

	/**
	 * Exposes private state to the click listener classes by taking the fragment as an argument.
	 */
	public static OnEditTextFragementListener getListener(EditTextFragment fragment) {
		return fragment.listener;
	}

	public static EditText getEditText(EditTextFragment fragment) {
		return fragment.editText;
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}
}
