/*
 * Shows the signed-in user's bound mobile number with its verification state, plus a button that
 * asks the host activity to open the binding screen. onCreateView builds the title bar and views,
 * fills them through showPhoneState, and then registers for the account-update broadcast. Each
 * onReceiver call runs showPhoneState again, so the screen follows account changes. Every button
 * click goes to the host activity stored in onAttach.
 */
package com.cloud.classroom.pad.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.UserBindPhoneStateBackListener;

/**
 * 手机绑定状态：显示已绑定的手机号和验证状态，"更换手机"/"绑定手机"打开绑定界面
 */
public class UserBindPhoneStateFragment extends BaseFragment implements OnClickListener {

	/**
	 * Implemented by the host activity, which onAttach casts to this type.
	 */
	public interface UserBindPhoneListener {
		void openUserBindPhoneFragment();
	}

	private UserBindPhoneListener listener;
	private TextView phoneText;
	private Button bindButton;

	/**
	 * The arguments bundle is empty, and nothing is read back from it.
	 */
	public static UserBindPhoneStateFragment newInstance() {
		UserBindPhoneStateFragment fragment = new UserBindPhoneStateFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// UserBindPhoneListener, so every host must implement it.
		listener = (UserBindPhoneListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_bind_phone_state, container, false);
		initTitleBar(view);
		setTitle("绑定手机");
		setTitleLeftText("返回");
		setTitleLeftClick(new UserBindPhoneStateBackListener(this));
		phoneText = (TextView) view.findViewById(R.id.bind_phone_state_text);
		bindButton = (Button) view.findViewById(R.id.bind_phone_open_button);
		bindButton.setOnClickListener(this);
		showPhoneState();
		// Registration comes after showPhoneState has filled the views, so a broadcast handled by
		// onReceiver finds phoneText and bindButton already set.
		registBaseReceiver(new String[] { UserAccountManage.UpdataAccountAction }, false, false);
		return view;
	}

	private void showPhoneState() {
		UserModule user = getUserModule();
		// nullToString sends a missing number into the empty-string branch below instead of
		// showing it.
		String mobile = CommonUtils.nullToString(user.getMobile());
		if (mobile.equals("")) {
			phoneText.setText("您还没有绑定手机");
			bindButton.setText("绑定手机");
		} else {
			// Only a status of exactly "1" counts as verified. Null, empty or any other value
			// shows the number followed by "(未验证)".
			phoneText.setText(mobile + (CommonUtils.nullToString(user.getMobileStatus()).equals("1") ? "(验证)" : "(未验证)"));
			bindButton.setText("更换手机");
		}
	}

	@Override
	public void onClick(View v) {
		// listener stays null until onAttach has run.
		if (listener != null) {
			listener.openUserBindPhoneFragment();
		}
	}

	@Override
	public void onReceiver(Intent intent) {
		showPhoneState();
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void releaseResources() {
	}
}
