/*
 * Shows a record button, a close icon and a time label, and records audio by binding
 * RecorderService with the target file path. It first sends PadAudioService a pause action. A
 * what-0 message loop on timerHandler updates the label once a second. It counts down from maxTime
 * when one was given and closes itself at zero; otherwise it counts up. The recording flag guards
 * unbinding so that the toggle, the close icon and the lifecycle callbacks can each stop
 * recording. The host activity must implement the listener, which learns of a finished file
 * through onStopRecord and of closing through onRecordAudioClose.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import unnamed.RecordingAudioConnection;

public class RecordingAudioFragment extends BaseFragment implements Handler.Callback,View.OnClickListener{
	//录音信息地址的KEY值
	public static final String RecordAudioFilePath="RecordAudioFilePath";
	//录音时间的KEY值
	public static final String RecordAudioMaxTime="RecordAudioMaxTime";
	
	///////////////XML控件 begin///////////////
	private TextView timeView;//倒计时
	private Button recordButton;//开始录制
	private ImageView closeImage;//结束录制
	///////////////XML控件 end///////////////
	
	private RecordingAudioFragment$OnRecordAudioListener listener=null;
	//是否录制
	private boolean recording=false;
	//当前时间
	private int currentTime=-1;
	/**
	 * Built with this fragment as its callback, so each posted message runs handleMessage on the
	 * thread that created the fragment.
	 */
	private Handler timerHandler=new Handler(this);
	//录音地址
	private String filePath="";
	//设置最大录音时间
	private int maxTime=-1;
	ServiceConnection serviceConnection = new RecordingAudioConnection(this);
	/**
	 * 获取事件控制句柄
	 */
	public static Handler getTimerHandler(RecordingAudioFragment fragment) {
		// Static accessors expose these private fields to other classes, such as code outside this
		// file that needs the handler, the flag or the path.
		return fragment.timerHandler;
	}
	public static void setRecording(RecordingAudioFragment fragment,boolean isRecording){
		fragment.recording=isRecording;
	}
	public static String getFilePath(RecordingAudioFragment fragment){
		return fragment.filePath;
	}
	
	/**********************录制音频 方法begin************************/
	private void startRecording(){
		// The flag is set before binding, so stopRecording will unbind even if the connection has
		// not reported yet.
		getActivity().startService(new Intent("com.cloud.pad.classroom.audiorecord.action.PAUSE").setClass(getActivity(), PadAudioService.class));
		recording = true;
		Intent intent = new Intent(getActivity(), RecorderService.class);
		intent.putExtra("filePath", filePath);
		// BIND_AUTO_CREATE creates RecorderService if it is not running, and the service receives
		// the path as the filePath extra.
		getActivity().bindService(intent, serviceConnection,Context.BIND_AUTO_CREATE);
	}
	private void stopRecording(){
		// The guard lets onDestroy, onDetach, the toggle and the close icon all call this method,
		// but unbindService runs at most once for each bind. Unbinding a connection that is not
		// bound throws IllegalArgumentException.
		if (recording) {
			recording = false;
			getActivity().unbindService(serviceConnection);
			timerHandler.removeMessages(0);
		}
	}
	/**
	 * 录制控制
	 */
	private void toggleRecording(){
		if(recording){
			recordButton.setBackgroundResource(R.drawable.record_audio_button_stopped);
			stopRecording();
			timerHandler.removeMessages(0);
			if(listener!=null){
				// A normal stop hands the path to the host; the close icon and the timer reaching
				// zero report onRecordAudioClose instead.
				listener.onStopRecord(filePath);
			}
		}else{
			recordButton.setBackgroundResource(R.drawable.record_audio_button_recording);
			// The first tick has no delay. With maxTime 3000 the label shows 2000 at once, then
			// 1000 and 0 one second apart.
			timerHandler.sendEmptyMessage(0);
			startRecording();
		}
	}
	/**********************录制音频 方法end************************/
	
	/**********************创建该Fragment实例 begin************************/
	public static RecordingAudioFragment newInstance(String filePath,int maxTime){
		RecordingAudioFragment recordingAudioDialogFragment=new RecordingAudioFragment();
		Bundle params=new Bundle();
		params.putString(RecordingAudioFragment.RecordAudioFilePath,filePath);
		params.putInt(RecordingAudioFragment.RecordAudioMaxTime,maxTime);
		recordingAudioDialogFragment.setArguments(params);
		return recordingAudioDialogFragment;
	}
	/**********************创建该Fragment实例 end************************/
	
	/*******************************系统函数 begin**************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=this.getArguments();
		// With no arguments, maxTime stays -1. A bundle without the time key gives getInt's 0.
		// Either value selects count-up mode.
		if(bundle!=null){
			filePath=bundle.getString(RecordingAudioFragment.RecordAudioFilePath);
			maxTime=bundle.getInt(RecordingAudioFragment.RecordAudioMaxTime);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_recording_audio, container,false);
		closeImage=(ImageView)view.findViewById(R.id.audio_close_imageview);
		timeView=(TextView)view.findViewById(R.id.audio_timetext_textview);
		recordButton=(Button)view.findViewById(R.id.audio_record_button);
		recordButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		//如果设置了最大录音时间
		if(maxTime>0){
			// currentTime is reset only here, so stopping and starting again in the same view
			// continues from the value left by the last tick.
			currentTime=maxTime;
		}else{
			currentTime=0;
		}
		return view;
	}
	
	@Override
	public void onDestroy() {
		stopRecording();
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		stopRecording();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		 try {
			// The host activity must implement the listener; otherwise attaching fails with a
			// ClassCastException that names the activity.
			listener=(RecordingAudioFragment$OnRecordAudioListener)activity;
		} catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString()+ " must implement OnRecordAudioListener");
		}
	}
	@Override
	public void fragmentVisiable() {
		
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		//最大录音时间
		if(maxTime>0){
			// In count-down mode each tick takes 1000 off; otherwise it adds 1000, starting from
			// 0.
			currentTime=currentTime-1000;
		}else{
			currentTime=currentTime+1000;
		}
		timeView.setText(CommonUtils.stringFormatterTime(currentTime));
		// Only count-down mode reaches 0. performClick then goes through the close branch of
		// onClick, which stops recording and reports onRecordAudioClose. Count-up ticks continue
		// until their messages are removed.
		if(currentTime==0){
			timerHandler.removeMessages(0);
			closeImage.performClick();
		}else{
			timerHandler.sendEmptyMessageDelayed(0, 1000);
		}
		// Returning false lets the Handler's own handleMessage run as well, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.audio_close_imageview://取消
			// Without a listener, the close icon does nothing at all, not even stopping the
			// recording.
			if(listener!=null){
				if(recording){
					recordButton.setBackgroundResource(R.drawable.record_audio_button_closed);
					stopRecording();
					timerHandler.removeMessages(0);
				}
				LogUtil.v("录制音频地址:"+filePath);
				LogUtil.v("录制音频结束");
				listener.onRecordAudioClose();
			}
			break;
		case R.id.audio_record_button:
			toggleRecording();
			break;
		}
	}
	/*******************************系统函数 end**************************************/

	
}
