/*
 * Shows a row of toolbar icons and routes each tap by view id. Photo, audio and video taps go
 * straight to a RichMediaToolsUtils built on the host activity. The file and notebook taps are
 * passed up to the OnToolbarFramentListener so that its owner can open the matching panel.
 */
package com.cloud.classroom.pad.toolbar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;
import com.melvoza.pad.R;

public class ToolbarFragment extends BaseFragment implements View.OnClickListener{
	private ImageView photoIV;
	private ImageView recordIV;
	private ImageView videoIV;
	private ImageView fileIV;
	private ImageView notebookIV;
	
	private RichMediaToolsUtils mRichMediaToolsUtils;
	
	private OnToolbarFramentListener mListener;
	
	/**
	 * Implemented by the owner that swaps in the folder or notebook panel; this fragment opens
	 * neither itself.
	 */
	public interface OnToolbarFramentListener {
		void onToolbarFolderListener();
		void onToolbarNoteBookListener();
	}
	public ToolbarFragment() {
		// Required empty public constructor
	}
	
	public static ToolbarFragment newInstance() {
		ToolbarFragment fragment = new ToolbarFragment();
		return fragment;
	}
	/**
	 * Must be called before the file or notebook icon is tapped, because onClick calls the
	 * listener without a null check.
	 */
	public void setToolbarClickListener(OnToolbarFramentListener listener) {
		this.mListener = listener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_toolbar, container, false);
		photoIV = (ImageView) view.findViewById(R.id.photo_iv);
		recordIV = (ImageView) view.findViewById(R.id.record_iv);
		videoIV = (ImageView) view.findViewById(R.id.video_iv);
		fileIV = (ImageView) view.findViewById(R.id.file_iv);
		notebookIV = (ImageView) view.findViewById(R.id.notebook_iv);
		
		photoIV.setOnClickListener(this);
		recordIV.setOnClickListener(this);
		videoIV.setOnClickListener(this);
		fileIV.setOnClickListener(this);
		notebookIV.setOnClickListener(this);
		
		// Built along with the view; taps can only arrive after onCreateView returns, so the
		// helper is ready by then.
		mRichMediaToolsUtils = new RichMediaToolsUtils(getActivity());
		return view;
	}
	@Override
	public void fragmentVisiable() {
		
	}
	@Override
	public void fragmentInVisiable() {
		
	}
	@Override
	public void onReceiver(Intent intent) {
		
	}
	@Override
	public void releaseResources() {
		
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.photo_iv:
			// The photo target path is fetched from CommonUtils.getBitmapFilePath at tap time, not
			// when the view is built.
			mRichMediaToolsUtils.takephoto(CommonUtils.getBitmapFilePath());
			break;
		case R.id.record_iv:
			// The value passed is 30 * 60 * 1000 = 1,800,000.
			mRichMediaToolsUtils.recordAudio(30 * 60 * 1000);
			break;
		case R.id.video_iv:
			mRichMediaToolsUtils.cameraShooting();
			break;
		case R.id.notebook_iv:
			mListener.onToolbarNoteBookListener();
			break;
		case R.id.file_iv:
			mListener.onToolbarFolderListener();
			break;
		default:
			break;
		}
	}
}
