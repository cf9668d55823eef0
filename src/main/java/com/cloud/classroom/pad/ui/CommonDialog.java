/*
 * Alert-style dialog with a title, a message and one or two buttons. Setters store the texts, and
 * onCreate, which runs on the first show, applies them to the views. Setters called after that
 * change only the fields. The cancel text decides the layout: empty selects the layout where only
 * the ok button is wired, and non-empty shows the other layout with ok and cancel. Clicks go to
 * listener objects built with this dialog, and the window is sized to a share of the screen width.
 */
package com.cloud.classroom.pad.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.CommonDialogCancelClickListener;
import unnamed.CommonDialogConfirmClickListener;
import com.cloud.classroom.pad.R;

public class CommonDialog extends AlertDialog
{
	private TextView titleView = null;
	public TextView message = null;
	private Button okButton = null;
	private Button cancelButton = null;
	private String title = "提示";
	private String messageText = "";
	private String okButtonText = "";
	private String cancelButtonText = "";
	private Context context;
	private LinearLayout singleButtonLayout = null;
	private LinearLayout doubleButtonLayout = null;
	private CommonDialog$OnCommonDialog listener;

	public CommonDialog(Context context)
	{
		super(context);
		this.context = context;
	}

	public CommonDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}

	/**
	 * Gives code that holds only the dialog access to its listener; null until setListener is
	 * called.
	 */
	public static CommonDialog$OnCommonDialog getListener(
			CommonDialog dialog)
	{
		return dialog.listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_dialog);
		this.message = ((TextView) findViewById(R.id.common_dialog_message));
		this.titleView = ((TextView) findViewById(R.id.title));
		// An empty bitmap drawable is set as the window background in place of the default dialog
		// one.
		getWindow().setBackgroundDrawable(new BitmapDrawable());

		this.singleButtonLayout = ((LinearLayout) findViewById(R.id.common_dialog_single_button_layout));
		this.doubleButtonLayout = ((LinearLayout) findViewById(R.id.common_dialog_double_button_layout));

		this.message.setText(this.messageText);
		this.titleView.setText(this.title);
		// Null cancel text would throw here. An empty string picks the layout where the ok button
		// is the only one given text and a click listener.
		if (this.cancelButtonText.equals("")) {
			this.doubleButtonLayout.setVisibility(View.VISIBLE);
			this.singleButtonLayout.setVisibility(View.GONE);
			this.okButton = ((Button) findViewById(R.id.common_dialog_double_ok_button));
		} else {
			this.doubleButtonLayout.setVisibility(View.GONE);
			this.singleButtonLayout.setVisibility(View.VISIBLE);
			this.okButton = ((Button) findViewById(R.id.common_dialog_ok_button));
			this.cancelButton = ((Button) findViewById(R.id.common_dialog_cancel_button));
			this.cancelButton.setText(this.cancelButtonText);
			this.cancelButton.setOnClickListener(new CommonDialogCancelClickListener(this));
		}

		// okButton is assigned in both branches, so its text and click listener are set whichever
		// layout is used.
		this.okButton.setText(this.okButtonText);
		this.okButton.setOnClickListener(new CommonDialogConfirmClickListener(this));

		setDialogAttributes();
	}

	/**
	 * Stores the cancel button text. A non-empty value set before the first show selects the
	 * layout with a cancel button.
	 */
	public void setCancle_text(String text)
	{
		this.cancelButtonText = text;
	}

	public void setDialogAttributes()
	{
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window
				.getAttributes();
		new DisplayMetrics();
		// The width is 38% of the screen width: 1280 pixels gives 486 after truncation.
		attributes.width = ((int) (0.38D * this.context.getResources()
				.getDisplayMetrics().widthPixels));

		window.setAttributes(attributes);
		window.setGravity(Gravity.CENTER);
	}

	public void setListener(CommonDialog$OnCommonDialog listener)
	{
		this.listener = listener;
	}

	public void setMsg(String text)
	{
		this.messageText = text;
	}

	public void setShowOkButtonText(String text)
	{
		this.okButtonText = text;
	}

	/**
	 * Only records the text for onCreate. Because it takes a String, a String argument reaches
	 * this method and not the dialog's own setTitle(CharSequence).
	 */
	public void setTitle(String text)
	{
		this.title = text;
	}

	@Override
	public void show()
	{
		super.show();
	}
}
