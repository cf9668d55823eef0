/*
 * Hosts a ToolbarNewWebFragment for a notebook entry. With a NoteBook extra the fragment opens
 * that note; otherwise it starts a new one from the value 2000 and the content string.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.bean.NoteBook;
import com.cloud.classroom.pad.toolbar.fragments.ToolbarNewWebFragment;
import com.melvoza.pad.R;

/***
 * 工具箱笔记文件
 */
public class ToolbarNoteBookActivity extends BaseActivity {
	public static final int ActivityResult = 80;
	private ToolbarNewWebFragment mToolbarNewWebFragment;
	private NoteBook noteBook;
	/**
	 * Starts empty and nothing in this class changes it, so a new note always begins blank.
	 */
	private String content = "";// 笔记内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before building the fragment, since noteBook decides which newInstance overload is
		// used.
		getBundleValue();
		setContentView(R.layout.friendscircle_replay_layout);
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		if (noteBook == null) {
			mToolbarNewWebFragment = ToolbarNewWebFragment.newInstance(2000, content);
		} else {
			mToolbarNewWebFragment = ToolbarNewWebFragment.newInstance(noteBook);
		}
		fragmentTransaction.add(R.id.fragment_exittext, mToolbarNewWebFragment);
		fragmentTransaction.commit();
	}

	private void getBundleValue() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The key must match the caller's; any other key leaves noteBook null.
			if (bundle.containsKey("NoteBook")) {
				noteBook = (NoteBook) bundle.getSerializable("NoteBook");
			}
		}
	}

	@Override
	public void releaseResources() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
