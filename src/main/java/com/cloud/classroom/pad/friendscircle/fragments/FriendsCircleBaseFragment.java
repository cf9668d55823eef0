/*
 * Base class for friends-circle screens. It fills a header with the circle's title, description,
 * logo and follow button, and shows a collapsible single-row grid of posts. It also turns
 * broadcast intents about replies, praise, deletion, top and fine into abstract callbacks for
 * subclasses. The header reads mFriendsCircleBriefBean, which must be set before
 * initFriendscircleBriefView for the header to fill there; setFriendsCircleTopGrid then fills the
 * grid. Follow toggling goes through CommitSaveFriendFollowInfo, and saveFriendFollowFinish flips
 * the bean's flag, restyles the button and notifies FriendsCircleManager. Deleting a post takes
 * two steps: a dialog, then deleteFriendSendInfoById through DeleteFriendCircleControl.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitSaveFriendFollowInfo;
import com.cloud.classroom.entry.CommitSaveFriendFollowInfo.CommitSaveFriendFollowInfoListener;
import com.cloud.classroom.entry.DeleteFriendCircleControl;
import com.cloud.classroom.entry.DeleteFriendCircleControl.DeleteFriendCircleControlListener;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleDetailActivity;
import com.cloud.classroom.pad.activity.friendscircle.FriendsCirclePublishBlogActivity;
import com.cloud.classroom.pad.adapter.FriendsCircleTopGirdAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.CommonListDialog;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

import unnamed.FriendsCircleCancelListener;
import unnamed.FriendsCircleCopyMenuItemListener;
import unnamed.FriendsCircleDeleteDialogListener;
import unnamed.FriendsCircleDismissListener;

public abstract class FriendsCircleBaseFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener,CommitSaveFriendFollowInfoListener, DeleteFriendCircleControlListener{
	public static final String TAG = FriendsCircleBaseFragment.class.getSimpleName();
	private GridView topGridView;
	protected Button newBlog, addcircle;
	protected ImageView circleIcon;
	protected TextView circleName, circleDes;
	/**
	 * The follow flag on this bean uses "1" for following and "0" for not following. Several
	 * methods call getFollow on it without a null check, so it must be set before they run.
	 */
	public FriendsCircleBriefBean mFriendsCircleBriefBean;
	private ImageView expandButton;
	/**
	 * Tracks whether the horizontal post grid is shown. The expand button flips it in onClick.
	 */
	private boolean expanded = false;
	private LinearLayout topGridContainer;
	private HorizontalScrollView topScrollView;
	protected CommitSaveFriendFollowInfo mCommitSaveFriendFollowInfo;
	private FriendsCircleTopGirdAdapter topGridAdapter;
	private DeleteFriendCircleControl deleteControl;

	/**
	 * The grid width is the column widths plus the gaps between them. For example, with 4 columns
	 * of 200 px and dip2px returning 20 for 10 dp, the width is 4*200 + 3*20 = 860. With
	 * NO_STRETCH and that fixed width, all items stay in one row that scrolls inside the
	 * horizontal scroll view.
	 */
	private GridView createTopGridView(int columnNum, int columnWidth) {
		int gridWidth = columnNum * columnWidth
				+ (columnNum - 1)
				* CommonUtils.dip2px(getActivity(), 10);
		GridView gridView = new GridView(getActivity());
		LayoutParams mLayoutParams = new LayoutParams(gridWidth,
				LayoutParams.MATCH_PARENT);
		mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		gridView.setLayoutParams(mLayoutParams);
		gridView.setColumnWidth(columnWidth);
		gridView.setHorizontalSpacing(CommonUtils.dip2px(getActivity(), 10));
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(columnNum);
		return gridView;
	}

	@Override
	public void onClick(View v) {
		// The user module is fetched on every click, including the expand toggle.
		UserModule user = getUserModule();
		switch (v.getId()) {
		case R.id.friendscircle_grid_expand:
			if (expanded) {
				expanded = false;
				topScrollView.setVisibility(View.GONE);
				expandButton
						.setImageResource(R.drawable.friendscircle_transform_button);
			} else {
				expanded = true;
				topScrollView.setVisibility(View.VISIBLE);
				expandButton
						.setImageResource(R.drawable.friendscircle_transform_hidden_button);
			}
			break;
		case R.id.friendscircle_add_circle_to_publish:
			// With no user id, the user is sent to login instead of changing the follow state.
			if(TextUtils.isEmpty(user.getUserId())){
				startLoginActivity();
			}else{
				if(null != mFriendsCircleBriefBean){
					// Requests the opposite of the current flag: "1" becomes "0", and "0" becomes
					// "1". Any other value keeps the default "1".
					String follow = "1";
					if(mFriendsCircleBriefBean.getFollow().equals("1")){
						follow = "0";
					}else if(mFriendsCircleBriefBean.getFollow().equals("0")){
						follow = "1";
					}
					saveFriendFollowInfo(mFriendsCircleBriefBean.getId(),follow);
				}
			}
			break;
		case R.id.friendscircle_add_new_blog:
			if(TextUtils.isEmpty(user.getUserId())){
				startLoginActivity();
			}else{
				Bundle bundle = new Bundle();
				bundle.putSerializable("FriendsCircleBriefBean", mFriendsCircleBriefBean);
				// Request code 11 tags the result coming back from the publish screen.
				openActivityForResult(FriendsCirclePublishBlogActivity.class, bundle, 11);
			}
			break;
		}
	}

	protected void initFriendscircleBriefView(View mView) {
		expandButton = (ImageView) mView
				.findViewById(R.id.friendscircle_grid_expand);
		expandButton.setOnClickListener(this);
		topGridContainer = (LinearLayout) mView
				.findViewById(R.id.friendscircle_grid_container);
		topScrollView = (HorizontalScrollView) mView
				.findViewById(R.id.friendscircle_top_horizontalscrollview);
		newBlog = (Button) mView.findViewById(R.id.friendscircle_add_new_blog);
		// The new-post button starts hidden here.
		newBlog.setVisibility(View.INVISIBLE);
		circleIcon = (ImageView) mView
				.findViewById(R.id.friendscircle_author_head);
		circleName = (TextView) mView
				.findViewById(R.id.course_homepage_publisher_name);
		circleDes = (TextView) mView
				.findViewById(R.id.friendscircle_publish_info);
		
		addcircle = (Button) mView.findViewById(R.id.friendscircle_add_circle_to_publish);
		
		newBlog.setOnClickListener(this);
		addcircle.setOnClickListener(this);
		// Fills the header only when the bean has already been set.
		refreshBriefView();
	}
	
	protected abstract void switchFriendsCircleBriefBean(FriendsCircleBriefBean mFriendsCircleBriefBean);
	
	protected void setFriendsCircleBeanData(FriendsCircleBriefBean mFriendsCirclrListBean) {
		addcircle.setVisibility(View.VISIBLE);
		circleDes.setText(mFriendsCirclrListBean.getContent());
		circleName.setText(mFriendsCirclrListBean.getTitle());
		UrlImageViewHelper.setUrlDrawable(circleIcon, mFriendsCirclrListBean.getLogoUrl(),
				R.drawable.friendcircle_default_icon, 1);
		// Follow styling reads the mFriendsCircleBriefBean field, not the parameter. That field
		// must therefore be non-null when this runs.
		refushFriendsCircleFollowState();
	}

	private void refreshBriefView() {
		if(null != mFriendsCircleBriefBean){
			setFriendsCircleBeanData(mFriendsCircleBriefBean);
		}
	}
	
	protected void refushFriendsCircleFollowState(){
		addcircle.setVisibility(View.VISIBLE);
		// "1" gives a grey cancel-follow button. Any other value gives the blue add-follow button.
		if(mFriendsCircleBriefBean.getFollow().equals("1")){
			addcircle.setText("取消关注");
			addcircle.setTextColor(Color.parseColor("#686868"));
			addcircle.setBackgroundResource(R.drawable.friendscircle_follow_button_gray);
		}else{
			addcircle.setText("+加关注");
			addcircle.setTextColor(Color.parseColor("#ffffff"));
			addcircle.setBackgroundResource(R.drawable.friendscircle_follow_button_blue);
		}
	}
	
	protected void setFriendsCircleTopGrid(List<FriendsCirclrBlogBean> list){
		if(null != topGridView){
			// Removes the previous grid first, so repeated calls replace the grid instead of
			// stacking a new one beside it.
			topGridContainer.removeView(topGridView);
			topGridView = null;
			topGridAdapter = null;
		}
		// Fits about 3.5 columns into three quarters of the screen. For example, a 1280 px wide
		// display gives 1280 * 0.75 / 3.5 = 274.28, truncated to 274.
		int column_width = (int) (CommonUtils.getDisplayMetricsWidth(getActivity()) * 0.75f / 3.5f);
		// One column per post, so every item sits in a single row.
		topGridView = createTopGridView(list.size(), column_width);
		topGridContainer.addView(topGridView);
		topGridView.setOnItemClickListener(this);
		topGridAdapter = new FriendsCircleTopGirdAdapter(getActivity(), list);
		topGridView.setAdapter(topGridAdapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the tapped post's detail screen with the reply area shown.
		openFriendsCircleDetail(topGridAdapter.getItem(position),true);
	}

	protected void setHeaderData(){
		// Does nothing when no bean is set. Otherwise it refreshes the text, follow button and
		// logo from the field.
		if(null != mFriendsCircleBriefBean){
			circleDes.setText(mFriendsCircleBriefBean.getContent());
			circleName.setText(mFriendsCircleBriefBean.getTitle());
			refushFriendsCircleFollowState();
			UrlImageViewHelper.setUrlDrawable(circleIcon, mFriendsCircleBriefBean.getLogoUrl(),
					R.drawable.friendcircle_default_icon, 1);
		}
	}
	
	protected abstract void onFriendsCircleReplay(String sendId,int replayNumbers);
	
	protected abstract void onFriendsCirclePraiseNum(String sendId,int praiseNum,String praise);
	
	protected abstract void onFriendsCircleDelete(String sendId,String replyId);
	
	protected abstract void onFriendsCircleTop(String sendId);
	
	protected abstract void onFriendsCircleFine(String sendId);
	
	protected void openFriendsCircleDetail(FriendsCirclrBlogBean mFriendsCirclrBlogBean,boolean isShowReplayLayout){
		Bundle bundle = new Bundle();
		bundle.putSerializable("FriendsCirclrBlogBean", mFriendsCirclrBlogBean);
		bundle.putBoolean("ShowReplayContent", isShowReplayLayout);
		openActivity(FriendsCircleDetailActivity.class, bundle);
	}
	
	@Override
	public void onReceiver(Intent mIntent) {
		// The action must be non-null, since equals is called on it. Actions not listed below are
		// ignored.
		String action = mIntent.getAction();
		Bundle extras = mIntent.getExtras();
		if(action.equals("ReplayAction")){
			String sendId = "";
			int replayNum = 0;
			// If either key is missing, the callback still runs with sendId "" and count 0.
			if (null != extras && extras.containsKey("replyNums")
					&& extras.containsKey("sendId")) {
				sendId = extras.getString("sendId");
				replayNum = extras.getInt("replyNums");
			}
			onFriendsCircleReplay(sendId, replayNum);
		}else if(action.equals("PraiseAction")){
			String sendId = "";
			int praiseNum = 0;
			String mark_status = "";
			// All three keys are required together. If any one is missing, all three fall back to
			// their defaults.
			if (null != extras && extras.containsKey("praiseNum")
					&& extras.containsKey("markStatus") 
					&& extras.containsKey("sendId")) {
				sendId = extras.getString("sendId");
				praiseNum = extras.getInt("praiseNum");
				mark_status = extras.getString("markStatus");
			}
			onFriendsCirclePraiseNum(sendId, praiseNum, mark_status);
		}else if(action.equals("DeleteBlogAction")){
			// 针对于帖子的删除处理
			String replyId = "";
			String sendId = "";
			// The reply id key is spelled "replayId". It is read separately from sendId, and each
			// falls back to "" when absent.
			if (null != extras && extras.containsKey("replayId")) {
				replyId = extras.getString("replayId");
			}
			if (null != extras && extras.containsKey("sendId")) {
				sendId = extras.getString("sendId");
			}
			onFriendsCircleDelete(sendId, replyId);
		}else if(action.equals("TopAction")){
			String sendId = "";
			if (null != extras && extras.containsKey("sendId")) {
				sendId = extras.getString("sendId");
			}
			onFriendsCircleTop(sendId);
		}else if(action.equals("FineAction")){
			String sendId = "";
			if (null != extras && extras.containsKey("sendId")) {
				sendId = extras.getString("sendId");
			}
			onFriendsCircleFine(sendId);
		}
	}
	
	public void deleteFriendSendInfoDialog(String id){
		// Item 0 is delete and item 1 is cancel. The click listener receives this fragment and the
		// post id.
		String[] items = { "删除", "取消" };
		Dialog dialog = new AlertDialog.Builder(getActivity())
		.setTitle("主贴操作").setItems(items,new FriendsCircleDeleteDialogListener(this,id)).create();
		dialog.show();
	}
	
	public void deleteFriendSendInfoById(String id){
		// Created once and reused. It is cancelled and cleared in onDestroy.
		if(null == deleteControl){
			deleteControl = new DeleteFriendCircleControl(getActivity(), this);
		}
		// Unlike the follow path, there is no login check here; the current user id is sent as is.
		String userId = getUserModule().getUserId();
		deleteControl.deleteFriendSendInfoById(userId, id);
	}
	
	@Override
	public void onDeleteFriendCircleFinish(String errorCode, String errorMessage,
			int deleteNums) {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any delete request after the base teardown and drops the reference.
		if(null != deleteControl){
			deleteControl.cancelEntry();
			deleteControl = null;
		}
	}
	
	@Override
	public void saveFriendFollowFinish(String errorCode, String errorMessage) {
		// Only "0" counts as success. The flag is toggled only when it is exactly "0" or "1", but
		// FriendsCircleManager is notified on every success.
		if (errorCode.equals("0")) {// 成功
			if(mFriendsCircleBriefBean.getFollow().equals("0")){
				mFriendsCircleBriefBean.setFollow("1");
				refushFriendsCircleFollowState();
			}else if(mFriendsCircleBriefBean.getFollow().equals("1")){
				mFriendsCircleBriefBean.setFollow("0");
				refushFriendsCircleFollowState();
			}
			FriendsCircleManager.sendSaveFriendFollowAction(getActivity(), mFriendsCircleBriefBean.getId());
		}
	}
	
	protected void saveFriendFollowInfo(String friendId,String follow) {
		UserModule user = getUserModule();
		// Checks login again because subclasses may call this directly; the onClick path has
		// already checked.
		if (TextUtils.isEmpty(user.getUserId())) {
			startLoginActivity();
		} else {
			if(null == mCommitSaveFriendFollowInfo){
				mCommitSaveFriendFollowInfo = new CommitSaveFriendFollowInfo(getActivity(), this);
			}
			String userId = user.getUserId();
			mCommitSaveFriendFollowInfo.saveFriendFollowInfo(userId, friendId,follow);
		}
	}
	
	protected void gotoLogin(){
		// LoginActivty is opened by name (with "hasBackButton" true), as UserAccountManage opens it.
		startLoginActivity();
	}
	
	protected void showClipboard(View mView,Activity mActivity, String mCopyString) {
		String[] items = { "复制", "收藏", "取消" };
		CommonListDialog dialog = new CommonListDialog(mActivity);
		// The cancel and dismiss listeners both receive this fragment and the long-pressed view.
		dialog.setOnCancelListener(new FriendsCircleCancelListener(this, mView));
		dialog.setOnDismissListener(new FriendsCircleDismissListener(this, mView));
		dialog.setDatalist(items, new FriendsCircleCopyMenuItemListener(this,
				dialog, mActivity, mCopyString));
		// Shows the dialog only if it is not already showing.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
