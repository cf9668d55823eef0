/*
 * Shows a homework's objective questions one per page in a ViewPager, with prev/next buttons and a
 * question counter. When answering is allowed, it collects the answers and returns them as the
 * activity result. Questions come from the intent's HomeWorkDetailBean or PublishTaskBean; if the
 * bean carries none, they are fetched through GetPublishHomeWorkTask, whose callback then starts
 * the pages. currentIndex is the shared position: page swipes and the static setter change it, and
 * updateNavigation turns it into button visibility, counter text and the pager page.
 */
package com.cloud.classroom.pad.activity.homework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.bean.TopicBean.TopicResult;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.cloud.classroom.entry.GetPublishHomeWorkTask.GetPublishTaskListener;
import com.cloud.classroom.pad.adapter.TopicViewPagerAdapter;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ObjectiveShowClickListener;
import unnamed.NextTopicClickListener;
import unnamed.PrevTopicClickListener;
import unnamed.ParseTopicListClickListener;
import unnamed.TopicChoiceDialogListener;

public class HomeWorkDoObjectiveActivity extends BaseActivity implements
		OnPageChangeListener, GetPublishTaskListener {

	public static final int ActivityResultCode = 33;
	private ViewPager viewPager;
	private LinearLayout topicLayout;
	private TextView countText;
	private TopicViewPagerAdapter pagerAdapter;
	private ImageView prevButton, nextButton;
	/**
	 * Zero-based position of the shown question; onPageSelected copies the pager position into it.
	 */
	private int currentIndex = 0;
	private ArrayList<TopicBean> topicList = new ArrayList<TopicBean>();
	/**
	 * Read from the intent's "canDoTopic" flag; when true the pages open in answering mode and a
	 * finish action is added to the title bar.
	 */
	private boolean canDoTopic = false;
	private HomeWorkDetailBean detailBean;
	private GetPublishHomeWorkTask taskEntry;
	/**
	 * Id used to fetch the questions when the bean passed in has none.
	 */
	private String taskId = "";

	private void initViews() {
		topicLayout = (LinearLayout) findViewById(R.id.objective_topic_layout);
		countText = (TextView) findViewById(R.id.objective_count_text);
		nextButton = (ImageView) findViewById(R.id.objective_next_button);
		prevButton = (ImageView) findViewById(R.id.objective_prev_button);
		viewPager = (ViewPager) findViewById(R.id.objective_topic_viewpager);
		viewPager.setOnPageChangeListener(this);
		// Both buttons stay hidden until questions are loaded and updateNavigation decides which
		// to show.
		prevButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		countText.setOnClickListener(new ObjectiveShowClickListener(this));
		nextButton.setOnClickListener(new NextTopicClickListener(this));
		prevButton.setOnClickListener(new PrevTopicClickListener(this));
	}

	public static void showTopicPicker(HomeWorkDoObjectiveActivity activity) {
		activity.showTopicDialog();
	}

	public static void setCurrentIndex(HomeWorkDoObjectiveActivity activity,
			int index) {
		activity.currentIndex = index;
	}

	public static int getCurrentIndex(HomeWorkDoObjectiveActivity activity) {
		return activity.currentIndex;
	}

	private void loadIntentData() {
		Bundle bundle = this.getIntent().getExtras();
		// A HomeWorkDetailBean takes precedence; the PublishTaskBean branch is tried only when
		// that key is absent. With neither key, nothing is loaded.
		if (bundle != null && bundle.containsKey("HomeWorkDetailBean")) {
			detailBean = (HomeWorkDetailBean) bundle
					.getSerializable("HomeWorkDetailBean");
			this.taskId = detailBean.getTaskId();
			if (bundle != null && bundle.containsKey("canDoTopic")) {
				canDoTopic = bundle.getBoolean("canDoTopic");
			}
			// Questions already in the bean are shown at once; otherwise they are requested and
			// shown later in onGetPublishTaskFinish.
			if (detailBean.getItemList().size() > 0) {
				this.topicList = detailBean.getItemList();
				startTopics();
			} else
				this.getPublishTaskDetail();
		} else if (bundle != null && bundle.containsKey("PublishTaskBean")) {
			PublishTaskBean publishTaskBean = (PublishTaskBean) bundle
					.getSerializable("PublishTaskBean");
			this.taskId = publishTaskBean.getTaskId();
			if (bundle != null && bundle.containsKey("canDoTopic")) {
				canDoTopic = bundle.getBoolean("canDoTopic");
			}
			if (publishTaskBean.getItemList().size() > 0) {
				this.topicList = publishTaskBean.getItemList();
				startTopics();
			} else
				this.getPublishTaskDetail();
		}
	}

	private void startTopics() {
		// Passes mode 0 to the adapter when answering is allowed and 2 otherwise; only the
		// answering mode gets the finish action.
		if (canDoTopic) {
			this.onStartDoTopic(topicList, 0);
			setTitleRightText("完成");
			setTitleRightClick(new ParseTopicListClickListener(this));
		} else
			this.onStartDoTopic(topicList, 2);
	}

	public static void refreshNavigation(HomeWorkDoObjectiveActivity activity) {
		activity.updateNavigation();
	}

	private void updateNavigation() {
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		// Both buttons start visible, and whichever would step past an end is hidden, so a single
		// question hides both. Example: index 0 of 5 hides prev and shows "当前第1题,共5题".
		if (currentIndex == 0)
			prevButton.setVisibility(View.GONE);
		if (currentIndex == topicList.size() - 1)
			nextButton.setVisibility(View.GONE);
		countText.setText("当前第" + (currentIndex + 1) + "题,共"
				+ topicList.size() + "题");
		viewPager.setCurrentItem(currentIndex);
	}

	private void showTopicDialog() {
		// The picker opens only for two or more questions; otherwise a toast says there are no
		// more.
		if (this.topicList.size() > 1) {
			String[] items = new String[topicList.size()];
			// i numbers the labels from 1 while j fills the array from 0, so 3 questions give
			// "题目：1" to "题目：3" at indexes 0 to 2.
			for (int i = 1, j = 0; i <= this.topicList.size(); i++, j++) {
				items[j] = "题目：" + i;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择题目");
			builder.setItems(items, new TopicChoiceDialogListener(this));
			builder.show();
		} else {
			CommonUtils.showShortToast(this, "没有更多题目了");
		}
	}

	/**
	 * Returns true when at least one result has empty selection ids, that is when some question is
	 * still unanswered; an empty list gives false.
	 */
	public boolean checkTopicRsult(ArrayList<TopicResult> list) {
		boolean isEmpty = false;
		for (TopicResult result : list) {
			if (TextUtils.isEmpty(result.getSelectionIds()))
				isEmpty = true;
		}
		return isEmpty;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		updateNavigation();
	}

	@Override
	public void onReceiver(Intent arg0) {

	}

	public void onStartDoTopic(ArrayList<TopicBean> list, int type) {
		// An empty list leaves the current pager and adapter untouched.
		if (list.size() > 0) {
			topicList = list;
			topicLayout.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			FragmentManager fragmentManager = getFragmentManager();
			// A new adapter is built on each call, replacing any earlier one.
			pagerAdapter = new TopicViewPagerAdapter(fragmentManager, list, type);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(0);
			updateNavigation();
		}
	}

	/**
	 * Finishes with RESULT_OK and the results under "TopicResultList" only when every question has
	 * a selection; otherwise it stays open and shows a toast.
	 */
	public void praseTopicList() {
		ArrayList<TopicResult> resultList = getTopicResultList();
		if (checkTopicRsult(resultList)) {
			CommonUtils.showShortToast(this, "您的题目还没做完");
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("TopicResultList", resultList);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			this.finish();
		}
	}

	public void getPublishTaskDetail() {
		// The dialog opened here is dismissed in onGetPublishTaskFinish.
		showProgressDialog(this, "正在查询题目，请稍后...");
		// The task is created once and reused for later requests; releaseResources cancels it and
		// clears the field.
		if (taskEntry == null) {
			taskEntry = new GetPublishHomeWorkTask(this, this);
		}
		String userId = getUserModule().getUserId();
		taskEntry.getPublishTaskDetail(taskId, userId, "");
	}

	/**
	 * Builds one result per question, in question order, from each bean's toHomeTopicResult.
	 */
	public ArrayList<TopicResult> getTopicResultList() {
		ArrayList<TopicResult> list = new ArrayList<TopicResult>();
		for (TopicBean bean : this.topicList) {
			list.add(bean.toHomeTopicResult());
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_homework_do_objective);
		initViews();
		initTitleBar();
		setTitle("客观题");
		setTitleLeftBack("返回");
		// Runs after initViews, because starting the pages needs the pager, layout and buttons
		// found there.
		loadIntentData();
	}

	@Override
	public void onGetPublishTaskFinish(String retCode, String msg,
			List<PublishTaskBean> list) {
		dismissProgressDialog();
		// On "0" the first returned task's questions are used; a null or empty list leaves the
		// screen without questions.
		if (retCode.equals("0")) {
			if (list != null && list.size() > 0) {
				this.topicList = list.get(0).getItemList();
				// Writes the fetched questions back into the detail bean so it holds them too.
				if (detailBean != null) {
					detailBean.setItemList(this.topicList);
				}
				this.startTopics();
			}
		} else {
			CommonUtils.showShortToast(this, msg);
		}
	}

	@Override
	public void releaseResources() {
		if (taskEntry != null) {
			taskEntry.cancelEntry();
			taskEntry = null;
		}
	}

}
