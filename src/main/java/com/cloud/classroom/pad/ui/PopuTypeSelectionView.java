/*
 * Bar of up to three clickable condition items, inflated from popu_type_selection_view into this
 * layout. setConditions fills the texts and hides unused items. The click listeners built in the
 * constructor receive this view, and the getters expose the item views, the texts and the
 * OnPopuTypeSelectionViewItemClick callback. setTextNormal gives all three texts the same colour
 * again.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.R;

import unnamed.TypeSelectionOneClickListener;
import unnamed.TypeSelectionThreeClickListener;
import unnamed.TypeSelectionTwoClickListener;

/**
 * 条件选择栏：最多三项，点击一项时高亮该项并回调位置和文字
 */
public class PopuTypeSelectionView extends LinearLayout {

	/**
	 * Callback that receives the clicked item view, its position and a string.
	 */
	public interface OnPopuTypeSelectionViewItemClick {
		void OnItemClick(View view, int position, String id);
	}

	private View oneView;
	private View twoView;
	private View threeView;
	private TextView oneText;
	private TextView twoText;
	private TextView threeText;
	private OnPopuTypeSelectionViewItemClick listener;

	public PopuTypeSelectionView(Context context) {
		this(context, null);
	}

	public PopuTypeSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with attachToRoot true, so the layout's children become children of this
		// LinearLayout and the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.popu_type_selection_view, this, true);
		// The default blue background is applied only when the XML attributes did not set one.
		if (getBackground() == null) {
			setBackgroundColor(Color.parseColor("#ff3a8ee6"));
		}
		oneView = findViewById(R.id.type_selection_one);
		twoView = findViewById(R.id.type_selection_two);
		threeView = findViewById(R.id.type_selection_three);
		oneText = (TextView) findViewById(R.id.type_selection_one_text);
		twoText = (TextView) findViewById(R.id.type_selection_two_text);
		threeText = (TextView) findViewById(R.id.type_selection_three_text);
		oneView.setOnClickListener(new TypeSelectionOneClickListener(this));
		twoView.setOnClickListener(new TypeSelectionTwoClickListener(this));
		threeView.setOnClickListener(new TypeSelectionThreeClickListener(this));
	}

	/**
	 * 设置各项文字，多余的项隐藏
	 */
	public void setConditions(String[] conditions) {
		// Items are handled by index, with i pairing each container view with its text view.
		View[] views = { oneView, twoView, threeView };
		TextView[] texts = { oneText, twoText, threeText };
		for (int i = 0; i < views.length; i++) {
			// A null array hides all three items, and entries beyond the third are ignored. For
			// example, {"A","B"} shows items one and two and hides item three.
			if (conditions != null && i < conditions.length) {
				texts[i].setText(conditions[i]);
				views[i].setVisibility(View.VISIBLE);
			} else {
				views[i].setVisibility(View.GONE);
			}
		}
	}

	public void setFirstTypeText(String text) {
		oneText.setText(text);
	}

	/**
	 * Uses the same colour for all three, leaving no item highlighted.
	 */
	public void setTextNormal() {
		oneText.setTextColor(Color.parseColor("#ffd6e6f8"));
		twoText.setTextColor(Color.parseColor("#ffd6e6f8"));
		threeText.setTextColor(Color.parseColor("#ffd6e6f8"));
	}

	public void setListener(OnPopuTypeSelectionViewItemClick listener) {
		this.listener = listener;
	}

	public OnPopuTypeSelectionViewItemClick getListener() {
		return listener;
	}

	public View getOneView() {
		return oneView;
	}

	public View getTwoView() {
		return twoView;
	}

	public View getThreeView() {
		return threeView;
	}

	public TextView getOneText() {
		return oneText;
	}

	public TextView getTwoText() {
		return twoText;
	}

	public TextView getThreeText() {
		return threeText;
	}
}
