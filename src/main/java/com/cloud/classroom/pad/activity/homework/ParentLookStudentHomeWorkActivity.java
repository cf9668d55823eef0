/*
 * Shows a parent one student's homework for one task. The screen starts from either of two intent
 * extras: a publish-task bean leads straight to a homework-detail request, while a homework-detail
 * bean first fetches the publish task by its id and then makes that request. When the detail
 * arrives, fields from the publish task are copied into it, and three containers are filled with
 * the job content, the student's work and the teacher's marking. Each fragment is created once and
 * refreshed on later calls. The fragments report audio attachment clicks back here for playback in
 * a bottom board control.
 */
package com.cloud.classroom.pad.activity.homework;

import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.entry.GetHomeWorkDetail;
import com.cloud.classroom.entry.GetHomeWorkDetail.GetHomeWorkDetailListener;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.cloud.classroom.entry.GetPublishHomeWorkTask.GetPublishTaskListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.homework.fragments.JobContentFragment;
import com.cloud.classroom.pad.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.pad.homework.fragments.StudentHomeWorkFragment.OnStudentHomeWorkListener;
import com.cloud.classroom.pad.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.pad.homework.fragments.TeacherHomeWorkFragment$OnTeacherFragmentListener;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParentCloseClickListener;
import unnamed.ParentDismissDialogListener;
import unnamed.ParentNoOpClickListener;

/***********************************************
 * 家长看孩子的作业
 * Parent Look Student's HomeWork 
 *
 ************************************************
 */
