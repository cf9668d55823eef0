/*
 * Controller, not a view, that wires up the search box and the clear and cancel buttons found
 * under a given root view. The constructor attaches touch, key, focus, text-change and click
 * listeners, each built with this object, and the getters expose its fields and callbacks.
 * clearFocus hides the cancel button again until the next single tap.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cloud.classroom.pad.R;

import unnamed.SearchBarCancelClickListener;
import unnamed.SearchBarClearClickListener;
import unnamed.SearchBarFocusChangeListener;
import unnamed.SearchBarKeyListener;
import unnamed.SearchBarTextWatcher;
import unnamed.SearchBarTouchListener;

/**
 * 搜索框：在rootView中查找search_view_bar布局的输入框、清除和取消按钮。
 * 回车把去掉首尾空格的关键词交给SearchViewCallBack.OnSearch，点击输入框通知OnSoftInputModeClickListener。
 */
public class SearchViewBar {

	/**
	 * 搜索回调
	 */
	public interface SearchViewCallBack {
		void OnSearch(String content);

		void OnCancel();
	}

	/**
	 * 软键盘模式回调
	 */
	public interface OnSoftInputModeClickListener {
		void onSoftInputModeClick();

		void onHideSoftInputMode();
	}

	/**
	 * Used to reach the input method service in hideSoftInputFromWindow.
	 */
	private Context context;
	private EditText searchEditText;
	private View clearButton;
	private View cancelButton;
	/**
	 * Exposed through getGestureDetector; this class makes no other use of it.
	 */
	private GestureDetector gestureDetector;
	private SearchViewCallBack searchListener;
	private OnSoftInputModeClickListener softInputListener;

	public SearchViewBar(Context context, View rootView) {
		this.context = context;
		searchEditText = (EditText) rootView.findViewById(R.id.search_view_edit);
		clearButton = rootView.findViewById(R.id.search_view_clear);
		cancelButton = rootView.findViewById(R.id.search_view_cancel);
		// A single tap shows the cancel button and notifies the listener. Returning false leaves
		// the tap unconsumed by the detector.
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				cancelButton.setVisibility(View.VISIBLE);
				// softInputListener may be unset; the tap still shows the cancel button.
				if (softInputListener != null) {
					softInputListener.onSoftInputModeClick();
				}
				return false;
			}
		});
		searchEditText.setOnTouchListener(new SearchBarTouchListener(this));
		searchEditText.setOnKeyListener(new SearchBarKeyListener(this));
		searchEditText.setOnFocusChangeListener(new SearchBarFocusChangeListener(this));
		searchEditText.addTextChangedListener(new SearchBarTextWatcher(this));
		clearButton.setOnClickListener(new SearchBarClearClickListener(this));
		cancelButton.setOnClickListener(new SearchBarCancelClickListener(this));
	}

	public void setSearchViewCallBack(SearchViewCallBack listener) {
		this.searchListener = listener;
	}

	public void setOnSoftInputModeClickListener(OnSoftInputModeClickListener listener) {
		this.softInputListener = listener;
	}

	public SearchViewCallBack getSearchListener() {
		return searchListener;
	}

	public OnSoftInputModeClickListener getSoftInputListener() {
		return softInputListener;
	}

	public EditText getSearchEditText() {
		return searchEditText;
	}

	public View getClearButton() {
		return clearButton;
	}

	public View getCancelButton() {
		return cancelButton;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public void setText(String text) {
		searchEditText.setText(text);
		// Puts the cursor after the new text instead of at the start.
		searchEditText.setSelection(searchEditText.getText().length());
	}

	public void clearData() {
		// Empties the text but leaves focus and the cancel button as they are.
		searchEditText.setText("");
	}

	public void clearFocus() {
		searchEditText.clearFocus();
		cancelButton.setVisibility(View.GONE);
	}

	public void hideSoftInputFromWindow() {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the edit box's window token, so it acts on the window holding the box; flags are 0.
		manager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}
}
