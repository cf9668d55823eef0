/*
 * Drives an inline reply panel inside rootView; it is a plain object, not an Android Fragment. The
 * caller first picks a target with one of the replay methods, which set sendId and optionally a
 * reply or unread-message bean and a hint. The send and reset button listeners receive this object
 * and reach its private state through the static accessors, ending in sendReply and
 * commitReplyInfo. The network result comes back through onFinish. On success it broadcasts the
 * new reply count, clears the target and text, hides rootView and notifies the listener.
 * releaseResources cancels any pending request.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.entry.CommitFriendsCircleReplay;
import com.cloud.classroom.entry.CommitFriendsCircleReplay.CommitFriendsCircleReplayListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.ui.ProgressCommonDialog;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ReplayResetClickListener;
import unnamed.ReplaySendClickListener;

public class FriendsCircleReplayFragment implements CommitFriendsCircleReplayListener{

	private Activity activity;
	private EditText replyEditText;
	private Button cancelButton, replyButton;
	private FriendsCirclrBlogReplayBean blogReplayBean;
	private FriendsCirclrUnReadMessageBean unReadMessageBean;
	/**
	 * An empty string means no post target; it is reset to "" after each successful reply.
	 */
	private String sendId = "";
	private OnReplayFriendsCircleListener listener;
	private CommitFriendsCircleReplay commitReply;
	/**
	 * Created lazily and nulled on dismiss, so each showProgressDialog after a dismiss builds a
	 * new dialog.
	 */
	private ProgressCommonDialog progressDialog = null;
	private View rootView;
	
	public FriendsCircleReplayFragment(Activity activity, View rootView, OnReplayFriendsCircleListener listener)
	{
		this.activity = activity;
		this.rootView = rootView;
		this.listener = listener;
		
		// Runs during construction, so rootView must already contain the two buttons and the
		// EditText, or setOnClickListener throws a NullPointerException.
		onCreateView(rootView);
	}
	
	public void showProgressDialog(Activity activity, String dialogMsg){
		// Reuses one dialog and only updates its message, and shows it only when hidden, so
		// repeated calls never stack dialogs.
		if(progressDialog == null){
			progressDialog = new ProgressCommonDialog(activity, R.style.dialog);
		}
		progressDialog.setMessage(dialogMsg);
		if(!progressDialog.isShowing())
		{
			progressDialog.show();
		}
	}
	
	public void dismissProgressDialog()
	{
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * 页面布局初始化
	 * @param view 页面父布局
	 */
	public void onCreateView(View view){
		replyButton = (Button) view.findViewById(R.id.send_reply_but);
		cancelButton = (Button) view.findViewById(R.id.cancel_but);
		replyEditText = (EditText) view.findViewById(R.id.replyEditText);
		// Both listeners get this instance and act on it through the static accessors below.
		replyButton.setOnClickListener(new ReplaySendClickListener(this));
		cancelButton.setOnClickListener(new ReplayResetClickListener(this));
	}
	
	/**
	 * With a post id set, the reply goes to that post, or to blogReplayBean or the unread message
	 * when one is held. Otherwise the unread message supplies the target. With neither, nothing
	 * is sent.
	 */
	private void sendReply(String replyStr)
	{
		// Stays empty when replying directly to a post; for example, replayFriendsCircleBlog(3,
		// "42") sends replayId "" with sendId "42".
		String id = "";
		if(sendId != null && !sendId.equals("") )
		{
			if(blogReplayBean != null){
				id = blogReplayBean.getId();
			}else if(unReadMessageBean != null){
				id = unReadMessageBean.getId();
			}
			commitReplyInfo(id, sendId, replyStr);
		}
		else if(unReadMessageBean != null)
		{
			id = unReadMessageBean.getId();
			commitReplyInfo(id, sendId, replyStr);
		}
	}
	
	/**
	 * 回复动作提交
	 * <p>初始化用户相关的信息，到网络去请求回复留言信息
	 * @param replayId 留言ID
	 * @param sendId 分享动作ID
	 * @param replyStr 回复内容
	 */
	private void commitReplyInfo(String replayId, String sendId, String replyStr){
		// The user id is fetched before the empty check. Only an exactly empty string is rejected,
		// so whitespace is sent, and replyStr must be non-null.
		String userId = UserAccountManage.getUserModule(activity)
				.getUserId();
		if(replyStr.equals(""))
		{
			CommonUtils.showShortToast(activity, "请输入回复内容");
		}
		else
		{
			// One request object is reused across sends and rebuilt after releaseResources has
			// nulled it.
			if(commitReply == null){
				commitReply = new CommitFriendsCircleReplay(activity, this);
			}
			showProgressDialog(activity, "回复信息提交中...");
			commitReply.savaFriendReplyInfo(replayId, sendId, userId, replyStr, "");		}
	}
	
	@Override
	public void onFinish(String errorNo, String errorMsg, int size)
	{
		// The dialog is closed for both outcomes; errorNo must be non-null because equals is
		// called on it.
		dismissProgressDialog();
		if(errorNo.equals("0"))
		{
			CommonUtils.showShortToast(activity, "回复成功");
			// The broadcast reads sendId before the reset below, so the receiver still gets the
			// post id; moving the reset earlier would send "".
			FriendsCircleManager.sendFriendsCircleReplayBroastcast(activity, size, sendId);
			sendId = "";
			blogReplayBean = null;
			unReadMessageBean = null;
			replyEditText.setText("");
			rootView.setVisibility(View.GONE);
			if(listener != null)
			{
				listener.replayScuess();
			}
		}
		else
		{
			// On failure the target, beans and typed text are kept, so the user can send again.
			CommonUtils.showShortToast(activity, errorMsg);
		}
	}
	/**
	 * 准备回复分享
	 * @param position 所在listView中的position
	 * @param sendId 分享ID
	 */
	public void replayFriendsCircleBlog(int position, String sendId){
		// Only sendId and the hint change; a blogReplayBean or unReadMessageBean left from an
		// earlier preparation stays and still supplies the replied id in sendReply.
		this.sendId = sendId;
		this.replyEditText.setHint("");
	}
	
	/**
	 * 准备回复未读消息
	 * @param position 所在listView中的position
	 * @param unReadMessageBean 未读消息
	 */
	public void replayFriendsCircleUnReadMessageBean(int position, FriendsCirclrUnReadMessageBean unReadMessageBean){
		this.unReadMessageBean = unReadMessageBean;
		// unReadMessageBean must not be null. Its send id is the post the answer goes to, and its id
		// the reply answered.
		this.sendId = unReadMessageBean.getSendId();
		String hint = "回复:" + unReadMessageBean.getUserName();
		this.replyEditText.setHint(hint);
	}
	
	/**
	 * 准备回复分享下的留言
	 * @param position 所在listView中的position
	 * @param sendId 分享id
	 * @param blogReplayBean 被回复的留言
	 */
	public void replayKeepFriendsCircleBlog(int position, String sendId,
			FriendsCirclrBlogReplayBean blogReplayBean){
		this.sendId = sendId;
		this.blogReplayBean = blogReplayBean;
		// blogReplayBean must be non-null, since its user name builds the hint.
		String hint = "回复:" + blogReplayBean.getUserName();
		this.replyEditText.setHint(hint);
	}
	
	/**
	 * These static accessors expose private fields to the click listener classes, which hold a
	 * reference to this object.
	 */
	public static void setUnReadMessageBean(FriendsCircleReplayFragment fragment, FriendsCirclrUnReadMessageBean unReadMessageBean)
	{
		fragment.unReadMessageBean = unReadMessageBean;
	}

	public static void setSendId(FriendsCircleReplayFragment fragment, String sendId)
	{
		fragment.sendId = sendId;
	}
	public static void setBlogReplayBean(FriendsCircleReplayFragment fragment, FriendsCirclrBlogReplayBean blogReplayBean)
	{
		fragment.blogReplayBean = blogReplayBean;
	}
	
	public static View getRootView(FriendsCircleReplayFragment fragment)
	{
		return fragment.rootView;
	}
	
	public static EditText getReplyEditText(FriendsCircleReplayFragment fragment)
	{
		return fragment.replyEditText;
	}
	
	public static void sendReplyFor(FriendsCircleReplayFragment fragment, String replyStr)
	{
		fragment.sendReply(replyStr);
	}

	/**
	 * Cancels any in-flight request and drops it, so a later send creates a new request object.
	 */
	public void releaseResources()
	{
		if(commitReply != null)
		{
			commitReply.cancelEntry();
			commitReply = null;
		}
	}

	/**
	 * Called only after a reply succeeds, once the panel has been hidden.
	 */
	public interface OnReplayFriendsCircleListener {
		public void replayScuess();
	}
}
