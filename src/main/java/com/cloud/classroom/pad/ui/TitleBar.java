/*
 * Title bar built from title_bar, with a left area holding an image and text, a title, and a right
 * area showing either an image or a text button. The left area's visibility is recomputed from its
 * two children after each change. The right-side setters switch between image and text and show or
 * hide the whole right area. Colours are strings passed to Color.parseColor, which throws
 * IllegalArgumentException for an unknown format.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.R;

/**
 * 标题栏：左侧图片/文字、标题、右侧图片/文字按钮、背景色。
 * 左右两侧在设置之前不显示。
 */
public class TitleBar extends FrameLayout {
	private View rootLayout;
	private View leftLayout;
	private ImageView leftImage;
	private TextView leftText;
	private TextView titleText;
	private View rightLayout;
	private ImageView rightImage;
	private TextView rightText;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot false, inflate returns the layout's own root, kept in rootLayout for
		// the background colour; addView then attaches it.
		rootLayout = LayoutInflater.from(context).inflate(R.layout.title_bar, this, false);
		addView(rootLayout);
		leftLayout = rootLayout.findViewById(R.id.title_bar_left_layout);
		leftImage = (ImageView) rootLayout.findViewById(R.id.title_bar_left_image);
		leftText = (TextView) rootLayout.findViewById(R.id.title_bar_left_text);
		titleText = (TextView) rootLayout.findViewById(R.id.title_bar_title);
		rightLayout = rootLayout.findViewById(R.id.title_bar_right_layout);
		rightImage = (ImageView) rootLayout.findViewById(R.id.title_bar_right_image);
		rightText = (TextView) rootLayout.findViewById(R.id.title_bar_right_text);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setTitleColor(String color) {
		titleText.setTextColor(Color.parseColor(color));
	}

	public void setTitleBackgroundColor(String color) {
		rootLayout.setBackgroundColor(Color.parseColor(color));
	}

	/**
	 * 左侧图片，resId小于等于0时隐藏
	 */
	public void setLeftImage(int resId) {
		// Zero or a negative value hides the image; the left area stays visible if the text is
		// showing.
		if (resId > 0) {
			leftImage.setImageResource(resId);
			leftImage.setVisibility(View.VISIBLE);
		} else {
			leftImage.setVisibility(View.GONE);
		}
		updateLeftLayout();
	}

	/**
	 * 左侧文字，空字符串时隐藏
	 */
	public void setLeftText(String text) {
		leftText.setText(text);
		// Null or empty text hides the text view.
		leftText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		updateLeftLayout();
	}

	public void setLeftTextColor(String color) {
		leftText.setTextColor(Color.parseColor(color));
	}

	/**
	 * 左侧返回箭头加文字
	 */
	public void setLeftWithArrowBack(String text) {
		setLeftImage(R.drawable.title_back_icon);
		setLeftText(text);
	}

	/**
	 * The click target is the whole left area, image and text together.
	 */
	public void setTitleLeftClick(OnClickListener listener) {
		leftLayout.setOnClickListener(listener);
	}

	/**
	 * 右侧图片，resId小于等于0时隐藏整个右侧按钮
	 */
	public void setRightImage(int resId) {
		if (resId > 0) {
			rightImage.setImageResource(resId);
			rightImage.setVisibility(View.VISIBLE);
			// Image and text share the right area, so showing one hides the other.
			rightText.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
		} else {
			rightLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 右侧文字，空字符串时隐藏整个右侧按钮
	 */
	public void setRightText(String text) {
		rightText.setText(text);
		// Clears any background left by setRightButton, so plain text can follow a button look.
		rightText.setBackgroundDrawable(null);
		rightText.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		// The text view is made visible even for empty text, but then the whole right area is
		// hidden.
		rightLayout.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setRightTextColor(String color) {
		rightText.setTextColor(Color.parseColor(color));
	}

	/**
	 * 右侧按钮：背景图、文字、文字颜色
	 */
	public void setRightButton(int backgroundResId, String text, String color) {
		// Order matters here: setRightText clears the background, so the background must be set
		// after it.
		setRightText(text);
		rightText.setBackgroundResource(backgroundResId);
		setRightTextColor(color);
	}

	public void setTitleRightClick(OnClickListener listener) {
		rightLayout.setOnClickListener(listener);
	}

	private void updateLeftLayout() {
		// The left area shows when either child shows. For example, setLeftImage(0) after
		// setLeftText("返回") keeps it visible, and clearing the text as well hides it.
		boolean shown = leftImage.getVisibility() == View.VISIBLE || leftText.getVisibility() == View.VISIBLE;
		leftLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
