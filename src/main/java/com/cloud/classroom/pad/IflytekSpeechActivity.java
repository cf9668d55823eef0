/*
 * Runs a speech evaluation screen with a chapter list pane and a main pane. The main pane shows
 * either an evaluation fragment or a rank fragment, chosen by a radio group. Intent extras set
 * editState: 0 when opened with a product resource, otherwise the value passed with a book.
 * editState decides whether the share or the finish button shows. Either button checks the
 * evaluation fragment's sentence list, then opens the result activity for a result. A non-empty
 * resultFileUrl coming back is passed on to this activity's caller before it finishes. Chapter
 * clicks update the chapter and catalogId fields, which the radio switch and the result bundle
 * then use.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.speechevalution.fragments.IflytekSpeechEvaluationFragment;
import com.cloud.classroom.pad.speechevalution.fragments.IflytekSpeechEvaluationRankFragment;
import com.cloud.classroom.pad.speechevalution.fragments.SpeechChapterListFragment;
import com.cloud.classroom.pad.speechevalution.fragments.SpeechChapterListFragment$OnSpeechChapterListItemListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;

/**
 * 讯飞语音评测Activity
 */
public class IflytekSpeechActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		SpeechChapterListFragment$OnSpeechChapterListItemListener {

	public static final int ActivityResultCode = 31;

	private RadioGroup rGroup;
	private Button finishView;
	private ImageView shareView;
	
	private SpeechChapterListFragment chapterListFragment;
	private IflytekSpeechEvaluationFragment evaluationFragment;
	private IflytekSpeechEvaluationRankFragment rankFragment;
	
	private ProductResourceBean productResource;
	private AppBookBean appBook = null;
	/**
	 * Stays null after a product-resource launch until a chapter item is clicked, so switching
	 * tabs before any click passes null to the fragments.
	 */
	private BookChapterBean chapter = null;
	
	private String resourceId = "";
	private String resourceName = "";
	private String taskType = "";
	/**
	 * Sent to the chapter list on creation and to the result activity as "muluId"; each non-null
	 * chapter click replaces it.
	 */
	private String catalogId = "";
	
	/**
	 * Stays -1 if the intent has neither expected key, and then initViews leaves both buttons at
	 * their layout visibility.
	 */
	private int editState = -1;
	
	@Override
	public void releaseResources() {

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// loadIntentData must run first: setTitle reads resourceName, initViews reads editState
		// and showChapterList reads resourceId, taskType and catalogId.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iflytek_speech_main);
		loadIntentData();
		initTitleBar();
		setTitle(resourceName);
		setTitleLeftWithArrowBack("返回");
		initViews();
		showChapterList();
	}

