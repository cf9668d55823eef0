/*
 * Dialog showing a progress indicator and a message, built from progress_common_dialog.
 */
package com.cloud.classroom.pad.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.cloud.classroom.pad.R;

/**
 * 进度对话框：转圈加提示文字，setMessage在显示前后都可调用
 */
public class ProgressCommonDialog extends Dialog {
	private TextView messageView;
	/**
	 * Kept so that a message set before onCreate, while messageView is still null, is applied once
	 * the view exists.
	 */
	private String message = "";

	public ProgressCommonDialog(Context context) {
		super(context);
	}

	public ProgressCommonDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_common_dialog);
		messageView = (TextView) findViewById(R.id.progress_dialog_message);
		messageView.setText(message);
	}

	public void setMessage(String message) {
		this.message = message;
		// messageView is null until the dialog is first created; onCreate then applies the stored
		// message.
		if (messageView != null) {
			messageView.setText(message);
		}
	}
}
