/*
 * Inflates a layout with five platform image views, keeps them in fields, and sets up a
 * transparent title bar whose back action goes to an OpenPlatFormBackClickListener. The visibility
 * hooks, onReceiver and releaseResources have no bodies, and onCreate only calls super. Nothing
 * else in the class refers to the five icon fields.
 */
package com.cloud.classroom.pad.setting.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;

import unnamed.OpenPlatFormBackClickListener;

public class OpenPlatFormFragment extends BaseFragment{

	private ImageView platformIcon1;
	private ImageView platformIcon2;
	private ImageView platformIcon3;
	private ImageView platformIcon4;
	private ImageView platformIcon5;
	
	public static OpenPlatFormFragment newInstance() {
		OpenPlatFormFragment fragment = new OpenPlatFormFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public OpenPlatFormFragment() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_update, container,
				false);
		platformIcon1 = (ImageView) view.findViewById(R.id.iv_platform_icon1);
		platformIcon2 = (ImageView) view.findViewById(R.id.iv_platform_icon2);
		platformIcon3 = (ImageView) view.findViewById(R.id.iv_platform_icon3);
		platformIcon4 = (ImageView) view.findViewById(R.id.iv_platform_icon4);
		platformIcon5 = (ImageView) view.findViewById(R.id.iv_platform_icon5);
		
		// initTitleBar gets the inflated view before any setTitle call, the same order every
		// fragment here uses, since those setters act on the bar it prepares.
		initTitleBar(view);
		setTitle("应用分享");
		setTitleLeftText("返回");
		// The eight-digit ARGB colour string has alpha 00, which makes the title bar fully
		// transparent so the layout behind it shows through.
		setTitleBackgroundColor("#00000000");
		setTitleLeftClick(new OpenPlatFormBackClickListener(this));
		return view;
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}
}