	/**
	 * 加载传递过来的参数
	 */
	private void loadIntentData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("ProductResourceBean")) {
			productResource = (ProductResourceBean) bundle.getSerializable("ProductResourceBean");
			resourceId = productResource.getProductId();
			resourceName = productResource.getProductName();
			// This branch leaves taskType and catalogId empty, so the chapter list starts with no
			// preselected catalog.
			editState = 0;
		}else if (bundle != null && bundle.containsKey("AppBookBean")) {
			appBook = (AppBookBean) bundle.getSerializable("AppBookBean");
			// This branch expects a BookChapterBean extra alongside the AppBookBean, since its
			// catalog id is read straight away.
			chapter = (BookChapterBean) bundle.getSerializable("BookChapterBean");
			taskType = bundle.getString("taskType");
			// getInt gives 0 when the key is absent, which makes a book launch behave like the
			// share mode.
			editState = bundle.getInt("editState");
			resourceId = appBook.getSourceId();
			catalogId = chapter.getCatalogId();
			resourceName = appBook.getSourceName();
		}
	}
	
	/**
	 * 初始化views
	 */
	private void initViews(){
		finishView = (Button) findViewById(R.id.finish_view);
		finishView.setText("完成");
		
		rGroup = (RadioGroup) findViewById(R.id.rg_btn_group);
		rGroup.setOnCheckedChangeListener(this);

		shareView = (ImageView) findViewById(R.id.share_view);
		shareView.setOnClickListener(this);
		
		finishView.setOnClickListener(this);
		
		if(editState == 0){
			finishView.setVisibility(View.GONE);
			shareView.setVisibility(View.VISIBLE);
		}else if(editState == 1){
			shareView.setVisibility(View.GONE);
			finishView.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 提交评测，生成测评成绩
	 * 
	 * @param score
	 */
	private void submitEvaluation(int score) {
		if (evaluationFragment == null) {
			return;
		}
		ArrayList<SpeechValuationBean> speecheValuationList = evaluationFragment.getSpeecheValuationList();
		boolean canAction = true;
		// This first pass gives unevaluated sentences their own message. allScoresAtLeast repeats
		// the check, so it can also be used alone. An empty list passes both checks for finishing;
		// its average of 0 does not let it be shared.
		for (SpeechValuationBean bean : speecheValuationList) {
			if(!bean.canPlayLocalVoice()) {
				canAction = false;
				break;
			}
		}
		if (!canAction) {
			CommonUtils.showShortToast(this, "还有没有评测的语句");
			return;
		}
		// Sharing (60) needs the average to reach the threshold, as its message says: scores 90
		// and 55 average 72 and pass. Finishing (1) needs every sentence to reach it. Only
		// thresholds 60 and 1 get a toast; any other value rejects silently.
		if(score == 60 ? averageScore(speecheValuationList) < score : !allScoresAtLeast(speecheValuationList, score)){
			if (score == 60) {
				CommonUtils.showShortToast(this, "平均分达到" + score + "分后，方可分享");
			} else if (score == 1) {
				CommonUtils.showShortToast(this, "评测的语句分数过低，请重新评测");
			}
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("speecheValuationList", speecheValuationList);
		bundle.putString("muluId", catalogId);
		bundle.putString("bookId", resourceId);
		bundle.putInt("editState", editState);
		openActivityForResult(IflytekSpeechResutActivity.class, bundle, IflytekSpeechResutActivity.ActivityResultCode);
	}
	
	/**
	 * Returns 0 for an empty list instead of dividing by zero, which would give NaN for doubles.
	 */
	private double averageScore(ArrayList<SpeechValuationBean> speecheValuationList){
		double sum = 0;
		for (SpeechValuationBean bean : speecheValuationList) {
			sum += bean.getSpeechEvaluationScore();
		}
		return speecheValuationList.size() == 0 ? 0 : sum / speecheValuationList.size();
	}

	private boolean allScoresAtLeast(ArrayList<SpeechValuationBean> speecheValuationList, int score){
		boolean can = true;
		for (SpeechValuationBean bean : speecheValuationList) {
			// Stops at the first failing sentence; with threshold 1, a single sentence scored 0
			// blocks finishing.
			if(!bean.canPlayLocalVoice() || bean.getSpeechEvaluationScore() < score) {
				can = false;
				break;
			}
		}
		return can;
	}

	private void showChapterList(){
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		chapterListFragment = SpeechChapterListFragment.newInstance(
				resourceId, taskType, catalogId);
		transaction.add(R.id.chapter_list, chapterListFragment);
		// The chapter list is added once, from onCreate; commitAllowingStateLoss lets the commit
		// go through even after state has been saved.
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * 点击章节选读时显示评测列表
	 */
	private void showEvaluationFragment(BookChapterBean bookChapter) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// Hiding the other pane and adding or showing this one happen in one transaction, so the
		// two panes swap together.
		if (rankFragment != null && rankFragment.isAdded()) {
			transaction.hide(rankFragment);
		}
		if (evaluationFragment == null) {
			// Created once, with the chapter current at that time; later chapters reach it only
			// through changeTextBookChapterBean.
			evaluationFragment = IflytekSpeechEvaluationFragment.newInstance(bookChapter);
		}
		if (!evaluationFragment.isAdded()) {
			transaction.add(R.id.content_main, evaluationFragment);
		} else if (evaluationFragment.isHidden()) {
			// A hidden pane is shown with the chapter it already holds;
			// onSpeechChapterListItemClick pushes new chapters into the hidden pane itself.
			transaction.show(evaluationFragment);
		} else if(!evaluationFragment.isHidden()) {
			// A pane that is already visible is not re-added; it only receives the new chapter.
			evaluationFragment.changeTextBookChapterBean(bookChapter);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 点击排行榜时显示排行榜列表
	 */
	private void showRankFragment(BookChapterBean bookChapter) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (evaluationFragment != null && evaluationFragment.isAdded()) {
			transaction.hide(evaluationFragment);
		}
		// Mirrors showEvaluationFragment, with the two panes' roles swapped.
		if (rankFragment == null) {
			rankFragment = IflytekSpeechEvaluationRankFragment
					.newInstance(bookChapter);
		}
		if (!rankFragment.isAdded()) {
			transaction.add(R.id.content_main, rankFragment);
		} else if (rankFragment.isHidden()) {
			transaction.show(rankFragment);
		} else if(!rankFragment.isHidden()) {
			rankFragment.changeTextBookChapterBean(bookChapter);
		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_bookname:
			// Both tabs use the chapter field, i.e. the last non-null chapter that was clicked.
			showEvaluationFragment(chapter);
			break;
		case R.id.rb_paihang:
			showRankFragment(chapter);
			break;
		default:
			break;
		}
	}

	/**
	 * 提交评测
	 */
	@Override
	public void onClick(View v) {
		// Share demands an average of 60; finish demands at least 1 on every sentence (see
		// submitEvaluation).
		switch (v.getId()) {
		case R.id.share_view:
			submitEvaluation(60);
			break;
		case R.id.finish_view:
			submitEvaluation(1);
			break;
		}
		
	}
	

	/**
	 * 章节列表Fragment item点击回调
	 */
	@Override
	public void onSpeechChapterListItemClick(BookChapterBean chapter) {
		// The tab bar appears on the first chapter click and stays visible afterwards.
		rGroup.setVisibility(View.VISIBLE);
		// A null click keeps the previous chapter and catalogId, but the null parameter is still
		// what is passed on below.
		if (chapter != null) {
			this.chapter = chapter;
			catalogId = chapter.getCatalogId();
		}
		// The first click builds the evaluation pane. Later clicks refresh whichever pane is
		// visible and push the chapter into the other added pane, so it is current when the user
		// switches back.
		if (evaluationFragment == null) {
			showEvaluationFragment(chapter);
		}else {
			if (rankFragment != null && !rankFragment.isHidden()) {
				showRankFragment(chapter);
				if (evaluationFragment.isAdded()) {
					evaluationFragment.changeTextBookChapterBean(chapter);
				}
			}else if (evaluationFragment != null && !evaluationFragment.isHidden()){
				showEvaluationFragment(chapter);
				if (rankFragment != null && rankFragment.isAdded()) {
					rankFragment.changeTextBookChapterBean(chapter);
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 11 is handled. In share mode the result activity sets RESULT_OK without an
		// intent, so data is null and this screen stays open. In finish mode it returns
		// resultFileUrl and score, and this screen closes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IflytekSpeechResutActivity.ActivityResultCode:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						LogUtil.v("resultFileUrl");
						String resultFileUrl = bundle.getString("resultFileUrl");
						if (!TextUtils.isEmpty(resultFileUrl)) {
							Intent intent = new Intent();
							// The whole bundle, including the score, is forwarded to this
							// activity's caller.
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				}
				break;
			}
		}
	}
	
}
