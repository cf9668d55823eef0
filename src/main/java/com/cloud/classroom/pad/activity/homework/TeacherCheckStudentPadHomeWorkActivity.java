/*
 * Runs the screen where a teacher checks one published homework task. It reads a PublishTaskBean
 * from the intent extras, requests that task's details, and adds a class fragment to the layout.
 * When onStudentHomeWorkInfo reports a student, it loads that student's homework detail, which
 * fills the student, teacher and job content fragments and sets the title-bar image. Pass and
 * correct actions from the teacher fragment go through commitCorrectingHomeWork, which checks the
 * input and submits it. A successful submit reloads the detail and refreshes the class fragment.
 * The committing and hasCorrected flags are shared by these callbacks and the back key. Network
 * tasks are created on first use, reused, and cancelled in releaseResources.
 */
package com.cloud.classroom.pad.activity.homework;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.entry.CommiteCorrectingHomeWork;
import com.cloud.classroom.entry.CommiteCorrectingHomeWork.CommiteCorrectingHomeWorkListener;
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
import com.cloud.classroom.pad.homework.fragments.TeacherCheckClassHomeWorkFrament;
import com.cloud.classroom.pad.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.pad.homework.fragments.TeacherHomeWorkFragment$OnTeacherFragmentListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TeacherDismissDialogListener;
import unnamed.TeacherFinishClickListener;
import unnamed.TeacherNoOpClickListener;
import unnamed.TeacherShareClickListener;

