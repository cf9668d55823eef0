/*
 * Home screen for lesson preparation, made of a menu bar built by PreparationViewAdapter and
 * content areas driven by PreparationManager. onCreate wires the views and the menu, creates the
 * manager over the two content layouts, then opens item 1, which shows the class layout and the
 * preparation fragment. Menu clicks go through onItemClick into switchHomeMenu, where only item 1
 * has a case. Any other value leaves the class layout as it was and the preparation layout hidden.
 */
package com.cloud.classroom.pad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cloud.classroom.pad.adapter.PreparationViewAdapter;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.preparation.fragments.PreparationManager;
import com.melvoza.pad.R;

import java.util.ArrayList;

public class PrepareLessonsActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener {
	private View takeClassLayout, prepareLessonLayout;
	private LinearLayout prepareMenuView;
	private PreparationViewAdapter homeViewAdapter;
	private ArrayList<PreparationViewAdapter.PreparationMenuBean> mMainMenuList = new ArrayList<PreparationViewAdapter.PreparationMenuBean>();
	private PreparationManager mPreparationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preparation_home);
		// Order matters: initView finds the layouts that firstLoadData hands to
		// PreparationManager, and switchHomeMenu needs that manager for item 1.
		initView();
		firstLoadData();
		switchHomeMenu(1, true);
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

	private void initView() {
		takeClassLayout = findViewById(R.id.take_class_layout);
		prepareLessonLayout = findViewById(R.id.prepare_lessons_layout);

		prepareMenuView = (LinearLayout) findViewById(R.id.prepare_menu_view);
		homeViewAdapter = new PreparationViewAdapter(this, prepareMenuView);
		homeViewAdapter.setOnItemClickListener(this);
		initMainMenuData();
	}

	private void initMainMenuData() {
		// Cleared first so a repeat call rebuilds the five entries instead of adding five more.
		mMainMenuList.clear();

		// Entries are numbered 1 to 5 in menu order; case 1 in switchHomeMenu matches this first
		// one.
		mMainMenuList.add(new PreparationViewAdapter.PreparationMenuBean("上课", 1, R.drawable.main_menu_class_normal, R.drawable.main_menu_class_checked, 0));
		mMainMenuList.add(new PreparationViewAdapter.PreparationMenuBean("备课", 2, R.drawable.main_menu_homework_normal, R.drawable.main_menu_homework_checked, 0));
		mMainMenuList.add(new PreparationViewAdapter.PreparationMenuBean("笔记", 3, R.drawable.main_menu_homework_normal, R.drawable.main_menu_homework_checked, 0));
		mMainMenuList.add(new PreparationViewAdapter.PreparationMenuBean("素材", 4, R.drawable.main_menu_circle_normal, R.drawable.main_menu_circle_checked, 0));
		mMainMenuList.add(new PreparationViewAdapter.PreparationMenuBean("设置", 5, R.drawable.main_menu_find_normal, R.drawable.main_menu_find_checked, 0));
		homeViewAdapter.setSlidingMenuDataList(mMainMenuList);
	}

	/***
	 * 初始化数据
	 */
	public void firstLoadData() {
		mPreparationManager = new PreparationManager(this, getFragmentManager(), takeClassLayout, prepareLessonLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getModelNumber();
	}

	/***
	 * 切换首页内容显示
	 * 
	 * @param itemID
	 */
	public void switchHomeMenu(int itemID, boolean fromCheckChange) {//itemid menu中identification
		// Hidden before the switch, so every call, matched or not, ends with the preparation
		// layout hidden; case 1 hides it again after showing the class layout.
		prepareLessonLayout.setVisibility(View.GONE);
		switch (itemID) {
		case 1:
			takeClassLayout.setVisibility(View.VISIBLE);
			prepareLessonLayout.setVisibility(View.GONE);
			mPreparationManager.showPreparationFragment(getFragmentManager());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The adapter position arg2 is passed straight through as the item ID, and the bean's own
		// number is not looked up. Only a click reported at position 1 reaches the case that shows
		// the class content.
		switchHomeMenu(arg2, true);
	}
}
