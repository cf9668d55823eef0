/*
 * Edits the user's personal signature and sends it to the server through EditUserInfo, then stores
 * it locally on success. onCreate fills the text box from the saved user module and wires the
 * title bar's left and right actions. Saving goes through saveSignature, and the server reply
 * arrives in onFinish, which closes the screen with RESULT_OK only when the result code is "0".
 */
package com.cloud.classroom.pad;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.EditUserInfo;
import com.cloud.classroom.entry.EditUserInfo.CommitEditUserInfoListener;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.util.HashMap;

import unnamed.SaveSignatureCloseClickListener;
import unnamed.SaveSignatureClickListener;

public class SaveUserSignatureActivity extends BaseActivity implements CommitEditUserInfoListener {
	private EditUserInfo editUserInfo;
	private EditText signatureEdit;
	public static final int ActivityResultCode = 0x0f;

	/**
	 * Sends only when the trimmed text is non-empty and differs from the stored signature, with a
	 * null stored signature counting as empty. An unchanged signature sends nothing and leaves the
	 * screen open. The request carries userId, userSex, userEngName and the new signature.
	 */
	private void saveSignature() {
		String signature = signatureEdit.getText().toString().trim();
		if (signature != null && !signature.equals("")) {
			if (editUserInfo == null) {
				// Created lazily and reused for later saves; releaseResources cancels and clears
				// it.
				editUserInfo = new EditUserInfo(this, this);
			}
			UserModule userModule = getUserModule();
			HashMap<String, String> hashMaps = new HashMap<String, String>();
			hashMaps.put("userId", userModule.getUserId());
			
			if(!CommonUtils.nullToString(userModule.getSignature(), "").equals(signature)){
				hashMaps.put("userSex", userModule.getUserSex());
				hashMaps.put("userEngName",
						userModule.getUserEngName());
				hashMaps.put("signature", signature);
				LogUtil.v("提交个性签名");
				editUserInfo.commitEditUserInfo(hashMaps);
			}
		} else {
			CommonUtils.showShortToast(this, "没有可保存的签名");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_save_signature);
		initTitleBar();
		setTitle("个性签名");
		setTitleRightText("保存");
		setTitleLeftText("返回");
		UserModule userModule = getUserModule();
		signatureEdit = (EditText) findViewById(R.id.fragment_save_signature_edittext);
		signatureEdit.setText(userModule.getSignature());
		setTitleLeftClick(new SaveSignatureCloseClickListener(this));
		setTitleRightClick(new SaveSignatureClickListener(this));
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
		if (editUserInfo != null) {
			editUserInfo.cancelEntry();
			editUserInfo = null;
		}
	}

	private void finishWithResult(){
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onFinish(String isSuccess, String message) {
		// On success the text box is read again, trimmed and written into the cached user module,
		// so the local copy matches what was saved.
		if (isSuccess.equals("0")) {
			UserModule userModule = getUserModule();
			userModule.setSignature(signatureEdit.getText().toString().trim());
			UserAccountManage.catchUserJsonStr(this, userModule);
			CommonUtils.showShortToast(this,
					"提交成功");
			finishWithResult();
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	/**
	 * Static entry so outside code can trigger the private save.
	 */
	public static void doSaveSignature(SaveUserSignatureActivity activity) {
		activity.saveSignature();
	}

}
