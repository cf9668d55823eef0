/*
 * Shows the user's circles as an expandable list, fetched through GetFriendsCircleListData, and
 * forwards the chosen brief item to an outside listener. A load starts in three cases: when the
 * page becomes visible with nothing cached, when the error view is tapped, or when a
 * SaveFriendFollowAction broadcast carries a sendId. onFinish then swaps the loading view for the
 * list, expands every group and selects one item automatically. The broadcast's sendId is kept in
 * targetId, so later loads select that item instead of the first one. releaseResources cancels a
 * pending request.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetFriendsCircleListData;
import com.cloud.classroom.entry.GetFriendsCircleListData.GetFriendsCircleListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.FriendsAllCircleListAdapter;
import com.cloud.classroom.pad.adapter.FriendsCircleChildListAdapter$OnFriendsCircleBriefChildListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习圈简要列表
 */
public class FriendsCircleBriefListFragment extends BaseFragment
		implements GetFriendsCircleListData.GetFriendsCircleListListener {
	// 列表
	private ExpandableListView expandableListView;
	// 进度加载View
	private LoadingCommonView loadingView;
	// 数据模块
	private GetFriendsCircleListData friendsCircleListData;
	// 适配器
	private FriendsAllCircleListAdapter adapter;
	// 监听
	private FriendsCircleBriefListFragment$OnFriendsCircleBriefListItemClickListener itemClickListener;

	/**
	 * Starts empty so the first fragmentVisiable call triggers a load. It is replaced by a
	 * non-null list from a result code of "0", and emptied when a broadcast starts a reload.
	 */
	private List<FriendsCircleBean> circleBeans = new ArrayList<FriendsCircleBean>();

	/**
	 * Id of the brief item to select after a load. When empty, the first brief found is selected
	 * instead. It is only set from a broadcast and never cleared, so every later load keeps aiming
	 * at it.
	 */
	private String targetId = "";

	/**
	 * 列表子项的点击监听
	 */
	class FriendsCircleBriefChildListener
			implements FriendsCircleChildListAdapter$OnFriendsCircleBriefChildListener {

		@Override
		public void onFriendsCircleBriefChild(FriendsCircleBean.FriendsCircleBriefBean briefBean) {
			// The listener is optional; with none set, child taps are ignored.
			if (itemClickListener != null) {
				itemClickListener.onListItem(briefBean);
			}
		}
	}

	/**
	 * 重试
	 */
	class AllFriendsCircleRefreshClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Retry reruns the full load, which shows the loading state again.
			getAllFriendsCircle();
		}

	}

	/**
	 * 设置监听
	 */
	public void setOnFriendsCircleBriefListItemClickListener(
			FriendsCircleBriefListFragment$OnFriendsCircleBriefListItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public static FriendsCircleBriefListFragment newInstance() {
		FriendsCircleBriefListFragment fragment = new FriendsCircleBriefListFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public FriendsCircleBriefListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.friend_all_fragment,
				container, false);
		// Listens for the circle broadcast that onReceiver turns into a targeted reload.
		registBaseReceiver(FriendsCircleManager.broadcastReceiverAction, false, false);
		initViews(root);
		bindListeners();
		return root;
	}

	// 初始化UI
	private void initViews(View root) {
		loadingView = (LoadingCommonView) root
				.findViewById(R.id.relative_null_view);
		expandableListView = (ExpandableListView) root
				.findViewById(R.id.expandableListView);
		// Image loading pauses while the list scrolls and while it flings, per the two true flags.
		expandableListView
				.setOnScrollListener(new PauseOnScrollListener(ImageLoader
						.getInstance(), true, true));
		expandableListView.setGroupIndicator(null);
		adapter = new FriendsAllCircleListAdapter(getActivity());
		expandableListView.setAdapter(adapter);
	}

	private void bindListeners() {
		adapter.setOnFriendsCircleBriefChildListener(
				new FriendsCircleBriefChildListener());
		loadingView.setErrorLayoutClick(
				new AllFriendsCircleRefreshClickListener());
	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	@Override
	public void fragmentVisiable() {
		// An empty cache is the signal to load, so revisiting a filled page does not refetch. A
		// successful load that returned an empty group list leaves the cache empty, so each visit
		// fetches again.
		if (circleBeans.size() == 0) {
			getAllFriendsCircle();
		}
	}

	@Override
	public void fragmentInVisiable() {

	}

	/**
	 * 获取所有的列表内容
	 */
	public void getAllFriendsCircle() {
		// The data module is created once and reused; releaseResources nulls it, so the next load
		// builds a fresh one.
		if (friendsCircleListData == null) {
			friendsCircleListData = new GetFriendsCircleListData(getActivity(),
					this);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在加载学习圈...");
		UserModule mUserModule = getUserModule();

		// The request is keyed only by the current user's id; the second argument is left null.
		friendsCircleListData.getFriendSendInfoList(
				mUserModule.getUserId(), null);
	}

	@Override
	public void onFinish(String resultCode, String msg,
			List<FriendsCircleBean> groupList,
			FriendsCircleBean.FriendsCircleBriefBean brieBean) {
		// Result codes: -2 shows the no-data state, -1 the error state with the returned message,
		// and 0 fills the list. Any other code just leaves the loading view hidden.
		loadingView.setVisibility(View.GONE);
		if (resultCode.equals("-2")) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "没有获取学习圈列表信息");
		}
		if (resultCode.equals("-1")) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, msg);
		}
		if (resultCode.equals("0")) {
			if (groupList != null) {
				loadingView.setVisibility(View.GONE);
				// Keeping the returned list makes fragmentVisiable treat the page as loaded.
				this.circleBeans = groupList;
				adapter.setListData(groupList);
				// getGroupCount is read after setListData, so it counts the new groups and every
				// one starts expanded.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					expandableListView.expandGroup(i);
				}
				selectListItem(groupList);
			} else {
				CommonUtils.showShortToast(getActivity(),
						"没有获取学习圈列表信息");
			}
		}

	}

	/**
	 * Walks the groups in order and skips any with no brief items. With no targetId, it reports
	 * the first brief of the first non-empty group and stops. With a targetId, the inner break
	 * only leaves the current group, so the search goes on through later groups. Example: groups
	 * [A: empty, B: b1, b2] with an empty targetId reports b1; with targetId set to b2's id it
	 * reports b2. If nothing matches, nothing is reported.
	 */
	private void selectListItem(List<FriendsCircleBean> groupList) {
		for (FriendsCircleBean friendsCircleBean : groupList) {
			List<FriendsCircleBean.FriendsCircleBriefBean> list = friendsCircleBean
					.getFriendsCircleBriefListBean();
			if (list == null || list.size() <= 0) {
				continue;
			} else {// 这一条里面有没有要选择的目标
				if (!TextUtils.isEmpty(targetId)) {
					for (FriendsCircleBean.FriendsCircleBriefBean briefBean : list) {
						if (targetId.equals(briefBean.getId())) {
							if (itemClickListener != null) {
								itemClickListener.onListItem(briefBean);
							}
							break;
						}
					}
				} else {
					if (itemClickListener != null) {
						itemClickListener.onListItem(list.get(0));
					}
					break;
				}
			}
		}
	}

	@Override
	public void releaseResources() {
		// Cancels the in-flight request and drops the module.
		if (friendsCircleListData != null) {
			friendsCircleListData.cancelEntry();
			friendsCircleListData = null;
		}
	}

	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		// Only this action triggers a reload, and only when the extras hold a sendId.
		if (action.equals("SaveFriendFollowAction")) {
				 if (extras != null) {
					 if (extras.containsKey("sendId")) {
						 targetId = extras.getString("sendId");
						 // The adapter and the cache are emptied before reloading, so the list
						 // starts blank and fragmentVisiable sees the page as unloaded until
						 // results arrive.
						 adapter.clearData();
						 circleBeans = new ArrayList<FriendsCircleBean>();
						 getAllFriendsCircle();
					 }
				 }
		}
	}

	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);

	}
}
