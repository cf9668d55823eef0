/*
 * Shows a post-editing fragment and sends its text and attachments to one learning circle.
 * onCreate reads the target circle and adds the fragment. When the fragment asks to publish,
 * OnPublishBlog checks the input and submits through a lazily created PublishUserBlog. The outcome
 * comes back in onFinish, and releaseResources cancels any submit still pending.
 */
package com.cloud.classroom.pad.activity.friendscircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.entry.PublishUserBlog;
import com.cloud.classroom.entry.PublishUserBlog.PublishUserBlogListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.pad.fragments.PublishBlogFragment$OnPublishBlogListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

import unnamed.DismissPublishDialogListener;

/**
 * 在学习圈发帖子，extra "FriendsCircleBriefBean" 是发到的学习圈；发表成功后 RESULT_OK。
 */
public class FriendsCirclePublishBlogActivity extends BaseActivity implements PublishBlogFragment$OnPublishBlogListener,
		PublishUserBlogListener {

	private FriendsCircleBriefBean circleBean;
	private PublishBlogFragment publishBlogFragment;
	private PublishUserBlog publishUserBlog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singlecontentlayout_singlefragment_activity);
		// getExtras() must not be null and must hold the bean, because circleBean.getId() is used
		// when submitting.
		circleBean = (FriendsCircleBriefBean) getIntent().getExtras().getSerializable("FriendsCircleBriefBean");
		publishBlogFragment = PublishBlogFragment.newInstance();
		getFragmentManager().beginTransaction().add(R.id.activity_singlecontentlayout, publishBlogFragment)
				.commitAllowingStateLoss();
	}

	@Override
	public void OnPublishBlog() {
		String content = publishBlogFragment.getPublishBlog();
		List<AttachBean> attachList = publishBlogFragment.getFileList();
		// Publishing is refused only when there is no text and also no attachment, so a post with
		// attachments and empty text is allowed.
		if (content.equals("") && attachList.size() == 0) {
			CommonUtils.showShortToast(this, "请输入帖子内容");
		} else if (CommonUtils.hasAttachNotCommit(attachList)) {
			// Publishing waits until every attachment is uploaded; nothing retries, so the user
			// has to tap publish again.
			showCommitDialog(this, "提示", "还有附件没有上传完成,请稍后再发送", "确定", new DismissPublishDialogListener(this));
		} else {
			// The loader is created once and reused if a submit is tried again after a failure.
			if (publishUserBlog == null) {
				publishUserBlog = new PublishUserBlog(this, this);
			}
			showProgressDialog(this, "提交中...");
			// Attachment URLs are collected by CommonUtils, and the last two arguments are sent as
			// empty strings.
			publishUserBlog.savaFriendSendInfo(getUserModule().getUserId(), content, CommonUtils.getAttachCommitUrls(attachList),
					circleBean.getId(), "", "");
		}
	}

	@Override
	public void onFinish(String result, String infor) {
		// The progress dialog is closed first, on both the success and the failure path.
		dismissProgressDialog();
		if (result.equals("0")) {
			CommonUtils.showShortToast(this, "发表成功");
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			CommonUtils.showShortToast(this, infor);
		}
	}

	/** 拍照、录音等的结果交给发帖页面 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		publishBlogFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void releaseResources() {
		// Setting the loader to null lets a later OnPublishBlog build a fresh one.
		if (publishUserBlog != null) {
			publishUserBlog.cancelTask();
			publishUserBlog = null;
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}
}
