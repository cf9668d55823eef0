/*
 * Shows which students of one class answered one question of a published homework wrongly or
 * correctly, in a pull-to-refresh grid switched by two radio buttons. getErrorItemUserList sends
 * the request through GetErrorItemUserListEntry. onFinish stores the returned
 * HomeWorkTopicUserBean, and applyFilter picks the wrong or right list from it by filterIndex and
 * hands that list to the grid adapter. Static accessors expose the list, adapter, bean, buttons
 * and filter index to other classes, and refreshUserList reruns the filter.
 */
package com.cloud.classroom.pad.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.HomeWorkTopicUserBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.entry.GetErrorItemUserListEntry;
import com.cloud.classroom.entry.GetErrorItemUserListEntry.GetErrorItemUserListListener;
import com.cloud.classroom.pad.adapter.StudentHomeWorkGridAdapter;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TopicStatisticsRefreshListener;
import unnamed.StatisticsTabCheckListener;

public class HomeWorkTopicStatisticsActivity extends BaseActivity implements
		GetErrorItemUserListListener {

	private PublishTaskBean publishTask;
	private GroupAndClassBean groupClass;
	private TopicBean topic;
	private RadioGroup filterGroup;
	private RadioButton wrongButton;
	private RadioButton correctButton;
	private PullToRefreshGridView gridView;
	private LoadingCommonView emptyView;
	private LoadingCommonView contentLoading;
	private StudentHomeWorkGridAdapter gridAdapter;
	/**
	 * Replaced by applyFilter with the list the stored bean returns for the chosen filter.
	 */
	private List<StudentHomeWorkInfo> userList = new ArrayList<StudentHomeWorkInfo>();
	private GetErrorItemUserListEntry entry;
	private HomeWorkTopicUserBean statisticsBean;
	// 0表示错误看板，1表示正确看板
	private int filterIndex = 0;

	public static List getUserList(HomeWorkTopicStatisticsActivity activity) {
		return activity.userList;
	}

	private void loadIntentArgs() {
		Bundle bundle = this.getIntent().getExtras();
		// topic and groupClass are read only together with the PublishTaskBean; when it is
		// missing, all three stay null and getErrorItemUserList sends nothing.
		if (bundle != null && bundle.containsKey("PublishTaskBean")) {
			publishTask = (PublishTaskBean) bundle
					.getSerializable("PublishTaskBean");
			groupClass = (GroupAndClassBean) bundle
					.getSerializable("GroupAndClassBean");
			topic = (TopicBean) bundle.getSerializable("TopicBean");
		} else {
			CommonUtils.showShortToast(this, "缺少必要参数");
		}
	}

	public static void setFilterIndex(HomeWorkTopicStatisticsActivity activity,
			int index) {

		activity.filterIndex = index;

	}

	public static StudentHomeWorkGridAdapter getGridAdapter(
			HomeWorkTopicStatisticsActivity activity) {
		return activity.gridAdapter;
	}

	private void initViews() {
		filterGroup = (RadioGroup) findViewById(R.id.topic_statistics_filter_group);
		wrongButton = (RadioButton) findViewById(R.id.wrong_button);
		correctButton = (RadioButton) findViewById(R.id.correct_button);
		// Labels start at a count of zero before any data arrives.
		correctButton.setText("正确(0)");
		wrongButton.setText("错误(0)");
		gridView = (PullToRefreshGridView) findViewById(R.id.topic_statistics_gridview);
		emptyView = (LoadingCommonView) findViewById(R.id.topic_statistics_empty_view);
		contentLoading = (LoadingCommonView) findViewById(R.id.loading_content_view);
		gridAdapter = new StudentHomeWorkGridAdapter(this);
		gridView.getRefreshableView().setAdapter(gridAdapter);
		// Only the pull-down gesture from the top starts a refresh.
		gridView.setMode(Mode.PULL_FROM_START);
		gridView.setOnRefreshListener(new TopicStatisticsRefreshListener(this));
		filterGroup
				.setOnCheckedChangeListener(new StatisticsTabCheckListener(this));
	}

	public static HomeWorkTopicUserBean getStatisticsBean(
			HomeWorkTopicStatisticsActivity activity) {
		return activity.statisticsBean;
	}

	private void applyFilter() {
		// Does nothing before the first successful response, since there is no bean to filter yet.
		if (statisticsBean != null) {
			switch (filterIndex) {
			// 错误看板
			case 0:
				userList = statisticsBean.getTopicWrongUserList();
				break;
			// 正确看板
			case 1:
				userList = statisticsBean.getTopicRightUserList();
				break;

			// Any other index keeps the previous list.
			default:
				break;
			}
			gridAdapter.setHomeWorkInfo(userList);
			// An empty list shows the empty view with its no-students message; otherwise only the
			// grid is seen.
			if (userList.size() == 0) {
				emptyView.setNodataState(-1, "没有该状态下的学生");
				emptyView.setVisibility(View.VISIBLE);
			} else
				emptyView.setVisibility(View.GONE);
		}
	}

	public static RadioButton getCorrectButton(
			HomeWorkTopicStatisticsActivity activity) {
		return activity.correctButton;
	}

	public static RadioButton getWrongButton(
			HomeWorkTopicStatisticsActivity activity) {
		return activity.wrongButton;
	}

	public static void refreshUserList(HomeWorkTopicStatisticsActivity activity) {
		activity.applyFilter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_topic_statistics);
		initTitleBar();
		setTitle("题目结果详细");
		loadIntentArgs();
		// Runs after the arguments load and before the request, because getErrorItemUserList uses
		// the adapter and loading view set up here.
		initViews();
		setTitleLeftBack("取消");
		getErrorItemUserList();
	}

	public void getErrorItemUserList() {
		// All three beans are needed for the request; if any is missing, the call does nothing.
		if (groupClass != null && topic != null && publishTask != null) {
			if (entry == null) {
				entry = new GetErrorItemUserListEntry(this, this);
			}
			// The grid is emptied and the loading view shown before the request, so old students
			// do not stay visible while it runs.
			userList.clear();
			gridAdapter.notifyDataSetChanged();
			contentLoading.setVisibility(View.VISIBLE);
			contentLoading.setLoadingState("正在加载...");
			entry.getErrorItemUser(publishTask.getTaskId(), topic.getItemId(),
					groupClass.getClassId());
		}
	}

	@Override
	public void onFinish(String ret, String msg,
			HomeWorkTopicUserBean statisticsBean) {
		// Ends the pull-to-refresh animation for every outcome.
		gridView.onRefreshComplete();
		// "-1" shows the message as an error, and "-2" shows a no-students state. "0" with a bean
		// shows the data, while "0" without a bean is shown as an error.
		if (ret.equals("-1")) {
			contentLoading.setVisibility(View.VISIBLE);
			contentLoading.setErrorState(-1, msg);
		}
		if (ret.equals("-2")) {
			contentLoading.setVisibility(View.VISIBLE);
			contentLoading.setNodataState(-1, "没有查询到学生信息");
		}
		if (ret.equals("0")) {
			if (statisticsBean != null) {
				contentLoading.setVisibility(View.GONE);
				this.statisticsBean = statisticsBean;
				applyFilter();
				// Clicking the button for the current filter puts the radio group in step with
				// filterIndex once data has arrived.
				if (filterIndex == 1)
					correctButton.performClick();
				else if (filterIndex == 0)
					wrongButton.performClick();
			} else {
				contentLoading.setVisibility(View.VISIBLE);
				contentLoading.setErrorState(-1, msg);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The request is cancelled here when the activity is destroyed; releaseResources in this
		// class does nothing.
		if (entry != null) {
			entry.cancelEntry();
			entry = null;
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

}
