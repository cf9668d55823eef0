/*
 * Builds a feedback form whose submit and back actions go to separate listener objects, and sends
 * non-empty feedback through a CommitFeedBack task that reports back to onFinish. The user id and
 * device info are read once in onCreateView and kept in fields. commitFeedBack checks the content,
 * shows a progress dialog and starts the task. onFinish always closes that dialog and then either
 * clears the form or shows the returned message. releaseResources cancels any task that was
 * started. Static accessors give other code the edit box, user id and device info for a given
 * fragment.
 */
package com.cloud.classroom.pad.setting.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cloud.classroom.entry.CommitFeedBack;
import com.cloud.classroom.entry.CommitFeedBack.CommitFeedBackTaskListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.FeedBackBackClickListener;
import unnamed.FeedBackSubmitClickListener;
import unnamed.FeedBackDialogListener;

public class FeedBackFragment extends BaseFragment implements
		CommitFeedBack.CommitFeedBackTaskListener {

	private EditText contactEdit, contentEdit;
	private String userId;
	private String phoneInfo;
	/**
	 * Created on the first non-empty submission and reused for later ones, so it stays null until
	 * the user actually submits.
	 */
	private CommitFeedBack feedBackTask;
	private Button submitButton;

	public static FeedBackFragment newInstance() {
		FeedBackFragment fragment = new FeedBackFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public FeedBackFragment() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_feedback, container,
				false);
		initTitleBar(view);
		setTitle("意见反馈");
		setTitleLeftText("返回");
		setTitleBackgroundColor("#00000000");
		setTitleLeftClick(new FeedBackBackClickListener(this));

		submitButton = (Button) view.findViewById(R.id.bt_freed_back_submit);
		submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
		contentEdit = (EditText) view.findViewById(R.id.et_feedback_content);
		contactEdit = (EditText) view.findViewById(R.id.et_contact);

		// Both values are read only here, so a change of account after the view exists is not seen
		// until the view is built again.
		userId = getUserModule().getUserId();
		phoneInfo = CommonUtils.collectionPhoneInfo(getActivity());

		return view;
	}

	public void commitFeedBack(String userId, String content, String contact,
			String phoneInfo) {
		// Only an exactly empty string is rejected. Whitespace such as "  " is sent as feedback,
		// and a null content would throw here.
		if (content.equals("")) {
			showCommitDialog(getActivity(), "提示", "请输入您的意见", "确认");
		} else {
			if (feedBackTask == null) {
				feedBackTask = new CommitFeedBack(getActivity(), this);
			}
			// The dialog is shown before the request starts and is closed in onFinish, so every
			// send must end in an onFinish call.
			showProgressDialog("正在提交您的意见,请稍后...");
			feedBackTask.sendfeedback(userId, content, contact, phoneInfo);
		}
	}

	@Override
	public void onFinish(String flag, String message) {
		dismissProgressDialog();
		// A flag of "0" means success. The form is cleared only then, so after any other flag the
		// typed text stays for a retry and the task's message appears as a toast.
		if (flag.equals("0")) {
			contentEdit.setText("");
			contactEdit.setText("");
			showCommitDialog(getActivity(), "题目", "已收录，感谢您的意见反馈", "确认",
					new FeedBackDialogListener(this));
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
		// Null when nothing was ever submitted, so there is no task to cancel.
		if (feedBackTask != null) {
			feedBackTask.cancelEntry();
		}
	}

	public static EditText getContentEdit(FeedBackFragment fragment) {
		return fragment.contentEdit;
	}

	public static String getUserId(FeedBackFragment fragment) {
		return fragment.userId;
	}

	public static String getPhoneInfo(FeedBackFragment fragment) {
		return fragment.phoneInfo;
	}
}