public class ParentLookStudentHomeWorkActivity extends BaseActivity
		implements GetHomeWorkDetail.GetHomeWorkDetailListener,GetPublishHomeWorkTask.GetPublishTaskListener,HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener,StudentHomeWorkFragment.OnStudentHomeWorkListener,
		TeacherHomeWorkFragment$OnTeacherFragmentListener,PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener{
	
	public static final int ActivityResultCode = 28;
	
	private HomeWorkDetailBean 		homeWorkDetail;
	private PublishTaskBean 		publishTask;
	private GetHomeWorkDetail 		homeWorkDetailLoader;
	private LoadingCommonView 		loadingView;
	private FrameLayout 			jobContainer, teacherContainer, studentContainer;
	private JobContentFragment  	jobContentFragment;
	private TeacherHomeWorkFragment teacherFragment;
	private StudentHomeWorkFragment studentFragment;
	private GetPublishHomeWorkTask 	publishTaskLoader;
	//附件播放控件  Attach audio Control
	private PlayAudioRecordBottomBoardControl audioControl;
	private View bottomBoardView;
	
	//是否是从作业的详情页面跳转过来的.
	//Flag if come form detial activity.
	private boolean fromDetail = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_look_student_homework_layout);
		
		initTitleBar();
		// This runs before initViews, yet onFinish uses loadingView, which only initViews assigns,
		// so the detail callback must arrive after onCreate returns.
		loadIntentExtras();
		setTitleLeftWithArrowBack("作业列表");
		setTitleLeftClick(new ParentCloseClickListener(this));
		initViews();
	}
	
	/**
	 * The PublishTaskBean key is checked first, so if both keys are present the publish-task path
	 * wins. With neither key, or with no extras at all, no title is set and nothing is requested.
	 */
	private void loadIntentExtras(){
		Bundle extras = getIntent().getExtras();
		if ( null != extras && extras.containsKey("PublishTaskBean") ) {
			publishTask = (PublishTaskBean) extras.getSerializable("PublishTaskBean");
			fromDetail = false;
			//接下来请求查询作业的详情
			//Get task dteail from server.
			setTitle(publishTask.getStudentName()+"的"+HomeWorkConfig.getHomeWorkName(publishTask.getTaskType()));
			requestHomeWorkDetail();
		} else if ( null != extras && extras.containsKey("HomeWorkDetailBean") ) {
			homeWorkDetail = (HomeWorkDetailBean) extras.getSerializable("HomeWorkDetailBean");
			//Flag if from detail
			fromDetail = true;
			setTitle(homeWorkDetail.getStudentName()+"的"+HomeWorkConfig.getHomeWorkName(homeWorkDetail.getTaskType()));
			// In this path the publish task is fetched first, and onGetPublishTaskFinish then
			// calls requestHomeWorkDetail.
			getPublishTaskDetail(homeWorkDetail.getTaskId());
		}
	}
	
	@Override
	public void onReceiver(Intent intent) {

	}
	
	@Override
	public void releaseResources() {
		// Cancels pending detail and publish-task requests so their callbacks do not run against a released screen.
		if ( null != publishTaskLoader ){
			publishTaskLoader.cancelEntry();
			publishTaskLoader = null ;
		}
		if ( null != homeWorkDetailLoader ){
			homeWorkDetailLoader.cancelEntry();
			homeWorkDetailLoader = null ;
		}
		if ( null != audioControl ) {
			audioControl.stopPlayAudio();
		}
		// Clearing the fragment references makes the next show call create new instances instead
		// of refreshing the old ones.
		teacherFragment  = null ;
		jobContentFragment = null ;
		studentFragment    = null ;
	}
	
	private void initViews() {
		bottomBoardView = findViewById(R.id.share_attach_bottom_board_layout);
		audioControl   = new PlayAudioRecordBottomBoardControl(ParentLookStudentHomeWorkActivity.this);
		// The control is bound to the bottom board view here, before any fragment can ask it to
		// play audio.
		audioControl.onCreateView(bottomBoardView);
		loadingView = (LoadingCommonView) findViewById(R.id.parent_look_homework_loading_layout);
		teacherContainer = (FrameLayout) findViewById(R.id.parent_student_homework_teacher_correct_container);
		teacherContainer.setVisibility(View.VISIBLE);
		studentContainer = (FrameLayout) findViewById(R.id.parent_student_homework_student_check_container);
		studentContainer.setVisibility(View.VISIBLE);
		jobContainer	 = (FrameLayout) findViewById(R.id.parent_student_homework_job_content_container);
		jobContainer.setVisibility(View.VISIBLE);
		// The error layout gets a click listener of its own, so a tap there does not start a new
		// load.
		loadingView.setErrorLayoutClick(new ParentNoOpClickListener(this));
	}
	
	public void getPublishTaskDetail(String taskId) {
		// A null or empty id does nothing at all: no progress dialog and no request, so the screen
		// stays without fragments.
		if ( !TextUtils.isEmpty(taskId)) {
			showProgressDialog(ParentLookStudentHomeWorkActivity.this,"正在加载，请稍后...");
			if (publishTaskLoader == null) {
				publishTaskLoader = new GetPublishHomeWorkTask(
						ParentLookStudentHomeWorkActivity.this, this);
			}
			String userId   = getUserModule().getUserId();
			// The loader is kept and reused across calls, and the third argument is sent as an
			// empty string.
			publishTaskLoader.getPublishTaskDetail(taskId, userId, "");
		}
	}
	
	/**
	 * 发布作业的任务请求结束
	 * Publish Task request finished
	 */
	@Override
	public void onGetPublishTaskFinish(String resultCode, String resultMsg,
			List<PublishTaskBean> publishTaskList) {
		// The progress dialog is dismissed before the result is checked, so it closes on success
		// and on failure alike.
		dismissProgressDialog();
		if ( resultCode.equals("0") ){
			// Only the first task in the list is used. On success with a null or empty list
			// nothing more happens and no message is shown.
			if ( publishTaskList !=null && publishTaskList.size() > 0  ) {
				publishTask = publishTaskList.get(0);
				//继续接下来的逻辑, Get task detail....
				requestHomeWorkDetail();
			} 
		} else {
			CommonUtils.showShortToast(ParentLookStudentHomeWorkActivity.this, resultMsg);
		}
	}
	
	//请求作业的详情
	//Get Task Detail
	private void requestHomeWorkDetail() {
		if ( null == homeWorkDetailLoader ) {
			homeWorkDetailLoader = new GetHomeWorkDetail(ParentLookStudentHomeWorkActivity.this, this);
		}
		String studentId,taskId ;
		// In the detail path the ids still come from the bean in the intent, not from the publish
		// task fetched afterwards.
		if ( fromDetail ) {
			studentId = homeWorkDetail.getStudentId();
			taskId    = homeWorkDetail.getTaskId();
		} else {
			studentId = publishTask.getStudentId();
			taskId    = publishTask.getTaskId();
		}
		showProgressDialog(ParentLookStudentHomeWorkActivity.this,"正在加载作业详情...");
		// The two middle arguments are sent empty, and the request is made in the parent role.
		homeWorkDetailLoader.getHomeWorkDetail(studentId,"","",taskId, UserBeanFactory.Parent);
	}
	
	@Override
	public void onStudentHomeWorkInfo(StudentHomeWorkInfo studentHomeWorkInfo,
			ArrayList<StudentHomeWorkInfo> studentHomeWorkInfos_All) {

	}

	@Override
	public void onTeacherCorrectingHomeWork(String resultCode, String sexName,
			List<AttachBean> teacherAttachBeans) {
	}
	
	@Override
	public void onTeacherPassHomeWork(String resultCode, String sexName,
			List<AttachBean> teacherAttachBeans) {

	}

	@Override
	public void onStudentCommitHomeWork(String resultCode,
			List<AttachBean> attachBeans, String msg, int reportPercent) {
	}

	@Override
	public void onFinish(String resultCode, String resultMsg,
			HomeWorkDetailBean homeWorkBean_Result) {
		// The dialog shown by requestHomeWorkDetail is closed before the result is checked.
		dismissProgressDialog();
		// "0" with a result fills the screen. "0" with a null result changes nothing. "-2" shows a
		// fixed not-found message. Any other code shows the server's message, and each failure
		// case keeps the loading view visible.
		if ( resultCode.equals("0")  ) {
			if ( null != homeWorkBean_Result ){
				loadingView.setVisibility(View.GONE);
				if ( publishTask != null ) {  //设置任务列表中对应的属性
					// The source and catalog fields are copied from the publish task into the
					// detail, so the fragments can read them from the detail bean.
					homeWorkBean_Result.setSourceId(publishTask.getSourceId());
					homeWorkBean_Result.setSourceName(publishTask.getSourceName());
					homeWorkBean_Result.setCatalogId(publishTask.getCatalogId());
					homeWorkBean_Result.setChapter(publishTask.getChapter());
					homeWorkBean_Result.setCatalogTitle(publishTask.getCatalogTitle());
				}
				// The merged result replaces the stored detail, including the bean that came from
				// the intent.
				this.homeWorkDetail = homeWorkBean_Result;
				showJobContentFragment(publishTask,homeWorkDetail);
				// The student and teacher fragments are both given role 1.
				showStudentFragment(homeWorkDetail, publishTask,1);
				showTeacherFragment(homeWorkDetail, publishTask,1);
			}
		} else if ( resultCode.equals("-2")){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1,"没有查询到相应的作业信息");
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1,resultMsg);
		}
	}
	
	private void showJobContentFragment(PublishTaskBean publishTask,HomeWorkDetailBean homeWorkDetail) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The fragment is built from the first data it sees, and later calls reuse that instance.
		if ( null == jobContentFragment) {
			jobContentFragment = JobContentFragment.newInstance(publishTask,homeWorkDetail);
			jobContentFragment.setOnAttachAudioClickListener(this);
		}
		// The first call adds the fragment to its container. Later calls push the new data through
		// showJobContent, and the transaction commits with nothing in it.
		if (!jobContentFragment.isAdded()) {
			transaction.add(R.id.parent_student_homework_job_content_container,jobContentFragment);
		} else {
			jobContentFragment.showJobContent(publishTask,homeWorkDetail);
		}
		// commitAllowingStateLoss does not throw if the activity state has already been saved, but
		// then this change may be missing after the state is restored.
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * 展示老师或家长批改的内容
	 * Show teacher fragment
	 */
	private void showTeacherFragment( HomeWorkDetailBean homeWorkDetail,PublishTaskBean publishTask,int role ){
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if ( null == teacherFragment) {
			// fromDetail is fixed here at creation, and showTeacherContent does not receive it on
			// refresh.
			teacherFragment = TeacherHomeWorkFragment.newInstance( homeWorkDetail,publishTask,role,fromDetail);
			teacherFragment.setOnAttachAudioClickListener(this);
		}
		if (!teacherFragment.isAdded()) {
			transaction.add(R.id.parent_student_homework_teacher_correct_container,teacherFragment);
		} else {
			teacherFragment.showTeacherContent(homeWorkDetail,publishTask,role);
		}
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * 展示学生递交的作业内容
	 * Show Student Task content
	 */
	private void showStudentFragment(HomeWorkDetailBean homeWorkDetailBean,PublishTaskBean publishTask,int role) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if ( null == studentFragment ) {
			// The third argument is null both when the fragment is created and when it is
			// refreshed.
			studentFragment = StudentHomeWorkFragment.newInstance(homeWorkDetailBean,publishTask,null,role,fromDetail);
			studentFragment.setOnAttachAudioClickListener(this);
		}
		if (!studentFragment.isAdded()) {
			transaction.add(R.id.parent_student_homework_student_check_container,studentFragment);
		} else {
			studentFragment.showStudentContent(homeWorkDetailBean,publishTask,null,role);
		}
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onAttachAucio(AttachBean attachAudio) {
		if ( audioControl != null ) {
			// The attachment's browse URL is passed to the bottom board control to play it. The
			// null check covers calls that come before initViews has built the control.
			audioControl.startAudioFileUrl(attachAudio.getBrowFileUrl());
		}
	}
	
	/**
	 * Builds a fresh dialog each call, telling the user that some attachments have not been
	 * submitted successfully and must be dealt with first. Its button listener is given this
	 * activity.
	 */
	public void showAttachNotCommitDialog(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setTitle("提示");
		dialog.setMsg("您还有附件尚未提交成功，请先处理这些未提交的附件!");
		dialog.setShowOkButtonText("确定");
		dialog.setListener(new ParentDismissDialogListener(this));
		if ( !dialog.isShowing() ) {
			dialog.show();
		}
	}
}
