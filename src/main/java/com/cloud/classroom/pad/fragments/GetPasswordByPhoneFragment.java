/*
 * Runs a two-step password recovery by phone number. The code button requests an SMS code and
 * keeps the identifier returned with it. The next button sends the phone number, the typed code
 * and that identifier for verification. On success, the host activity opens the reset screen with
 * the returned user id and phone number. Both request objects are created lazily, reused, and
 * cancelled in onDestroy.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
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

import unnamed.GetPasswordByPhoneBackListener;

/**
 * 通过手机找回密码：获取短信验证码，验证通过后打开重置密码界面
 */
public class GetPasswordByPhoneFragment extends BaseFragment implements OnClickListener,
		GetSMSCodeEntry.GetSMSCodeListener, MobilePhoneActiveControl.MobilePhoneActiveControlListener {

	public interface PasswordFragmentListener {
		/**
		 * @param userId 服务端找到的用户
		 * @param phone 手机号码
		 */
		void openResetPasswordFragment(String userId, String phone);
	}

	private PasswordFragmentListener listener;
	private EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * Filled by a successful code request. If the user verifies before asking for a code, an empty
	 * identifier is sent.
	 */
	private String identifier = "";
	private GetSMSCodeEntry smsCodeEntry;
	private MobilePhoneActiveControl activeControl;

	public static GetPasswordByPhoneFragment newInstance() {
		GetPasswordByPhoneFragment fragment = new GetPasswordByPhoneFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast is unconditional, so a host that does not implement PasswordFragmentListener
		// causes a ClassCastException on attach.
		listener = (PasswordFragmentListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_get_password_by_phone, container, false);
		initTitleBar(view);
		setTitle("找回密码");
		setTitleLeftText("返回");
		setTitleLeftClick(new GetPasswordByPhoneBackListener(this));
		phoneEdit = (EditText) view.findViewById(R.id.get_password_phone_edit);
		codeEdit = (EditText) view.findViewById(R.id.get_password_code_edit);
		view.findViewById(R.id.get_password_code_button).setOnClickListener(this);
		view.findViewById(R.id.get_password_next_button).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The phone number is required before either button does anything.
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			CommonUtils.showShortToast(getActivity(), "电话号码不可为空");
			return;
		}
		if (v.getId() == R.id.get_password_code_button) {
			// Created once and reused, so repeated taps share one entry and onDestroy can cancel
			// it.
			if (smsCodeEntry == null) {
				smsCodeEntry = new GetSMSCodeEntry(getActivity(), this);
			}
			smsCodeEntry.getPasswordPhoneCode("", phone);
		} else {
			String code = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				CommonUtils.showShortToast(getActivity(), "请输入验证码");
				return;
			}
			// This dialog is dismissed in onActiveFinish, whether verification succeeds or fails.
			showProgressDialog("正在验证，请稍后...");
			if (activeControl == null) {
				activeControl = new MobilePhoneActiveControl(getActivity());
				activeControl.setMobilePhoneActiveControlListener(this);
			}
			activeControl.findPasswordByPhone(phone, code, identifier);
		}
	}

	@Override
	public void onSMSCodeFinish(String result, String msg, String identifier) {
		// A result of "0" means the code was sent. Only then is the identifier replaced; on
		// failure the server message is shown and the previous identifier is kept.
		if (result.equals("0")) {
			this.identifier = identifier;
			CommonUtils.showShortToast(getActivity(), "验证码已发送");
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public void onActiveFinish(String resultCode, String message, String userId, String phone, int requestType) {
		dismissProgressDialog();
		// On failure the server message is shown and the user stays on this screen.
		if (resultCode.equals("0")) {
			if (listener != null) {
				listener.openResetPasswordFragment(userId, phone);
			}
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	@Override
	public void onDestroy() {
		// Pending requests are cancelled before destruction, so their callbacks do not reach a
		// destroyed fragment.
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
