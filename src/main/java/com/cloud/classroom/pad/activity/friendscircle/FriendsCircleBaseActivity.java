/*
 * Shared behaviour for learning-circle screens. Subclasses receive the post and attachment clicks
 * declared by the click-listener interface and get praise, essence and top requests, delete
 * dialogs and requests, the copy/favourite menu, attachment viewing and opening of shared content.
 * Requests go through CommitFriendsCircleState and DeleteFriendCircleControl, which are created on
 * first use. Their results come back through the two listener callbacks the subclass must
 * implement, and the subclass can call applyCircleOperate to update the post and broadcast the
 * change. releaseResources cancels both request objects and stops audio.
 */
package com.cloud.classroom.pad.activity.friendscircle;

import android.app.AlertDialog;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.entry.CommitFriendsCircleState;
import com.cloud.classroom.entry.CommitFriendsCircleState.CommitFriendsCircleListener;
import com.cloud.classroom.entry.DeleteFriendCircleControl;
import com.cloud.classroom.entry.DeleteFriendCircleControl.DeleteFriendCircleControlListener;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseListener$OnFriendsCircleClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleManager;
import com.cloud.classroom.pad.ui.CommonListDialog;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeleteFriendReplyClickListener;
import unnamed.DeleteFriendSendClickListener;
import unnamed.ResetBackgroundOnCancelListener;
import unnamed.ResetBackgroundOnDismissListener;
import unnamed.ShareItemClickListener;

/**
 * 学习圈详情、个人中心等界面的基类：点赞/精华/置顶，删除帖子和回复，复制/收藏文字，查看附件和分享的内容。
 */
