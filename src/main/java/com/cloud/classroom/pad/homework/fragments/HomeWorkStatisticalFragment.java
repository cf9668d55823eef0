/*
 * Shows the per-question statistics of one published task for one class or group. newInstance
 * stores the task and the class in the arguments, onCreate reads them back, and onCreateView
 * builds the list and starts the first query. The reply arrives in onFinish, which refills the
 * topic list and hands it to the adapter together with the total count. Refresh and item clicks go
 * through listener objects that reach this fragment's private state through the static accessors,
 * and releaseResources cancels any running query.
 */
package com.cloud.classroom.pad.homework.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.entry.GetHomeWorkTopicListEntry;
import com.cloud.classroom.entry.GetHomeWorkTopicListEntry.GetHomeWorkTopicListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.HomeWorkStatisticalAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import unnamed.HomeWorkStatisticalItemClickListener;
import unnamed.HomeWorkStatisticalRefreshListener;

/**
 * 客观题作业统计：一个班级或小组每道题答对、答错的人数，点击题目查看答对、答错的学生
 */
public class HomeWorkStatisticalFragment extends BaseFragment implements GetHomeWorkTopicListListener {

	private PublishTaskBean publishTask;
	private GroupAndClassBean groupClass;
	/**
	 * This one list lives as long as the fragment. onFinish clears and refills it instead of
	 * replacing it, so getTopicList always returns the same object.
	 */
	private ArrayList<TopicBean> topicList = new ArrayList<TopicBean>();
	private PullToRefreshListView listView;
	private LoadingCommonView loadingView;
	private HomeWorkStatisticalAdapter resultAdapter;
	private GetHomeWorkTopicListEntry topicListEntry;

	public static HomeWorkStatisticalFragment newInstance(PublishTaskBean publishTask, GroupAndClassBean groupClass) {
		HomeWorkStatisticalFragment fragment = new HomeWorkStatisticalFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("PublishTaskBean", publishTask);
		bundle.putSerializable("GroupAndClassBean", groupClass);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static ArrayList<TopicBean> getTopicList(HomeWorkStatisticalFragment fragment) {
		return fragment.topicList;
	}

	public static PublishTaskBean getPublishTask(HomeWorkStatisticalFragment fragment) {
		return fragment.publishTask;
	}

	public static GroupAndClassBean getGroupAndClass(HomeWorkStatisticalFragment fragment) {
		return fragment.groupClass;
	}

	public static HomeWorkStatisticalAdapter getResultAdapter(HomeWorkStatisticalFragment fragment) {
		return fragment.resultAdapter;
	}

	/**
	 * Re-runs the same query. It silently does nothing when the task or class argument is missing.
	 */
	public static void refreshStatistics(HomeWorkStatisticalFragment fragment) {
		fragment.getPublishTaskResult();
	}

	public static void launchActivity(HomeWorkStatisticalFragment fragment, Class<?> cls, Bundle bundle) {
		fragment.openActivity(cls, bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Relies on construction through newInstance, which always sets the arguments bundle.
		publishTask = (PublishTaskBean) bundle.getSerializable("PublishTaskBean");
		groupClass = (GroupAndClassBean) bundle.getSerializable("GroupAndClassBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homework_statistical, container, false);
		initTitleBar(view);
		setTitle("作业统计");
		setTitleLeftBack("返回");
		loadingView = (LoadingCommonView) view.findViewById(R.id.loading_view_layout);
		listView = (PullToRefreshListView) view.findViewById(R.id.statistical_list);
		resultAdapter = new HomeWorkStatisticalAdapter(getActivity());
		listView.getRefreshableView().setAdapter(resultAdapter);
		// Allows only pull-down refresh. There is no pull-up paging here.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new HomeWorkStatisticalRefreshListener(this));
		listView.getRefreshableView().setOnItemClickListener(new HomeWorkStatisticalItemClickListener(this));
		// The loading view covers the list from creation until onFinish changes its state.
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在统计...");
		getPublishTaskResult();
		return view;
	}

	/**
	 * 查询本班级的答题结果
	 */
	private void getPublishTaskResult() {
		// Without both arguments no request is sent, and the loading view stays on "正在统计...".
		if (publishTask == null || groupClass == null) {
			return;
		}
		// The entry is created once and reused on refresh. releaseResources nulls it, so the next
		// query builds a new one.
		if (topicListEntry == null) {
			topicListEntry = new GetHomeWorkTopicListEntry(getActivity(), this);
		}
		// The query is made by task id, the current user id and the class id, and the task bean
		// itself is passed along.
		topicListEntry.getPublishTaskResult(publishTask, publishTask.getTaskId(), getUserModule().getUserId(),
				groupClass.getClassId());
	}

	@Override
	public void onFinish(String resultCode, String message, PublishTaskBean publishTaskBean) {
		// The refresh indicator is stopped whatever the outcome.
		listView.onRefreshComplete();
		// Only result code "0" with a non-null bean counts as success. A success with no options
		// shows the "没有题目" state instead of an empty list. On failure, the previous topicList is
		// kept, and the error is shown both in the loading view and as a toast.
		if (resultCode.equals("0") && publishTaskBean != null) {
			topicList.clear();
			topicList.addAll(publishTaskBean.getOptionList());
			resultAdapter.setTopicList(topicList, publishTaskBean.getTotalNum());
			if (topicList.size() == 0) {
				loadingView.setNodataState(-1, "没有题目");
			} else {
				loadingView.setVisibility(View.GONE);
			}
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, message);
			CommonUtils.showShortToast(getActivity(), message);
		}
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
		// Cancels the running request and drops the entry.
		if (topicListEntry != null) {
			topicListEntry.cancelTask();
			topicListEntry = null;
		}
	}
}
