/*
 * Shows the push, sound and vibrate switches and a sound-name row, all filled from
 * PushSettingPreferences. Views are looked up in onCreateView, and initListeners then attaches one
 * listener object per control. Each onResume reads the preferences again, shows or hides the sound
 * sections to match, and sets the switches. The host listener is taken from the activity in
 * onAttach and handed to other code through the static getListener.
 */
package com.cloud.classroom.pad.setting.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.sharedpreferences.PushSettingPreferences;

import unnamed.SettingNotificationBackClickListener;
import unnamed.SettingNotificationSoundClickListener;
import unnamed.SoundSwitchCheckedListener;
import unnamed.VibrateSwitchCheckedListener;
import unnamed.PushSwitchCheckedListener;

public class SettingNotificationFragment extends BaseFragment {
	
	/**
	 * Taken from the host activity in onAttach; a host that lacks the interface causes a
	 * ClassCastException there.
	 */
	private SettingNotificationFragment$OnSettingNotificationListener listener;
	
	private Switch pushSwitch,soundSwitch,vibrateSwitch;
	private TextView soundNameText;
	private RelativeLayout soundLayout;
	private LinearLayout soundContainer;
	
	public static SettingNotificationFragment newInstance() {
		SettingNotificationFragment fragment = new SettingNotificationFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public SettingNotificationFragment() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (SettingNotificationFragment$OnSettingNotificationListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnSettingNotificationListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_setting_notification,
				container, false);

		initTitleBar(view);
		setTitle("推送设置");
		setTitleLeftText("返回");
		setTitleBackgroundColor("#00000000");
		setTitleLeftClick(new SettingNotificationBackClickListener(this));
		
		soundNameText = (TextView) view.findViewById(R.id.tv_push_sound_name);
		pushSwitch = (Switch) view.findViewById(R.id.sw_push);
		soundSwitch = (Switch) view.findViewById(R.id.sw_push_sound);
		vibrateSwitch = (Switch) view.findViewById(R.id.sw_push_vibrate);
		soundLayout = (RelativeLayout) view.findViewById(R.id.rl_push_sound);
		soundContainer = (LinearLayout) view.findViewById(R.id.ll_push_sound_container);
		
		// Must run after the findViewById assignments above, since it attaches listeners to those
		// fields.
		initListeners();
		return view;
	}
	
	private void initListeners(){
		soundLayout.setOnClickListener(new SettingNotificationSoundClickListener(this));
		soundSwitch.setOnCheckedChangeListener(new SoundSwitchCheckedListener(this));
		vibrateSwitch.setOnCheckedChangeListener(new VibrateSwitchCheckedListener(this));
		// These listeners are attached before onResume calls setPushSettingData, so its setChecked
		// calls also trigger them whenever a stored value differs from a switch's current state.
		pushSwitch.setOnCheckedChangeListener(new PushSwitchCheckedListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Preferences are read again on every resume, so values changed while the fragment was in
		// the background appear when it returns.
		setPushSettingData();
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	/**
	 * With push off, the whole sound container is hidden and the sound and vibrate switches are
	 * left untouched. With push on and sound off, the container shows but the sound-name row is
	 * hidden. Only push on with sound on shows the stored sound name.
	 */
	public void setPushSettingData() {
		boolean ispush = PushSettingPreferences.getPushSwitch(getActivity());
		pushSwitch.setChecked(ispush);
		if (ispush) {
			soundContainer.setVisibility(View.VISIBLE);

			boolean hasVibrate = PushSettingPreferences
					.getHasVibrateValue(getActivity());
			vibrateSwitch.setChecked(hasVibrate);

			boolean hasSound = PushSettingPreferences
					.getHasSoundValue(getActivity());
			soundSwitch.setChecked(hasSound);
			if (hasSound) {
				String soundName = PushSettingPreferences
						.getSoundName(getActivity());
				soundNameText.setText(soundName);
				soundLayout.setVisibility(View.VISIBLE);
			} else {
				soundLayout.setVisibility(View.GONE);
			}
		} else {
			soundContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void releaseResources() {
	}

	/**
	 * Gives other code the host listener of a given fragment instance.
	 */
	public static SettingNotificationFragment$OnSettingNotificationListener getListener(SettingNotificationFragment fragment) {
		return fragment.listener;
	}
}