public class TeacherCheckStudentPadHomeWorkActivity extends BaseActivity implements
		CommiteCorrectingHomeWorkListener, OnStudentHomeWorkInfoListener,
		OnStudentHomeWorkListener, TeacherHomeWorkFragment$OnTeacherFragmentListener,
		PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener, GetPublishTaskListener, GetHomeWorkDetailListener {

	/**
	 * Starts as the bean from the intent extras and is replaced by the first entry of a successful
	 * task-detail response; its task id and source and catalog fields feed every later detail
	 * load.
	 */
	private PublishTaskBean publishTask;
	/**
	 * The four fragments are created on first show and then reused; releaseResources clears three
	 * of them, but not classHomeWorkFragment.
	 */
	private TeacherHomeWorkFragment teacherHomeWorkFragment;
	private StudentHomeWorkFragment studentHomeWorkFragment;
	private JobContentFragment jobContentFragment;
	private TeacherCheckClassHomeWorkFrament classHomeWorkFragment;

	private FrameLayout classHomeWorkContainer;

	private FrameLayout teacherHomeWorkContainer;
	private FrameLayout studentHomeWorkContainer;
	private FrameLayout jobContentContainer;
	private LoadingCommonView loadingView;

	private View audioRecordBoardView;
	private PlayAudioRecordBottomBoardControl audioRecordControl;
	
	/**
	 * Null until onStudentHomeWorkInfo runs; both the detail request and the correction submit use
	 * its user id.
	 */
	private StudentHomeWorkInfo studentHomeWorkInfo;
	private GetHomeWorkDetail getHomeWorkDetailTask;
	/**
	 * Cleared at the start of every detail response and set again only on success, so a failed
	 * reload makes commitCorrectingHomeWork refuse with a toast.
	 */
	private HomeWorkDetailBean homeWorkDetail;
	private CommiteCorrectingHomeWork commitCorrectingTask;
	/**
	 * True from sending a correction until onCorrectingFinish, so a second submit in between only
	 * shows a toast.
	 */
	private boolean committing = false;
	/**
	 * Set after the first successful correction and never reset; the back key then returns
	 * RESULT_OK.
	 */
	private boolean hasCorrected = false;
	
	private GetPublishHomeWorkTask getPublishTaskTask;
	
	public static final int ActivityResultCode = 0x1b;

	/**
	 * 返回当前显示的作业详情
	 */
	public static HomeWorkDetailBean getHomeWorkDetail(TeacherCheckStudentPadHomeWorkActivity activity) {
		return activity.homeWorkDetail;
	}

	/**
	 * 是否已经提交过批改
	 */
	public static boolean hasCorrected(TeacherCheckStudentPadHomeWorkActivity activity) {
		return activity.hasCorrected;
	}

	/**
	 * 通过指定的Activity打开另一个Activity
	 * 
	 * @param activity
	 * @param clz
	 * @param extras
	 */
	public static void launchActivity(TeacherCheckStudentPadHomeWorkActivity activity, Class<?> clz, Bundle extras) {
		activity.openActivity(clz, extras);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework_teacher_check_student_layout);

		initTitleBar();
		// Only starts an asynchronous request; the class fragment is added later in
		// onGetPublishTaskFinish, into a container from the layout set above.
		loadPublishTaskFromIntent();

		setTitleLeftWithArrowBack("作业列表");
		setTitleRightClick(new TeacherShareClickListener(this));
		setTitleLeftClick(new TeacherFinishClickListener(this));
		initViews();
	}
	
	private void loadPublishTaskFromIntent() {
		Bundle extras = getIntent().getExtras();
		// Without extras or without this key, nothing is requested and no class fragment appears.
		if(extras != null && extras.containsKey("PublishTaskBean")) {
			publishTask = (PublishTaskBean)extras.getSerializable("PublishTaskBean");
			getPublishTaskDetail(publishTask.getTaskId());
		}
	}
	
	public void getPublishTaskDetail(String taskId) {
		// A null or empty id shows no dialog and sends no request.
		if(!TextUtils.isEmpty(taskId)) {
			showProgressDialog(this, "正在加载，请稍后...");
			if(getPublishTaskTask == null) {
				getPublishTaskTask = new GetPublishHomeWorkTask(this, this);
			}
			String userId = getUserModule().getUserId();
			getPublishTaskTask.getPublishTaskDetail(taskId, userId, "");
		}
	}
	
	private void initViews() {
		audioRecordBoardView = findViewById(R.id.teacher_align_audiorecord_bottom_layout);
		audioRecordControl = new PlayAudioRecordBottomBoardControl(this);
		audioRecordControl.onCreateView(audioRecordBoardView);
		classHomeWorkContainer = (FrameLayout)findViewById(R.id.frameview_class_content);
		// All four containers are forced visible, whatever the layout declares.
		classHomeWorkContainer.setVisibility(View.VISIBLE);
		
		loadingView = (LoadingCommonView)findViewById(R.id.ui_loadingview_hover);
		teacherHomeWorkContainer = (FrameLayout)findViewById(R.id.frameview_teacher_homework_fragment);
		teacherHomeWorkContainer.setVisibility(View.VISIBLE);
		studentHomeWorkContainer = (FrameLayout)findViewById(R.id.frameview_student_homework_fragment);
		studentHomeWorkContainer.setVisibility(View.VISIBLE);
		jobContentContainer = (FrameLayout)findViewById(R.id.frameview_job_content_fragment);
		jobContentContainer.setVisibility(View.VISIBLE);
		loadingView.setErrorLayoutClick(new TeacherNoOpClickListener(this));
	}
	
	/**
	 * The first call builds the fragment with the given data and adds it. Later calls push new
	 * data through showTeacherContent instead of adding it again. commitAllowingStateLoss lets the
	 * commit go through even if it runs from a network callback after the state was saved.
	 */
	private void showTeacherFragment(HomeWorkDetailBean homeWorkDetail, PublishTaskBean publishTask, int userType) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if(teacherHomeWorkFragment == null) {
			teacherHomeWorkFragment = TeacherHomeWorkFragment.newInstance(homeWorkDetail, publishTask, userType, false);
			teacherHomeWorkFragment.setOnAttachAudioClickListener(this);
		}
		if(!teacherHomeWorkFragment.isAdded()) {
			ft.add(R.id.frameview_teacher_homework_fragment, teacherHomeWorkFragment);
		} else {
			teacherHomeWorkFragment.showTeacherContent(homeWorkDetail, publishTask, userType);
		}
		ft.commitAllowingStateLoss();
	}
	
	private void showJobContentFragment(PublishTaskBean publishTask, HomeWorkDetailBean homeWorkDetail) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if(jobContentFragment == null) {
			jobContentFragment = JobContentFragment.newInstance(publishTask, homeWorkDetail);
			jobContentFragment.setOnAttachAudioClickListener(this);
		}
		if(!jobContentFragment.isAdded()) {
			ft.add(R.id.frameview_job_content_fragment, jobContentFragment);
		} else {
			jobContentFragment.showJobContent(publishTask, homeWorkDetail);
		}
		ft.commitAllowingStateLoss();
	}
	
	private void showStudentFragment(HomeWorkDetailBean homeWorkDetail, PublishTaskBean publishTask, int userType) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if(studentHomeWorkFragment == null) {
			// Also passes the currently selected student, so a student must be known before this
			// runs.
			studentHomeWorkFragment = StudentHomeWorkFragment.newInstance(homeWorkDetail, publishTask, studentHomeWorkInfo, userType, false);
			studentHomeWorkFragment.setOnAttachAudioClickListener(this);
		}
		if(!studentHomeWorkFragment.isAdded()) {
			ft.add(R.id.frameview_student_homework_fragment, studentHomeWorkFragment);
		} else {
			studentHomeWorkFragment.showStudentContent(homeWorkDetail, publishTask, studentHomeWorkInfo, userType);
		}
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * Unlike the other show methods, this has no refresh branch; once the fragment is added, later
	 * calls only commit an empty transaction.
	 */
	private void showClassHomeWorkFragment(PublishTaskBean publishTask) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if(classHomeWorkFragment == null) {
			classHomeWorkFragment = TeacherCheckClassHomeWorkFrament.newInstance(publishTask);
		}
		if(!classHomeWorkFragment.isAdded()) {
			ft.add(R.id.frameview_class_content, classHomeWorkFragment);
		}
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
		// Cancels each pending request and nulls its field, so the next use creates a fresh task
		// object.
		if(getHomeWorkDetailTask != null) {
			getHomeWorkDetailTask.cancelEntry();
			getHomeWorkDetailTask = null;
		}
		if(commitCorrectingTask != null) {
			commitCorrectingTask.cancelEntry();
			commitCorrectingTask = null;
		}
		if(getPublishTaskTask != null) {
			getPublishTaskTask.cancelEntry();
			getPublishTaskTask = null;
		}
		if(audioRecordControl != null) {
			audioRecordControl.stopPlayAudio();
		}
		// Nulling the fragments makes the next show call create and add new instances.
		teacherHomeWorkFragment = null;
		jobContentFragment = null;
		studentHomeWorkFragment = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		  // The back key always finishes at once. RESULT_OK is set only after a successful
		  // correction, and true is returned so the superclass does not handle the key again.
		  if(keyCode == KeyEvent.KEYCODE_BACK)
	        {
			  if(hasCorrected) {
				  setResult(Activity.RESULT_OK);
			  }
			  finish();
			  result = true;
	        }
		  else
		  {
			  result = super.onKeyDown(keyCode, event);
		  }
		  return result;
	}

	@Override
	public void onFinish(String code, String message,
			HomeWorkDetailBean homeWorkDetail) {
		dismissProgressDialog();
		// Cleared before checking the code, so any failure leaves no detail behind.
		this.homeWorkDetail = null;
		if(code.equals("0")) {
			if(homeWorkDetail != null) {
				// Copies the task's source and catalog fields into the detail before it reaches
				// the fragments.
				if(publishTask != null) {
					homeWorkDetail.setSourceId(publishTask.getSourceId());
					homeWorkDetail.setSourceName(publishTask.getSourceName());
					homeWorkDetail.setCatalogId(publishTask.getCatalogId());
					homeWorkDetail.setChapter(publishTask.getChapter());
					homeWorkDetail.setCatalogTitle(publishTask.getCatalogTitle());
				}
				this.homeWorkDetail = homeWorkDetail;
				loadingView.setVisibility(View.GONE);
				// The student, teacher and job content fragments are shown in this order; the
				// first two get user type 1.
				showStudentFragment(homeWorkDetail, publishTask, 1);
				showTeacherFragment(homeWorkDetail, publishTask, 1);
				showJobContentFragment(publishTask, homeWorkDetail);
				// Status "3" shows the right image, while "2", "1" and "0" clear it with -1. Any
				// other status leaves the previous image in place.
				if(homeWorkDetail.getStatus().equals("3")) {
					setTitleRightImage(R.drawable.teacher_right_positon_image_selector);
				} else if(homeWorkDetail.getStatus().equals("2")) {
					String replyStatus = CommonUtils.nullToString(homeWorkDetail.getReplyStatu());
					if(replyStatus.equals("0")) {
						
					} else if(replyStatus.equals("1")) {
						
					}
					setTitleRightImage(-1);
				} else if(homeWorkDetail.getStatus().equals("1")) {
					setTitleRightImage(-1);
				} else if(homeWorkDetail.getStatus().equals("0")) {
					setTitleRightImage(-1);
				}
			}
		} else if(code.equals("-2")) { //没有相应的作业信息
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "没有查询到相应的作业信息");
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, message);
		}
	}

	/**
	 * 获取每一个学生的作业信息
	 */
	@Override
	public void onStudentHomeWorkInfo(StudentHomeWorkInfo studentInfo, ArrayList<StudentHomeWorkInfo> allHomeWorkStudentList) {
		// The full student list is ignored; only the chosen student is stored before the reload.
		this.studentHomeWorkInfo = studentInfo;
		loadHomeWorkDetail();
	}
	
	private void loadHomeWorkDetail() {
		// With no student, a toast is shown. With no publishTask, the call silently does nothing.
		if(studentHomeWorkInfo == null) {
			CommonUtils.showShortToast(this, "您还没有选择学生");
		} else if(publishTask != null) {
			if(getHomeWorkDetailTask == null) {
				getHomeWorkDetailTask = new GetHomeWorkDetail(this, this);
			}
			showProgressDialog(this, "正在加载作业详情...");
			// Requests the detail by student user id and task id with the Teacher role; the two
			// middle arguments are passed empty.
			getHomeWorkDetailTask.getHomeWorkDetail(studentHomeWorkInfo.getUserId(), "", "", publishTask.getTaskId(), UserBeanFactory.Teacher);
		}
	}

	@Override
	public void onAttachAucio(AttachBean attach) {
		// Plays the attachment's browse URL on the bottom audio board, whichever fragment reported
		// it.
		audioRecordControl.startAudioFileUrl(attach.getBrowFileUrl());
	}

	@Override
	public void onStudentCommitHomeWork(String content,
			List<AttachBean> attachLists, String submitType, int userType) {

	}

	@Override
	public void onTeacherPassHomeWork(String commi, String score,
			List<AttachBean> attachLists) {
		// Pass sends status "1" and correct sends "0"; both share the same checks and submit path.
		commitCorrectingHomeWork("1", commi, score, attachLists);
	}

	@Override
	public void onTeacherCorrectingHomeWork(String commi, String score,
			List<AttachBean> attachLists) {
		commitCorrectingHomeWork("0", commi, score, attachLists);
	}
	
	/**
	 * Checks run in order: already committing, no detail loaded, nothing entered, no score, and
	 * attachments not yet uploaded. For example, score "" and comment "ok" gives the score toast.
	 * Score "", comment "" and no attachments gives the nothing-to-submit toast instead, because
	 * that check comes first.
	 */
	public void commitCorrectingHomeWork(String status, String commi, String score, List<AttachBean> attachLists) {
		if(committing) {
			CommonUtils.showShortToast(this, "正在提交中,请稍后");
		} else if(homeWorkDetail == null) {
			CommonUtils.showShortToast(this, "作业类型错误");
		} else if(score.equals("") && commi.equals("") && attachLists.size() == 0){
			CommonUtils.showShortToast(this, "没有提交的批改作业数据");
		} else if(score.equals("")) {
			CommonUtils.showShortToast(this, "请输入评分");
		} else if(attachLists.size() > 0 && CommonUtils.hasAttachNotCommit(attachLists)) {
			showAttachNotCommitDialog(this);
		} else {
			// Builds one URL string from the attachment list, passed to the request as attachUrl.
			String attachUrl = CommonUtils.getAttachCommitUrls(attachLists);
			String userId = getUserModule().getUserId();
			String recordId = homeWorkDetail.getRecordId();
			if(commitCorrectingTask == null) {
				commitCorrectingTask = new CommiteCorrectingHomeWork(this, this);
			}
			// Set before the request goes out and cleared only in onCorrectingFinish.
			committing = true;
			if(status.equals("0")) {
				showProgressDialog(this, "作业订正提交中，请稍后...");
			} else {
				showProgressDialog(this, "作业通过提交中，请稍后...");
			}
			// The student id comes from the selected student, the task and record ids from the
			// loaded detail, and the teacher id from the user module.
			commitCorrectingTask.correctStudentHomeWrok(studentHomeWorkInfo.getUserId(), 
					homeWorkDetail.getTaskId(), recordId, userId, commi, status, score, attachUrl);
		}
	}
	
	public void showAttachNotCommitDialog(Context context) {
		// The dialog's only button uses a TeacherDismissDialogListener bound to this activity.
		showCommitDialog(context, "提示", "您还有附件尚未提交成功，请先处理这些未提交的附件!", 
				"确定", new TeacherDismissDialogListener(this));
	}

	@Override
	public void onCorrectingFinish(String code, String message, String result) {
		// Reset before checking the code, so a failed submit can be retried.
		committing = false;
		dismissProgressDialog();
		if(code.equals("0")) {
			// On success, reloads the same student's detail, marks the activity corrected, and
			// asks the class fragment to refresh the students' states.
			loadHomeWorkDetail();
			hasCorrected = true;
			if(classHomeWorkFragment != null) {
				classHomeWorkFragment.getStudentHomeWorkState();
			}
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(teacherHomeWorkFragment != null) {
			// Results are forwarded only to the teacher fragment, and only after it exists.
			teacherHomeWorkFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onGetPublishTaskFinish(String code, String message,
			List<PublishTaskBean> listPublishTask) {
		dismissProgressDialog();
		if(code.equals("0")) {
			if(listPublishTask != null && listPublishTask.size() > 0) {
				// Only the first task is used; an empty or null list leaves publishTask unchanged
				// and adds no fragment.
				publishTask = listPublishTask.get(0);
				showClassHomeWorkFragment(publishTask);
				// The title is the fixed prefix followed by the name that HomeWorkConfig gives for
				// the task type.
				setTitle("批改"+HomeWorkConfig.getHomeWorkName(publishTask.getTaskType()));
			}
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}
	
}
