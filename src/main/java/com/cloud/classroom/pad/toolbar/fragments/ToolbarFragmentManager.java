/*
 * Coordinates the toolbar panels on a shared FragmentManagerStack. initToolbarFragment pushes the
 * toolbar. Its folder and notebook taps come back here and push the file explorer or the notebook
 * fragment on top. Each fragment is created once and reused while its field stays set, and every
 * push starts a fresh transaction. Back presses from either pushed panel arrive at onFragmentBack,
 * which pops the top of the stack.
 */
package com.cloud.classroom.pad.toolbar.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.cloud.classroom.pad.application.FragmentManagerStack;

@SuppressLint("CommitTransaction")
public class ToolbarFragmentManager implements ToolbarFragment.OnToolbarFramentListener, ToolFileExplorerFragment.OnToolFileExplorerFragmentListener{
	private ToolbarFragment mToolbarFragment;
	private ToolFileExplorerFragment mToolFileExplorerFragment;
	private ToolNoteBookFragment mToolNoteBookFragment;
	private FragmentManagerStack mFragmentManagerStack;
	private FragmentManager mFragmentManager;

	/**
	 * Only the FragmentManager and the stack are kept, and every later call uses both.
	 */
	public ToolbarFragmentManager(Activity activity,
			FragmentManager fragmentManager,
			FragmentManagerStack fragmentManagerStack, View aboveView) {
		this.mFragmentManagerStack = fragmentManagerStack;
		this.mFragmentManager = fragmentManager;
	}
	
	public void initToolbarFragment() {
		ToolbarFragment();
	}
	
	private void ToolbarFragment() {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		// Created lazily, so a repeated init pushes the same instance again.
		if (mToolbarFragment == null) {
			mToolbarFragment = ToolbarFragment.newInstance();
			mToolbarFragment.setToolbarClickListener(this);
		}
		mFragmentManagerStack.addFragment(ft, mToolbarFragment, false);
	}

	@Override
	public void onToolbarFolderListener() {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mToolFileExplorerFragment == null) {
			mToolFileExplorerFragment = ToolFileExplorerFragment.newInstance();
			mToolFileExplorerFragment
					.setOnToolFileExplorerFragmentListener(this);
		}
		mToolFileExplorerFragment.setOnToolFileExplorerFragmentListener(this);
		mFragmentManagerStack.addFragment(ft, mToolFileExplorerFragment, false);
	}

	@Override
	public void onToolbarNoteBookListener() {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mToolNoteBookFragment == null) {
			mToolNoteBookFragment = ToolNoteBookFragment.newInstance();
			// The notebook fragment reports back through the file explorer's listener interface,
			// so one onFragmentBack serves both panels.
			mToolNoteBookFragment
					.setOnToolFileExplorerFragmentListener(this);
		}
		mToolNoteBookFragment.setOnToolFileExplorerFragmentListener(this);
		mFragmentManagerStack.addFragment(ft, mToolNoteBookFragment, false);
	}
	
	/**
	 * Releases and forgets the explorer and toolbar fragments, so the next open builds new ones;
	 * the notebook fragment reference is kept.
	 */
	public void clearFragment() {
		if (mToolFileExplorerFragment != null) {
			mToolFileExplorerFragment.releaseResources();
			mToolFileExplorerFragment = null;
		}
		if (mToolbarFragment != null) {
			mToolbarFragment.releaseResources();
			mToolbarFragment = null;
		}
	}

	@Override
	public void onFragmentBack() {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		mFragmentManagerStack.removeFragment(ft);
		// Dropping the explorer reference means the next folder tap builds a new explorer, while
		// the notebook fragment stays cached.
		mToolFileExplorerFragment = null;
	}
	
}
