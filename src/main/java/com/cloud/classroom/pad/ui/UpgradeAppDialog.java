/*
 * Dialog whose title, message and button texts sit in fields with defaults and are copied into the
 * upgrade_dialog views in onCreate. The confirm and cancel listeners are built with this dialog,
 * and getListener exposes the OnUpgradeAppDialog callback.
 */
package com.cloud.classroom.pad.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.pad.R;

import unnamed.UpgradeDialogCancelListener;
import unnamed.UpgradeDialogConfirmListener;

/**
 * 升级提示对话框：标题、说明、"下载安装"和取消按钮。取消文字为空时只有确定按钮。
 * 文字在onCreate中读取，需在第一次show之前设置。
 */
public class UpgradeAppDialog extends Dialog {

	public interface OnUpgradeAppDialog {
		void OnClick(boolean result);
	}

	private String title = "提示";
	private String msg = "";
	private String okButtonText = "确定";
	/**
	 * Empty by default, so the dialog shows only the confirm button unless a cancel text is set.
	 */
	private String cancelText = "";
	private OnUpgradeAppDialog listener;

	public UpgradeAppDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade_app_dialog);
		((TextView) findViewById(R.id.upgrade_dialog_title)).setText(title);
		((TextView) findViewById(R.id.upgrade_dialog_message)).setText(msg);
		Button okButton = (Button) findViewById(R.id.upgrade_dialog_ok);
		okButton.setText(okButtonText);
		okButton.setOnClickListener(new UpgradeDialogConfirmListener(this));
		Button cancelButton = (Button) findViewById(R.id.upgrade_dialog_cancel);
		// Only the exact empty string hides the cancel button, and in that case no click listener
		// is attached to it.
		if (cancelText.equals("")) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setText(cancelText);
			cancelButton.setOnClickListener(new UpgradeDialogCancelListener(this));
		}
	}

	/**
	 * This String overload only stores the text for onCreate; it does not set the window title the
	 * way Dialog's own setTitle does.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOkButtonText(String text) {
		this.okButtonText = text;
	}

	public void setCancletext(String text) {
		this.cancelText = text;
	}

	public void setListener(OnUpgradeAppDialog listener) {
		this.listener = listener;
	}

	public OnUpgradeAppDialog getListener() {
		return listener;
	}
}
