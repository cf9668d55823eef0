/*
 * Shows a list of image attachments in a swipeable pager with a page counter. When allowed, it
 * also shows a bottom bar whose delete button is wired to a listener built with this activity.
 * Intent extras are read before the views are built, because initViews needs the list, the start
 * page and the delete flag. Leaving with back returns RESULT_OK, carrying deletedFilePaths under
 * the deletefilePathList key. The static accessors give code outside the class access to the
 * private pager, adapter, lists and indicator.
 */
package com.cloud.classroom.pad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.adapter.ViewPageImageAdapter;
import com.cloud.classroom.pad.application.BaseActivity;

import java.util.ArrayList;

import unnamed.BrowseImagePageChangeListener;
import unnamed.BrowseImagePhotoTapListener;
import unnamed.DeleteCurrentImageClickListener;

public class BrowseImageFileActivity extends BaseActivity {
	/**
	 * Intent extra keys shared with the callers that launch this screen and read its result.
	 */
	public static final String filePathList = "filePathList";
	public static final String deletefilePathList = "deletefilePathList";
	public static final String fileCanDelete = "fileCanDelete";
	public static final String initImageBrowsePosition = "initImageBrowsePosition";
	public static final int ActivityResult = 18;
	
	/**
	 * Nothing in this class adds to this list; it is exposed through getDeletedFilePaths and sent
	 * back as the result.
	 */
	private ArrayList<AttachBean> deletedFilePaths = new ArrayList<AttachBean>();
	private RelativeLayout bottomBar;
	private ImageView deleteButton;
	private ViewPager viewPager;
	
	private ViewPageImageAdapter adapter;
	private TextView pageIndicator;
	private ArrayList<AttachBean> filePaths = new ArrayList<AttachBean>();
	private boolean canDelete = false;
	private int initPosition = 0;
	
	private void initViews() {
		bottomBar = (RelativeLayout) findViewById(R.id.browse_image_bottom_bar);
		deleteButton = (ImageView) findViewById(R.id.browse_image_delete);
		if (canDelete) {
			bottomBar.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new DeleteCurrentImageClickListener(this));
		}else {
			bottomBar.setVisibility(View.GONE);
		}
		pageIndicator = (TextView) findViewById(R.id.browse_image_indicator);
		viewPager = (ViewPager) findViewById(R.id.browse_image_view_pager);
		adapter = new ViewPageImageAdapter(BrowseImageFileActivity.this, filePaths);
		viewPager.setAdapter(adapter);
		// The counter is one-based: start position 0 in a list of 5 shows "1/5".
		viewPager.setCurrentItem(initPosition);
		pageIndicator.setText((initPosition+1)+"/"+filePaths.size());
		adapter.setListener(new BrowseImagePhotoTapListener(this));
		viewPager.setOnPageChangeListener(new BrowseImagePageChangeListener(this));
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Without the filePathList key all defaults stay: an empty list, position 0 and no delete
		// bar.
		if (extras != null && extras.containsKey(filePathList)) {
			canDelete = extras.getBoolean(fileCanDelete);
			filePaths  = (ArrayList<AttachBean>) extras.getSerializable(filePathList);
			initPosition = extras.getInt(initImageBrowsePosition);
		}
	}
	
	/**
	 * The result is RESULT_OK even when nothing was deleted; in that case the returned list is
	 * empty.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putSerializable(deletefilePathList, deletedFilePaths);
		intent.putExtras(extras);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_image);
		readIntentExtras();
		initViews();
	}
	
	@Override
	public void onReceiver(Intent intent) {
	}
	
	@Override
	public void releaseResources() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
//		4 为返回键
		boolean result = false;
		// Back always ends the screen through finishWithResult, so the caller receives the deleted
		// list. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			result = true;
		}else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	public static ViewPager getViewPager(BrowseImageFileActivity container) {
		return container.viewPager;
	}

	public static ArrayList<AttachBean> getFilePaths(BrowseImageFileActivity container) {
		return container.filePaths;
	}

	public static ArrayList<AttachBean> getDeletedFilePaths(BrowseImageFileActivity container) {
		return container.deletedFilePaths;
	}
	
	public static void setAdapter(BrowseImageFileActivity container,ViewPageImageAdapter adapter) {
		container.adapter = adapter;
	}

	public static TextView getPageIndicator(BrowseImageFileActivity container) {
		return container.pageIndicator;
	}

	public static void finishActivityOf(BrowseImageFileActivity container) {
		container.finishWithResult();
	}

	public static ViewPageImageAdapter getAdapter(
			BrowseImageFileActivity container) {
		return container.adapter;
	}

	public static int getInitPosition(BrowseImageFileActivity container) {
		return container.initPosition;
	}

}
