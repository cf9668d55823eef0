package com.cloud.classroom.pad.preparation.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

/*
 * 备课管理类
 * */
public class PreparationManager {
	private FragmentManager fragmentManager;
	private View takeClassLayout;
	private View prepareLessonLayout;
	private int layoutId = -1;
	private Activity activity;
	
	public PreparationManager(Activity activity,FragmentManager fragmentManager,View takeClassLayout,View prepareLessonLayout){
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		this.takeClassLayout = takeClassLayout;
		this.prepareLessonLayout = prepareLessonLayout;
	}
	
	/**
	 * Uses the FragmentManager passed in here, not the one stored by the constructor, so the
	 * caller picks which manager hosts the class fragment.
	 */
	public void showPreparationFragment(FragmentManager fragmentManager) {
		takeClassFragment(fragmentManager);
	}

	/*
    	*课堂fragment
    	*/
	private void takeClassFragment(FragmentManager fragmentManager) {

	}

	
}