public abstract class FriendsCircleBaseActivity extends BaseActivity implements FriendsCircleBaseListener$OnFriendsCircleClickListener,
		CommitFriendsCircleListener, DeleteFriendCircleControlListener {

	/**
	 * Created lazily in commitCircleOperate, then cancelled and cleared in releaseResources, so a
	 * later call builds a new one.
	 */
	private CommitFriendsCircleState commitState;
	private DeleteFriendCircleControl deleteControl;
	/**
	 * Stays null until a subclass calls initAudioBoard; sound attachments are ignored while it is
	 * null.
	 */
	protected PlayAudioRecordBottomBoardControl audioControl;

	/** 播放音频附件的底部面板，布局中的 play_audio_board */
	protected void initAudioBoard(View audioBoardView) {
		audioControl = new PlayAudioRecordBottomBoardControl(this);
		audioControl.onCreateView(audioBoardView);
	}

	/** 0 点赞，1 精华，2 置顶 */
	protected void commitCircleOperate(FriendsCirclrBlogBean blogBean, int type) {
		String userId = getUserModule().getUserId();
		// Without a logged-in user id, the login screen opens and nothing is sent.
		if (TextUtils.isEmpty(userId)) {
			startLoginActivity();
			return;
		}
		if (commitState == null) {
			commitState = new CommitFriendsCircleState(this, this);
		}
		// The server result arrives in onCommitFriendsCircleFinish, which the subclass implements.
		commitState.commitCircleOperate(userId, blogBean.getCircleId(), blogBean.getId(), type);
	}

	/** 点赞、精华、置顶成功后：改帖子，并广播给其他界面 */
	protected void applyCircleOperate(FriendsCirclrBlogBean blogBean, int operateType, int praiseNum, String markStatus, String sendId) {
		// Praise alone changes the count and mark status. Essence sets the flag to "1", top only
		// broadcasts, and any other type does nothing.
		if (operateType == CommitFriendsCircleState.FriendsCircleOperateState.Priase) {
			blogBean.setPraiseNums(praiseNum);
			blogBean.setMarkStatus(markStatus);
			FriendsCircleManager.sendFriendsCirclePraiseBroastcast(this, praiseNum, markStatus, sendId);
		} else if (operateType == CommitFriendsCircleState.FriendsCircleOperateState.Fine) {
			blogBean.setEssenceFlag("1");
			FriendsCircleManager.sendFineAction(this, sendId);
		} else if (operateType == CommitFriendsCircleState.FriendsCircleOperateState.Top) {
			FriendsCircleManager.sendTopAction(this, sendId);
		}
	}

	public void deleteFriendSendInfoDialog(String id) {
		String[] items = { "删除", "取消" };
		// Both items go to the listener together with the post id, and that listener decides which
		// item deletes.
		new AlertDialog.Builder(this).setTitle("主贴操作").setItems(items, new DeleteFriendSendClickListener(this, id)).create().show();
	}

	public void deleteFriendReplyInfoDialog(String id) {
		String[] items = { "删除", "取消" };
		new AlertDialog.Builder(this).setTitle("回复操作").setItems(items, new DeleteFriendReplyClickListener(this, id)).create().show();
	}

	public void deleteFriendSendInfoById(String id) {
		// Sends the current user id with the post id; the outcome comes back through
		// onDeleteFriendCircleFinish.
		getDeleteControl().deleteFriendSendInfoById(getUserModule().getUserId(), id);
	}

	public void deleteFriendReplyInfoById(String id) {
		// Works the same way for a reply; the callback's type argument tells the two kinds of
		// delete apart.
		getDeleteControl().deleteFriendReplyInfoById(getUserModule().getUserId(), id);
	}

	/**
	 * Created lazily and shared by post and reply deletes; releaseResources cancels and clears it.
	 */
	private DeleteFriendCircleControl getDeleteControl() {
		if (deleteControl == null) {
			deleteControl = new DeleteFriendCircleControl(this, this);
		}
		return deleteControl;
	}

	/**
	 * 复制、收藏、取消；长按的文字在菜单显示时变灰。
	 */
	protected void showClipboard(View mView, Activity mActivity, String mCopyString) {
		String[] items = { "复制", "收藏", "取消" };
		// The cancel path and the dismiss path each get a listener that holds the view, and the
		// item listener receives the dialog, the activity and the text.
		mView.setBackgroundColor(Color.parseColor("#dddddd"));
		CommonListDialog dialog = new CommonListDialog(mActivity);
		dialog.setOnCancelListener(new ResetBackgroundOnCancelListener(this, mView));
		dialog.setOnDismissListener(new ResetBackgroundOnDismissListener(this, mView));
		dialog.setDatalist(items, new ShareItemClickListener(this, dialog, mActivity, mCopyString));
		dialog.show();
	}

	@Override
	public void OnTextToClipboard(View view, String text) {
		showClipboard(view, this, text);
	}

	@Override
	public void OnPraise(FriendsCirclrBlogBean blogBean) {
		commitCircleOperate(blogBean, CommitFriendsCircleState.FriendsCircleOperateState.Priase);
	}

	@Override
	public void OnFine(FriendsCirclrBlogBean blogBean) {
		commitCircleOperate(blogBean, CommitFriendsCircleState.FriendsCircleOperateState.Fine);
	}

	@Override
	public void OnTop(FriendsCirclrBlogBean blogBean) {
		commitCircleOperate(blogBean, CommitFriendsCircleState.FriendsCircleOperateState.Top);
	}

	/** 只能删除自己的帖子 */
	@Override
	public void OnDeleteFriendsCirclrBlog(FriendsCirclrBlogBean blogBean) {
		// Compares the post author's id with the current user's id; for anyone else's post the
		// call does nothing.
		if (blogBean.getUserId().equals(getUserModule().getUserId())) {
			deleteFriendSendInfoDialog(blogBean.getId());
		}
	}

	@Override
	public void OnUserPhotoClick(String userId) {
		Bundle bundle = new Bundle();
		bundle.putString("UserID", userId);
		// Opens the user's centre with the id under the key "UserID".
		openActivity(FriendsCircleUserCenterActivity.class, bundle);
	}

	@Override
	public void OnAttach(int position, List<AttachBean> attachBeanList) {
		// For an image, the browser gets only the image attachments and a start index within that
		// filtered list: with [sound, imageA, imageB] and position 2, it gets [imageA, imageB]
		// starting at 1. Sound plays only when the audio board exists, and other types do nothing.
		AttachBean attachBean = attachBeanList.get(position);
		if (attachBean.getFileType().equals("image")) {
			ArrayList<AttachBean> imageList = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
			Bundle bundle = new Bundle();
			bundle.putInt("initImageBrowsePosition", imageList.indexOf(attachBean));
			bundle.putBoolean("fileCanDelete", false);
			bundle.putSerializable("filePathList", imageList);
			openActivity(BrowseImageFileActivity.class, bundle);
		} else if (attachBean.getFileType().equals("sound") && audioControl != null) {
			audioControl.startAudioFileUrl(attachBean.getBrowFileUrl());
		}
	}

	@Override
	public void OnShareProduct(FriendsCirclrBlogBean blogBean, ProductResourceBean resourceBean) {
		// Shared products open through ProductOperationUtils with no extra argument.
		ProductOperationUtils.openProductResource(this, resourceBean, null);
	}

	@Override
	public void OnShareHomeWorkDetail(FriendsCirclrBlogBean blogBean, HomeWorkDetailBean homeWorkDetail) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("HomeWorkDetailBean", homeWorkDetail);
		openActivity(ParentLookStudentHomeWorkActivity.class, bundle);
	}

	@Override
	public void OnShareAttendLessonsNotes(FriendsCirclrBlogBean blogBean, AttendClassNoteBean classNote) {
	}

	@Override
	public void releaseResources() {
		// Each request object is cancelled and set to null so later calls recreate it; the audio
		// control is only stopped and is kept.
		if (commitState != null) {
			commitState.cancelEntry();
			commitState = null;
		}
		if (deleteControl != null) {
			deleteControl.cancelEntry();
			deleteControl = null;
		}
		if (audioControl != null) {
			audioControl.stopPlayAudio();
		}
	}
}
