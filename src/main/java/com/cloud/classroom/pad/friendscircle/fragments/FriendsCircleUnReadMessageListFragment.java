/*
 * Lists replies to the current user page by page in a pull-to-refresh list. Each load asks for the
 * page after the last one received and appends the results. A replay panel embedded in this view
 * is built once, hidden at first, and reached through static accessors by the item and reply
 * listener classes. Errors show a toast when items are already listed and a full-screen state
 * otherwise.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.entry.GetFriendsCircleDetailData;
import com.cloud.classroom.entry.GetFriendsCircleDetailData.GetFriendsCircleUnReadListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.FriendsCircleUnReadMessageAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleReplayFragment.OnReplayFriendsCircleListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendsCircleUnReadItemClickListener;
import unnamed.FriendsCircleUnReadRefreshListener;
import unnamed.FriendsCircleUnReadReplayClickListener;
import unnamed.FriendsCircleUserPhotoClickListener;

/**
 * 回复我的消息（分页）；点一条消息在下方回复它。
 */
public class FriendsCircleUnReadMessageListFragment extends BaseFragment implements GetFriendsCircleUnReadListener,
		OnReplayFriendsCircleListener {

	private PullToRefreshListView listView;
	private LoadingCommonView loadingView;
	private View replayContainer;
	private FriendsCircleReplayFragment replayFragment;
	private FriendsCircleUnReadMessageAdapter messageAdapter;
	private List<FriendsCirclrUnReadMessageBean> unReadMessageList = new ArrayList<FriendsCirclrUnReadMessageBean>();
	private GetFriendsCircleDetailData dataLoader;
	/**
	 * The last page number reported by the server. The next request asks for this plus one.
	 */
	private int pageIndex = 0;

	public static FriendsCircleUnReadMessageListFragment newInstance() {
		FriendsCircleUnReadMessageListFragment fragment = new FriendsCircleUnReadMessageListFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friendscircle_unread_list, container, false);
		initTitleBar(view);
		setTitle("回复我的");
		setTitleLeftBack("返回");
		loadingView = (LoadingCommonView) view.findViewById(R.id.friendcircle_ll_loading_view);
		listView = (PullToRefreshListView) view.findViewById(R.id.friendcircle_lv_details);
		messageAdapter = new FriendsCircleUnReadMessageAdapter(getActivity());
		messageAdapter.setDataList(unReadMessageList);
		messageAdapter.setOnFriendsCircleUnReadReplayItemClickListener(new FriendsCircleUnReadReplayClickListener(this));
		messageAdapter.setOnFriendsCircleUserPhotoItemClickListener(new FriendsCircleUserPhotoClickListener(this));
		listView.getRefreshableView().setAdapter(messageAdapter);
		listView.getRefreshableView().setOnItemClickListener(new FriendsCircleUnReadItemClickListener(this));
		// Both pull directions go to the same refresh listener.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new FriendsCircleUnReadRefreshListener(this));
		replayContainer = view.findViewById(R.id.friendscircle_replay_layout);
		// Built directly on the embedded container rather than through a fragment transaction.
		// This fragment receives its callbacks.
		replayFragment = new FriendsCircleReplayFragment(getActivity(), replayContainer, this);
		replayContainer.setVisibility(View.GONE);
		getFriendsCirclrUnReadBlogList();
		return view;
	}

	public void getFriendsCirclrUnReadBlogList() {
		if (dataLoader == null) {
			dataLoader = new GetFriendsCircleDetailData(getActivity(), this);
		}
		// With an empty list, page 1 is requested and the loading view is shown. For example,
		// after page 2 has arrived, the next call asks for page 3.
		int page = 1;
		if (unReadMessageList.size() > 0) {
			page = pageIndex + 1;
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载,请稍后...");
		}
		dataLoader.getReplyMeInfoList(page + "");
	}

	@Override
	public void onFinish(String resultCode, String message, List<FriendsCirclrUnReadMessageBean> messageBeans, int pageIndex) {
		// The refresh indicator is stopped for every result, so the pull gesture never stays
		// stuck.
		listView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		if (resultCode.equals("0")) {
			this.pageIndex = pageIndex;
			// Results are appended and never cleared, so the list only grows as pages arrive.
			unReadMessageList.addAll(messageBeans);
			messageAdapter.notifyDataSetChanged();
		} else if (unReadMessageList.size() > 0) {
			// "-2" means there is no more data. With items already shown, only a toast appears.
			CommonUtils.showShortToast(getActivity(), resultCode.equals("-2") ? "没有更多消息" : message);
		} else {
			loadingView.setVisibility(View.VISIBLE);
			// With nothing listed, "-2" shows the empty state and any other code shows the error
			// state.
			if (resultCode.equals("-2")) {
				loadingView.setNodataState(-1, "暂时没有回复我的消息");
			} else {
				loadingView.setErrorState(-1, message);
			}
		}
	}

	@Override
	public void replayScuess() {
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
		replayFragment.releaseResources();
		if (dataLoader != null) {
			// Cancelled and cleared, so a later load creates a new loader.
			dataLoader.cancelEntry();
			dataLoader = null;
		}
	}

	/** 供监听类读取 */
	public static List<FriendsCirclrUnReadMessageBean> getUnReadMessageList(FriendsCircleUnReadMessageListFragment fragment) {
		return fragment.unReadMessageList;
	}

	public static FriendsCircleUnReadMessageAdapter getMessageAdapter(FriendsCircleUnReadMessageListFragment fragment) {
		return fragment.messageAdapter;
	}

	public static View getReplayContainer(FriendsCircleUnReadMessageListFragment fragment) {
		return fragment.replayContainer;
	}

	public static FriendsCircleReplayFragment getReplayFragment(FriendsCircleUnReadMessageListFragment fragment) {
		return fragment.replayFragment;
	}
}
