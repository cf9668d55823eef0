/*
 * Shows one post with its paged replies in a pull-to-refresh list, plus a reply box that opens on
 * demand. Replies load one page per request through GetFriendsCircleDetailData. onFinish appends
 * them, records the page index and broadcasts a changed reply count. A successful reply or reply
 * delete clears the list, so the next request starts again at page 1. Praise, essence and top
 * results update the post through the base class, and deleting the post broadcasts the deletion
 * and closes the screen.
 */
package com.cloud.classroom.pad.activity.friendscircle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.entry.DeleteFriendCircleControl;
import com.cloud.classroom.entry.GetFriendsCircleDetailData;
import com.cloud.classroom.entry.GetFriendsCircleDetailData.GetFriendsCircleReplayListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleManager;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleReplayFragment;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleReplayFragment.OnReplayFriendsCircleListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClearAndReloadDetailClickListener;
import unnamed.FriendsCircleDetailRefreshListener;
import unnamed.ScrollToTopDetailClickListener;

/**
 * 帖子详情：帖子、它的回复（分页）和回复框。extras: "FriendsCirclrBlogBean"，"ShowReplayContent" 为 true 时打开回复框。
 */
public class FriendsCircleDetailActivity extends FriendsCircleBaseActivity implements GetFriendsCircleReplayListener,
		OnReplayFriendsCircleListener {

	private FriendsCirclrBlogBean blogBean;
	private PullToRefreshListView listView;
	private LoadingCommonView loadingView;
	private View replayLayout;
	private FriendsCircleReplayFragment replayFragment;
	/**
	 * The adapter is given replyList itself, so list changes show only after notifyDataSetChanged.
	 */
	private FriendsCircleListDetailAdapter replyAdapter;
	private List<FriendsCirclrBlogReplayBean> replyList = new ArrayList<FriendsCirclrBlogReplayBean>();
	private GetFriendsCircleDetailData dataLoader;
	/** 已加载到的页 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendscircle_detail);
		Bundle extras = getIntent().getExtras();
		blogBean = (FriendsCirclrBlogBean) extras.getSerializable("FriendsCirclrBlogBean");
		initTitleBar();
		setTitleLeftWithArrowBack("返回");
		setTitle("详情");
		findViewById(R.id.title_bar_title).setOnClickListener(new ScrollToTopDetailClickListener(this));

		loadingView = (LoadingCommonView) findViewById(R.id.friendcircle_ll_loading_view);
		loadingView.setErrorLayoutClick(new ClearAndReloadDetailClickListener(this));
		listView = (PullToRefreshListView) findViewById(R.id.friendcircle_lv_details);
		replyAdapter = new FriendsCircleListDetailAdapter(this, blogBean);
		replyAdapter.setOnFriendsCircleClickListener(this);
		replyAdapter.setReplayList(replyList);
		listView.getRefreshableView().setAdapter(replyAdapter);
		// Pulling works at both ends; what each end triggers is up to
		// FriendsCircleDetailRefreshListener.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new FriendsCircleDetailRefreshListener(this));

		replayLayout = findViewById(R.id.friendscircle_replay_layout);
		replayFragment = new FriendsCircleReplayFragment(this, replayLayout, this);
		// Hidden first so that the ShowReplayContent extra, checked next, can open it; OnReplay
		// may instead send the user to log in.
		replayLayout.setVisibility(View.GONE);
		if (extras.getBoolean("ShowReplayContent", false)) {
			OnReplay(blogBean);
		}
		// Enables sound attachments, which the base class ignores while there is no board.
		initAudioBoard(findViewById(R.id.play_audio_board));
		getFriendsCirclrBlogReplayList();
	}

	public void getFriendsCirclrBlogReplayList() {
		if (dataLoader == null) {
			dataLoader = new GetFriendsCircleDetailData(this, this);
		}
		// An empty list asks for page 1; otherwise the page after the last one loaded is
		// requested. For example, after pages 1 and 2 pageIndex is 2, so page 3 is requested.
		int page = replyList.size() > 0 ? pageIndex + 1 : 1;
		dataLoader.getFriendReplyInfoList(blogBean.getId(), page + "");
	}

	public void toFriendsCircleTopPosition() {
		listView.getRefreshableView().setSelection(0);
	}

	@Override
	public void onFinish(String resultCode, String message, List<FriendsCirclrBlogReplayBean> replayBeans, int pageIndex,
			int replyNums, FriendsCirclePowerBean powerBean) {
		// Runs on every result so the refresh spinner and loading view close whatever the outcome.
		listView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		if (powerBean != null) {
			replyAdapter.setPowerBean(powerBean);
		}
		// 回复数有变化时通知列表
		if (replyNums >= 0 && replyNums != blogBean.getReplyNums()) {
			blogBean.setReplyNums(replyNums);
			FriendsCircleManager.sendFriendsCircleReplayBroastcast(this, replyNums, blogBean.getId());
		}
		// Code "0" appends the page. Code "-2" means there are no more replies, with a toast only
		// when some are already shown. Any other code shows the error view on an empty list, or a
		// toast over an existing one.
		if (resultCode.equals("0")) {
			this.pageIndex = pageIndex;
			replyList.addAll(replayBeans);
		} else if (resultCode.equals("-2")) {
			if (replyList.size() > 0) {
				CommonUtils.showShortToast(this, "没有更多回复");
			}
		} else if (replyList.size() == 0) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, message);
		} else {
			CommonUtils.showShortToast(this, message);
		}
		replyAdapter.notifyDataSetChanged();
	}

	@Override
	public void replayScuess() {
		// Clearing the list resets paging, so the reload starts at page 1 and picks up the new
		// reply.
		replyList.clear();
		replyAdapter.notifyDataSetChanged();
		getFriendsCirclrBlogReplayList();
	}

	@Override
	public void OnReplay(FriendsCirclrBlogBean blogBean) {
		if (TextUtils.isEmpty(getUserModule().getUserId())) {
			startLoginActivity();
			return;
		}
		replayLayout.setVisibility(View.VISIBLE);
		// Clears any reply target kept in the fragment, so the reply goes to the post itself at
		// index 0.
		FriendsCircleReplayFragment.setBlogReplayBean(replayFragment, null);
		replayFragment.replayFriendsCircleBlog(0, blogBean.getId());
	}

	@Override
	public void OnReplay(FriendsCirclrBlogReplayBean replayBean) {
		if (TextUtils.isEmpty(getUserModule().getUserId())) {
			startLoginActivity();
			return;
		}
		replayLayout.setVisibility(View.VISIBLE);
		// Passes the reply's index in the list (-1 if it is not there), together with the post id
		// and the reply.
		replayFragment.replayKeepFriendsCircleBlog(replyList.indexOf(replayBean), blogBean.getId(), replayBean);
	}

	/** 自己的回复可以删除 */
	@Override
	public void OnFriendsCirclrBlogReplayBeanDetail(FriendsCirclrBlogReplayBean replayBean) {
		if (replayBean.getUserId().equals(getUserModule().getUserId())) {
			deleteFriendReplyInfoDialog(replayBean.getId());
		}
	}

	@Override
	public void OnFriendsCirclrBlogBeanDetail(FriendsCirclrBlogBean blogBean) {
	}

	@Override
	public void onCommitFriendsCircleFinish(int operateType, String resultCode, String message, int praiseNum,
			String markStatus, String sendId) {
		if (!resultCode.equals("0")) {
			CommonUtils.showShortToast(this, message);
			return;
		}
		// Applies the result to this screen's post, not to one passed in, and then redraws the
		// list.
		applyCircleOperate(blogBean, operateType, praiseNum, markStatus, sendId);
		replyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDeleteFriendCircleFinish(String resultCode, String message, int type) {
		if (!resultCode.equals("0")) {
			CommonUtils.showShortToast(this, message);
		} else if (type == DeleteFriendCircleControl.DeleteFriendSendInfoById) {
			FriendsCircleManager.sendFriendsCircleDeleteBroastcast(this, blogBean.getId(), "");
			finish();
		} else {
			replayScuess();
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
		// The base class's requests and audio are released first, then the reply fragment and the
		// reply loader.
		super.releaseResources();
		replayFragment.releaseResources();
		if (dataLoader != null) {
			dataLoader.cancelEntry();
			dataLoader = null;
		}
	}

	/** 供监听类读取 */
	public static List<FriendsCirclrBlogReplayBean> getReplyList(FriendsCircleDetailActivity activity) {
		return activity.replyList;
	}

	public static FriendsCircleListDetailAdapter getReplyAdapter(FriendsCircleDetailActivity activity) {
		return activity.replyAdapter;
	}
}
