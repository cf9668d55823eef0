/*
 * Binds or unbinds the user's phone in two steps. The code button requests an SMS code, and a
 * successful reply stores an identifier. The submit button then sends the user id, phone, code and
 * that identifier. One onClick serves both buttons, and the unBind argument set in newInstance
 * decides which request each step makes. On success the user info is fetched again and the screen
 * goes back.
 */
package com.cloud.classroom.pad.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cloud.classroom.entry.GetSMSCodeEntry;
import com.cloud.classroom.entry.MobilePhoneActiveControl;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.UserBindPhoneBackListener;

/**
 * 绑定(或解绑)手机：输入手机号，获取短信验证码后提交
 */
public class UserBindPhoneFragment extends BaseFragment implements OnClickListener,
		GetSMSCodeEntry.GetSMSCodeListener, MobilePhoneActiveControl.MobilePhoneActiveControlListener {

	/**
	 * Argument key for the bind or unbind mode.
	 */
	private static final String UnBind = "unBind";
	private boolean unBind = false;
	private EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * Set only by a successful code reply. A submit made before any reply sends this initial
	 * value.
	 */
	private String identifier = "";
	private GetSMSCodeEntry smsCodeEntry;
	private MobilePhoneActiveControl activeControl;

	/**
	 * @param unBind true 解绑手机, false 绑定手机
	 */
	public static UserBindPhoneFragment newInstance(boolean unBind) {
		UserBindPhoneFragment fragment = new UserBindPhoneFragment();
		Bundle args = new Bundle();
		args.putBoolean(UnBind, unBind);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A missing arguments bundle means bind mode.
		unBind = getArguments() != null && getArguments().getBoolean(UnBind);
		View view = inflater.inflate(R.layout.fragment_user_bind_phone, container, false);
		initTitleBar(view);
		setTitle(unBind ? "解绑手机" : "绑定手机");
		setTitleLeftText("返回");
		setTitleLeftClick(new UserBindPhoneBackListener(this));
		phoneEdit = (EditText) view.findViewById(R.id.bind_phone_edit);
		codeEdit = (EditText) view.findViewById(R.id.bind_phone_code_edit);
		view.findViewById(R.id.bind_phone_code_button).setOnClickListener(this);
		view.findViewById(R.id.bind_phone_submit_button).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEdit.getText().toString().trim();
		String userId = getUserModule().getUserId();
		// A phone number is required for both buttons, so it is checked before the clicked view is
		// examined.
		if (TextUtils.isEmpty(phone)) {
			CommonUtils.showShortToast(getActivity(), "电话号码不可为空");
			return;
		}
		// Only two views use this listener, so every other id is the submit button.
		if (v.getId() == R.id.bind_phone_code_button) {
			if (smsCodeEntry == null) {
				smsCodeEntry = new GetSMSCodeEntry(getActivity(), this);
			}
			if (unBind) {
				smsCodeEntry.getunBindPhoneCode(userId, phone);
			} else {
				smsCodeEntry.getbindPhoneCode(userId, phone);
			}
		} else {
			String code = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				CommonUtils.showShortToast(getActivity(), "请输入验证码");
				return;
			}
			// Only the submit step opens a progress dialog. The code request has none, and
			// onSMSCodeFinish dismisses nothing.
			showProgressDialog("正在提交，请稍后...");
			if (activeControl == null) {
				activeControl = new MobilePhoneActiveControl(getActivity());
				activeControl.setMobilePhoneActiveControlListener(this);
			}
			if (unBind) {
				activeControl.unbindPhone(userId, phone, code, identifier);
			} else {
				activeControl.bindPhone(userId, phone, code, identifier);
			}
		}
	}

	@Override
	public void onSMSCodeFinish(String result, String msg, String identifier) {
		if (result.equals("0")) {
			// Each successful code reply replaces the stored identifier, so the latest one is sent
			// on submit.
			this.identifier = identifier;
			CommonUtils.showShortToast(getActivity(), "验证码已发送");
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public void onActiveFinish(String resultCode, String message, String userId, String phone, int requestType) {
		dismissProgressDialog();
		if (resultCode.equals("0")) {
			CommonUtils.showShortToast(getActivity(), unBind ? "解绑成功" : "绑定成功");
			// The user info is fetched again before the screen closes with a back press.
			getUserInfo();
			getActivity().onBackPressed();
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	@Override
	public void onDestroy() {
		// Cancels whichever of the two requests was ever created.
		if (smsCodeEntry != null) {
			smsCodeEntry.cancelTask();
		}
		if (activeControl != null) {
			activeControl.cancelTask();
		}
		super.onDestroy();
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
}
