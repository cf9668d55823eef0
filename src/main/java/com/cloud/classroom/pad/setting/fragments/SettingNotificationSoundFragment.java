/*
 * Lists the device ringtones from RingtoneUtil in a ListView, using an adapter given the stored
 * sound name. Item taps go to a SoundItemClickListener, the title bar's right and left actions go
 * to confirm and back listeners, and the chosen item is kept in selectedRingtone through the
 * static setter. The list, adapter and ringtone manager are built only when at least one ringtone
 * is found. onDestroy stops playback of the selected ringtone and of the manager's last ringtone.
 */
package com.cloud.classroom.pad.setting.fragments;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.RingtoneChooseAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.sharedpreferences.PushSettingPreferences;
import com.cloud.classroom.utils.RingtoneUtil;
import com.cloud.classroom.utils.RingtoneUtil.RingtoneBean;

import java.util.ArrayList;

import unnamed.SoundConfirmClickListener;
import unnamed.SoundBackClickListener;
import unnamed.SoundItemClickListener;

public class SettingNotificationSoundFragment extends BaseFragment {

	private ListView soundListView;
	/**
	 * Filled in onCreateView and may stay null or empty when no ringtones are found.
	 */
	private ArrayList<RingtoneUtil.RingtoneBean> ringtoneList = null;
	/**
	 * Created only when the list is non-empty, so stopPlaying must allow for null.
	 */
	private RingtoneManager ringtoneManager;
	/**
	 * Written through setSelectedRingtone. When it is null, stopPlaying does nothing, including
	 * the manager stop.
	 */
	private RingtoneUtil.RingtoneBean selectedRingtone;

	/**
	 * Null when no ringtones were found, because no adapter is built in that case.
	 */
	private RingtoneChooseAdapter adapter;

	public static SettingNotificationSoundFragment newInstance() {
		SettingNotificationSoundFragment fragment = new SettingNotificationSoundFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public SettingNotificationSoundFragment() {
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

		View view = inflater.inflate(R.layout.fragment_setting_notification_sound,
				container, false);

		initTitleBar(view);
		setTitle("推送声音");
		setTitleLeftText("返回");
		setTitleBackgroundColor("#00000000");
		// Right and left title actions are wired to separate listener objects that receive this
		// fragment.
		setTitleRightClick(new SoundConfirmClickListener(this));
		setTitleLeftClick(new SoundBackClickListener(this));
		soundListView = (ListView) view.findViewById(R.id.lv_push_soundlist);

		String soundName = PushSettingPreferences.getSoundName(getActivity());
		ringtoneList = RingtoneUtil.getRingtoneList(getActivity());

		// A null or empty list leaves the sound list without an adapter; the title bar is still shown.
		if (ringtoneList != null && ringtoneList.size() != 0) {
			adapter = new RingtoneChooseAdapter(getActivity(), ringtoneList,
					soundName);
			soundListView.setAdapter(adapter);
			ringtoneManager = new RingtoneManager(getActivity());
			soundListView.setOnItemClickListener(new SoundItemClickListener(this));
			ringtoneManager = new RingtoneManager(getActivity());
			// TYPE_NOTIFICATION makes this manager work with notification sounds rather than
			// alarms or ringtones.
			ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
			return view;
		} else {
			return view;
		}
	}

	private void stopPlaying() {
		if(selectedRingtone!=null){
			Ringtone playingRingtone = selectedRingtone.getRingtone();
			if(playingRingtone!=null){
				// Calls stop only when the ringtone reports it is still playing.
				if(playingRingtone.isPlaying()){
					playingRingtone.stop();
				}
			}
			if(ringtoneManager!=null){
				// stopPreviousRingtone stops the last Ringtone this manager handed out, which can
				// differ from the one held in selectedRingtone.
				ringtoneManager.stopPreviousRingtone();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Playback is stopped when the fragment is destroyed, so a preview does not keep sounding
		// after the screen closes.
		stopPlaying();
	}
	
	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

	/**
	 * Static accessors let code outside the class read and set the selection, list, adapter and
	 * manager of a given instance. The last three may return null as described above.
	 */
	public static RingtoneUtil.RingtoneBean getSelectedRingtone(SettingNotificationSoundFragment fragment) {
		return fragment.selectedRingtone;
	}

	public static void setSelectedRingtone(SettingNotificationSoundFragment fragment, RingtoneUtil.RingtoneBean ringtone) {
		fragment.selectedRingtone = ringtone;
	}

	public static ArrayList<RingtoneUtil.RingtoneBean> getRingtoneList(SettingNotificationSoundFragment fragment) {
		return fragment.ringtoneList;
	}

	public static RingtoneChooseAdapter getAdapter(SettingNotificationSoundFragment fragment) {
		return fragment.adapter;
	}

	public static RingtoneManager getRingtoneManager(SettingNotificationSoundFragment fragment) {
		return fragment.ringtoneManager;
	}
}
