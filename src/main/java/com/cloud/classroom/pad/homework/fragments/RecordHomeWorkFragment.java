/*
 * Shows a homework prompt as text and a pager of images, and records an audio answer against a
 * one-second timer. Pressing record sends a pause action to PadAudioService, binds RecorderService
 * with the target path, and starts Handler ticks that count down from recordMaxTime, or up from
 * zero when no limit is set. Recording stops on a second press, on close, when the countdown hits
 * zero, or when the fragment is destroyed or detached. The host activity must implement
 * OnRecordAudioListener.
 */
package com.cloud.classroom.pad.homework.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ViewPageImageAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.fragments.RecordingAudioFragment$OnRecordAudioListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.PageIndicatorListener;
import unnamed.RecorderServiceConnection;

public class RecordHomeWorkFragment extends BaseFragment implements
		Callback, OnClickListener {

	private String text = "";
	private ArrayList<AttachBean> attachBeans = new ArrayList<AttachBean>();
	private TextView descriptionView;
	private RelativeLayout imageContainer;
	private ViewPager imagePager;
	private TextView pageIndicator;
	private ImageView toggleButton;
	private ViewPageImageAdapter imageAdapter;
	private RecordingAudioFragment$OnRecordAudioListener recordListener;
	private boolean recording = false;
	private ImageView closeButton;
	/**
	 * Built with this fragment as its Callback, so every message lands in handleMessage.
	 */
	private Handler handler = new Handler(this);
	private TextView timeView;
	private String audioFilePath = "";

	/**
	 * Stays -1 when no arguments were read. Any value of zero or below makes the timer count up.
	 */
	private int recordMaxTime = -1;
	/**
	 * Reset at each start to recordMaxTime, or 0 when there is no limit. Each tick changes it by
	 * 1000, and ticks are sent 1000 ms apart.
	 */
	private int elapsedTime = -1;
	private LinearLayout textContainer;

	public static TextView getPageIndicator(RecordHomeWorkFragment fragment) {
		return fragment.pageIndicator;
	}

	public static ArrayList<AttachBean> getAttachBeans(RecordHomeWorkFragment fragment) {
		return fragment.attachBeans;
	}

	public static void setRecording(RecordHomeWorkFragment fragment, boolean recording) {
		fragment.recording = recording;
	}

	public static String getAudioFilePath(RecordHomeWorkFragment fragment) {
		return fragment.audioFilePath;
	}

	public static Handler getHandler(RecordHomeWorkFragment fragment) {
		return fragment.handler;
	}

	/**
	 * The record button shows the input level while recording.
	 */
	public static ImageView getVoiceImage(RecordHomeWorkFragment fragment) {
		return fragment.toggleButton;
	}

	public static RecordHomeWorkFragment newInstance(
			ArrayList<AttachBean> attachBeans, String text,
			String audioFilePath, int recordMaxTime) {
		RecordHomeWorkFragment instance = new RecordHomeWorkFragment();
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		bundle.putInt("recordMaxTime", recordMaxTime);
		bundle.putString("audioFilePath", audioFilePath);
		bundle.putSerializable("AttachBeanList", attachBeans);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	/**
	 * Example with recordMaxTime 5000: the start fires the first tick at once, showing 4000, then
	 * 3000, 2000 and 1000 a second apart. The fifth tick reaches 0, stops the service and hands
	 * the path to the host. Counting up goes from 0 to 1000 on the first tick, so it never hits 0
	 * and stops only by hand.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// counts down from the maximum time if one is set, otherwise counts up
		if (recordMaxTime > 0) {
			elapsedTime -= 1000;
		} else {
			elapsedTime += 1000;
		}
		timeView.setText(CommonUtils.stringFormatterTime(elapsedTime));
		if (elapsedTime == 0) {
			stopRecordService();
			handler.removeMessages(0);
			if (recordListener != null) {
				recordListener.onStopRecord(audioFilePath);
			}
		} else
			handler.sendEmptyMessageDelayed(0, 1000);
		// Returning false lets the Handler go on to its own handleMessage.
		return false;
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails here, with the activity named in
			// the message.
			recordListener = (RecordingAudioFragment$OnRecordAudioListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnRecordAudioListener");
		}
	}

	private void initViews(View view) {
		closeButton = (ImageView) view.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(this);
		timeView = (TextView) view.findViewById(R.id.timeView);
		timeView.setText(CommonUtils.stringFormatterTime(recordMaxTime));

		textContainer = (LinearLayout) view.findViewById(R.id.textContainer);
		imageContainer = (RelativeLayout) view
				.findViewById(R.id.imageContainerLayout);
		descriptionView = (TextView) view
				.findViewById(R.id.descriptionEditText);
		toggleButton = (ImageView) view.findViewById(R.id.toggleButton);

		pageIndicator = (TextView) view
				.findViewById(R.id.imagePageIndicator2);
		// The indicator starts on the first of N images. Its container is hidden when there are
		// none.
		pageIndicator.setText("1/" + attachBeans.size());
		
		imagePager = (ViewPager) view.findViewById(R.id.imagePager);
		if (attachBeans.size() > 0) {
			imageContainer.setVisibility(View.VISIBLE);
			imageAdapter = new ViewPageImageAdapter(getActivity(), attachBeans);
			imagePager.setAdapter(imageAdapter);
			imagePager.setCurrentItem(0);
			imagePager.setOnPageChangeListener(new PageIndicatorListener(this));
		}else{
			imageContainer.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(text))
			textContainer.setVisibility(View.GONE);
		else {
			textContainer.setVisibility(View.VISIBLE);
			descriptionView.setText(CommonUtils.nullToString(text));
		}

		elapsedTime = recordMaxTime > 0 ? recordMaxTime : 0;

		toggleButton.setOnClickListener(this);
	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Arguments are read only when the text key is present. Otherwise every field keeps its
		// default, including recordMaxTime -1.
		if (bundle != null && bundle.containsKey("text")) {
			text = bundle.getString("text");
			attachBeans = (ArrayList<AttachBean>) bundle
					.getSerializable("AttachBeanList");
			audioFilePath = bundle.getString("audioFilePath");
			recordMaxTime = bundle.getInt("recordMaxTime");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record_homework,
				container, false);
		initViews(view);
		return view;
	}

	/**
	 * The stop branch matches the automatic stop in handleMessage. The start branch resets the
	 * timer, fires the first tick at once rather than after a second, and then starts the service.
	 */
	private void toggleRecording() {
		if (recording) {
			stopRecordService();
			handler.removeMessages(0);
			if (recordListener != null) {
				recordListener.onStopRecord(audioFilePath);
			}
		} else {
			elapsedTime = recordMaxTime > 0 ? recordMaxTime : 0;
			handler.sendEmptyMessage(0);
			startRecordService();
		}
	}

	private void startRecordService() {
		getActivity().startService(
				new Intent("com.cloud.pad.classroom.audiorecord.action.PAUSE").setClass(getActivity(), PadAudioService.class));
		// The flag is set before binding, so stopRecordService will unbind even if it runs before
		// the connection is reported.
		recording = true;
		Intent intent = new Intent(getActivity(), RecorderService.class);
		intent.putExtra("filePath", audioFilePath);
		getActivity().bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	private void stopRecordService() {
		// The guard makes repeated calls a no-op after the first, as when onDestroy is followed by
		// onDetach.
		if (recording) {
			recording = false;
			getActivity().unbindService(serviceConnection);
			handler.removeMessages(0);
		}
	}

	/**
	 * Created with this fragment. The same object has to be passed to both bindService and
	 * unbindService.
	 */
	ServiceConnection serviceConnection = new RecorderServiceConnection(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toggleButton:
			toggleRecording();
			break;
		case R.id.closeButton:
			if (recordListener != null) {
				// Recording is stopped before the host is told to close. No path is reported on
				// this route, unlike the other stop routes.
				if (recording) {
					stopRecordService();
					handler.removeMessages(0);
				}
				recordListener.onRecordAudioClose();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		stopRecordService();
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		stopRecordService();
	}
}
