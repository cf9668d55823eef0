/*
 * Screen where a student, or a parent on a student's behalf, views a published homework task and
 * submits answers. onCreate reads the PublishTaskBean extra, binds the views and requests the
 * homework detail. The detail callback copies source and catalog fields from the task into the
 * detail, stores it, shows the job content, student and teacher fragments, and picks the title
 * button from the detail status. A submit from the student fragment passes through onDoHomeWork,
 * which checks attachments and opens a confirm dialog; postHomeWork sends the request, and the
 * commit callback sets the result and closes the screen. Static accessors expose private fields to
 * code that holds only an activity reference.
 */
package com.cloud.classroom.pad.activity.homework;

import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitStudentHomeWrok;
import com.cloud.classroom.entry.CommitStudentHomeWrok.CommitStudentHomeWrokListener;
import com.cloud.classroom.entry.GetHomeWorkDetail;
import com.cloud.classroom.entry.GetHomeWorkDetail.GetHomeWorkDetailListener;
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

import unnamed.StudentCommitClickListener;
import unnamed.StudentFinishClickListener;
import unnamed.StudentNoOpClickListener;
import unnamed.StudentDismissDialogListener;
import unnamed.StudentConfirmHomeWorkListener;

public class StudentDoHomeWorkActivity extends BaseActivity implements GetHomeWorkDetail.GetHomeWorkDetailListener,
		HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener, StudentHomeWorkFragment.OnStudentHomeWorkListener,
		TeacherHomeWorkFragment$OnTeacherFragmentListener, PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener,
		CommitStudentHomeWrok.CommitStudentHomeWrokListener {
	// 布局文件中三个Fragment的容器
	private FrameLayout jobContentContainer, studentFragmentContainer,
			teacherFragmentContainer;

	/**
	 * Shared player for attachment audio from all three fragments; it is created in initViews, and
	 * onAttachAucio ignores clicks until then.
	 */
	private PlayAudioRecordBottomBoardControl audioRecordBoard;
	private View audioRecordBoardView;
	private LoadingCommonView loadingView;
	private JobContentFragment jobContentFragment;
	private StudentHomeWorkFragment studentHomeWorkFragment;
	private TeacherHomeWorkFragment teacherHomeWorkFragment;

	/**
	 * Last detail from the loader, with source and catalog fields taken from publishTask; it stays
	 * null until a load succeeds, and onDoHomeWork then falls back to publishTask.
	 */
	private HomeWorkDetailBean homeWorkDetail;
	/**
	 * Created on the first load and reused for the reload after a submission; releaseResources
	 * cancels and clears it.
	 */
	private GetHomeWorkDetail homeWorkDetailLoader;

	// 学生提交作业的接口
	private CommitStudentHomeWrok commitStudentHomeWork;
	// 作业发布对象
	private PublishTaskBean publishTask;
	// 作业批阅开关
	private String receipt;
	// 是否正在提交作业
	private boolean submitting = false;
	
	//是否已经提交作业
	private boolean homeWorkSubmitted;

	public final static int ActivityResultCode = 28;

	public StudentDoHomeWorkActivity() {
		// Starting receipt at an empty string keeps receipt.equals("1") in onFinish from throwing
		// when no PublishTaskBean extra was passed.
		receipt = "";
		homeWorkSubmitted = false;
	}

	/**
	 * Returns null until the first successful load.
	 */
	public static HomeWorkDetailBean getHomeWorkDetail(
			StudentDoHomeWorkActivity activity) {
		return activity.homeWorkDetail;
	}
	
	/**
	 * 加载作业发布信息
	 */
	private void loadPublishTask() {
		Bundle bundle = this.getIntent().getExtras();
		// Without this extra, publishTask stays null and loadHomeWorkDetail sends no request.
		if (bundle != null && bundle.containsKey("PublishTaskBean")) {
			this.publishTask = (PublishTaskBean) bundle
					.getSerializable("PublishTaskBean");
			// Only a receipt of "1" lets onFinish change the right title button from the detail
			// status.
			receipt = publishTask.getReceipt();
			this.setTitle(HomeWorkConfig.getHomeWorkName(publishTask.getTaskType()));
		}
	}

	/**
	 * 显示学生作业详情Fragment
	 * 
	 * @param homeWorkDetail
	 *            作业详情对象
	 * @param backActivityType
	 */
	private void showStudentFragment(HomeWorkDetailBean homeWorkDetail,
			PublishTaskBean publishTask, int backActivityType) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// The fragment is built once, so newInstance arguments apply only on the first call; later
		// data goes through showStudentContent.
		if (studentHomeWorkFragment == null) {
			studentHomeWorkFragment = StudentHomeWorkFragment.newInstance(
					homeWorkDetail, publishTask, null, backActivityType,
					false);
			studentHomeWorkFragment.setOnAttachAudioClickListener(this);
		}
		// A fragment that is already added is refreshed in place, because adding the same instance
		// again would fail.
		if (!studentHomeWorkFragment.isAdded()) {
			transaction.add(R.id.student_fragment_container,
					studentHomeWorkFragment);
		} else {
			studentHomeWorkFragment.showStudentContent(homeWorkDetail,
					publishTask, null, backActivityType);
		}
		// commitAllowingStateLoss lets this run even when the load callback arrives after the
		// activity saved its state; the change may then be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 显示作业详细Fragment
	 * 
	 * @param publishTask
	 *            发布Task对象
	 * @param homeWorkDetail
	 */
	private void showJobContentFragment(PublishTaskBean publishTask,
			HomeWorkDetailBean homeWorkDetail) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// Same create-once, add-or-refresh pattern as the student fragment, here refreshed through
		// showJobContent.
		if (jobContentFragment == null) {
			jobContentFragment = JobContentFragment.newInstance(publishTask,
					homeWorkDetail);
			jobContentFragment.setOnAttachAudioClickListener(this);
		}
		if (!jobContentFragment.isAdded()) {
			transaction.add(R.id.jobcontent_fragment_container,
					jobContentFragment);
		} else {
			jobContentFragment.showJobContent(publishTask, homeWorkDetail);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Lets code that holds only the activity open another screen with a bundle through
	 * openActivity.
	 */
	public static void startOtherActivity(StudentDoHomeWorkActivity activity,
			Class<?> clz, Bundle bundle) {
		activity.openActivity(clz, bundle);
	}

	public static StudentHomeWorkFragment getStudentHomeWorkFragment(
			StudentDoHomeWorkActivity activity) {
		return activity.studentHomeWorkFragment;
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		this.audioRecordBoardView = this
				.findViewById(R.id.homework_playaudio_board_container);
		// The board is bound to its view here, before any fragment exists that could request
		// playback.
		this.audioRecordBoard = new PlayAudioRecordBottomBoardControl(this);
		this.audioRecordBoard.onCreateView(audioRecordBoardView);

		this.loadingView = (LoadingCommonView) this
				.findViewById(R.id.homework_loading_view);
		this.teacherFragmentContainer = (FrameLayout) this
				.findViewById(R.id.teacher_fragment_container);
		// All three containers are made visible up front, but their fragments are only added after
		// the detail loads.
		this.teacherFragmentContainer.setVisibility(View.VISIBLE);
		this.studentFragmentContainer = (FrameLayout) this
				.findViewById(R.id.student_fragment_container);
		this.studentFragmentContainer.setVisibility(View.VISIBLE);
		this.jobContentContainer = (FrameLayout) this
				.findViewById(R.id.jobcontent_fragment_container);
		this.jobContentContainer.setVisibility(View.VISIBLE);

		// Taps on the error layout go to a separate listener object that holds this activity.
		loadingView.setErrorLayoutClick(new StudentNoOpClickListener(this));
	}

	/**
	 * 显示老师批阅的内容
	 * 
	 * @param homeWorkDetail
	 * @param publishTask
	 * @param backActivityType
	 */
	private void showTeacherFragment(HomeWorkDetailBean homeWorkDetail,
			PublishTaskBean publishTask, int backActivityType) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// Same create-once, add-or-refresh pattern, refreshed through showTeacherContent.
		if (teacherHomeWorkFragment == null) {
			teacherHomeWorkFragment = TeacherHomeWorkFragment.newInstance(
					homeWorkDetail, publishTask, backActivityType, false);
			teacherHomeWorkFragment.setOnAttachAudioClickListener(this);
		}
		if (!teacherHomeWorkFragment.isAdded()) {
			transaction.add(R.id.teacher_fragment_container,
					teacherHomeWorkFragment);
		} else {
			teacherHomeWorkFragment.showTeacherContent(homeWorkDetail,
					publishTask, backActivityType);
		}
		transaction.commitAllowingStateLoss();
	}

	private void loadHomeWorkDetail() {
		// With no task, nothing happens, not even the progress dialog, so the loading view stays
		// as laid out.
		if (publishTask != null) {
			if (homeWorkDetailLoader == null) {
				homeWorkDetailLoader = new GetHomeWorkDetail(this, this);
			}

			// The detail onFinish callback dismisses this dialog in every branch.
			showProgressDialog(this, "正在加载作业详情...");

			UserModule module = getUserModule();
			String studentId = module.getUserId();
			// A student account queries with its own user id as Student; any other account type
			// queries as Parent with the student id carried in publishTask.
			if (module.getUserType().equals(UserBeanFactory.Student)) {
				homeWorkDetailLoader.getHomeWorkDetail(studentId, "", "",
						publishTask.getTaskId(), UserBeanFactory.Student);
			} else {
				homeWorkDetailLoader.getHomeWorkDetail(
						publishTask.getStudentId(), "", "",
						publishTask.getTaskId(), UserBeanFactory.Parent);
			}
		}
	}
	
	/**
	 * True only after a commit callback reported success during this visit.
	 */
	public static boolean isHomeWorkSubmitted(StudentDoHomeWorkActivity activity){
		return activity.homeWorkSubmitted;
	}

	/**
	 * 当StudentHomeWorkFragment 需要调用系统相关服务时，通过本方法实现
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go only to the student fragment; if it does not exist yet, the result is
		// dropped.
		if (studentHomeWorkFragment != null) {
			studentHomeWorkFragment.onActivityResult(requestCode, resultCode,
					data);
		}
	}

	@Override
	public void onAttachAucio(AttachBean attachBean) {
		if (audioRecordBoard == null) {
			return;
		}
		// Every fragment sends clicks to this one board, so a new click goes to the same player.
		audioRecordBoard.startAudioFileUrl(attachBean.getBrowFileUrl());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleBar and initViews look up their views.
		this.setContentView(R.layout.activity_studentdohomework);
		super.initTitleBar();
		// publishTask and receipt must be set before loadHomeWorkDetail, which skips the request
		// without a task.
		loadPublishTask();
		this.setTitleLeftWithArrowBack("作业列表");
		// The right title button and the left back arrow each get their own listener object
		// holding this activity.
		this.setTitleRightClick(new StudentCommitClickListener(this));
		this.setTitleLeftClick(new StudentFinishClickListener(this));
		// initViews runs before the load so that loadingView exists when the detail callback uses
		// it.
		initViews();
		// 加载作业详情
		loadHomeWorkDetail();
	}

	public void onDoHomeWork(String content, List<AttachBean> attachs, int type,
			String typeDetail) {
		UserModule module = this.getUserModule();
		// The operation value is always "0" from this path.
		String state = "0";
		// Blocks a second submission while one is in flight; postHomeWork sets submitting and the
		// commit callback clears it.
		if (this.submitting) {
			CommonUtils.showShortToast(this, "正在提交作业请稍后");
			return;
		}
		// An empty list skips the attachment check; a list holding any attachment that is not yet
		// committed stops here with a notice dialog.
		if (attachs.size() > 0 && CommonUtils.hasAttachNotCommit(attachs)) {
			showAttachNotCommitDialog(this);
			return;
		}
		String fileUrls = CommonUtils.getAttachCommitUrls(attachs);
		String classCode = module.getClassId();
		String studentID = module.getUserId();
		String workId = "";
		String courseCode = "";
		String knowledgeCode = "";
		// Before the detail loads, workId stays empty and the codes come from publishTask; after
		// it loads, the detail's record id is sent as the record.
		if (this.homeWorkDetail != null) {
			workId = this.homeWorkDetail.getRecordId();
			courseCode = this.homeWorkDetail.getSourceId();
			knowledgeCode = this.homeWorkDetail.getDisciplineCode();
		} else {
			courseCode = this.publishTask.getSourceId();
			knowledgeCode = this.publishTask.getDisciplineCode();
		}
		// The type follows the same fallback, preferring the detail's task type over the task's.
		String homeWorkType = HomeWorkConfig.getHomeWorkType(this.homeWorkDetail != null
				? this.homeWorkDetail.getTaskType() : this.publishTask.getTaskType());
		// Nothing is sent yet; the dialog carries every field, with type passed on as rate and
		// typeDetail as itemId.
		showHomeWorkConfirmDialog(classCode, studentID, courseCode,
				knowledgeCode, module.getGrade(), module.getUserName(),
				content, workId, fileUrls, state, type, typeDetail, homeWorkType);
	}

	@Override
	public void onFinish(String said, String message, HomeWorkDetailBean info) {
		dismissProgressDialog();
		// "0" means success, "-2" means no matching homework, and any other code shows the server
		// message.
		if (said.equals("0")) {
			// A success with null info changes nothing on screen.
			if (info != null) {
				loadingView.setVisibility(View.GONE);

				// The task's source and catalog values overwrite whatever the detail carried, so
				// all fragments show the task's values.
				if (publishTask != null) {
					info.setSourceId(publishTask.getSourceId());
					info.setSourceName(publishTask.getSourceName());
					info.setCatalogId(publishTask.getCatalogId());
					info.setChapter(publishTask.getChapter());
					info.setCatalogTitle(publishTask.getCatalogTitle());
				}
				// Stored before the fragments are shown, so onDoHomeWork uses the detail from now
				// on.
				homeWorkDetail = info;

				// 显示作业详情
				showJobContentFragment(publishTask, info);
				// 显示学生相关的作业信息
				showStudentFragment(info, publishTask, 0);
				// 显示老师相关的作业信息
				showTeacherFragment(info, publishTask, 1);
								
				//初始化标题
				if (receipt.equals("1")) {
					// Status "0" or "2" shows the submit button, "1" passes -1 to clear the right
					// image, "3" shows its own drawable, and any other status leaves the title
					// unchanged.
					if(info.getStatus().equals("0")){
						this.setTitleRightButton(R.drawable.title_bar_right_submit, "提交", "#ffffff");
					} else if(info.getStatus().equals("1")){
						this.setTitleRightImage(-1);
					} else if(info.getStatus().equals("2")){
						this.setTitleRightButton(R.drawable.title_bar_right_submit, "提交", "#ffffff");
					} else if(info.getStatus().equals("3")){
						this.setTitleRightImage(R.drawable.title_bar_right_dui);
					}
				}
			}
		} else if (said.equals("-2")) {
			// The loading view is shown again here, since a reload may follow an earlier success
			// that hid it.
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "没有查询到相应的作业信息");
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, message);
		}
	}

	/**
	 * 返回学生作业提交成功事件
	 */
	@Override
	public void onFinish(String said, String msg, String workId, String resId) {
		// submitting is cleared before the result is checked, so a failed submission can be
		// retried.
		submitting = false;
		dismissProgressDialog();
		if (said.equals("0")) {
			// The reload starts just before finish(), so the screen closes without waiting for it.
			this.loadHomeWorkDetail();
			homeWorkSubmitted = true;
			CommonUtils.showShortToast(StudentDoHomeWorkActivity.this, "作业提交成功");
			if (homeWorkSubmitted) {
				// RESULT_OK tells the calling screen that a submission succeeded.
				setResult(RESULT_OK);
			}
			//关闭页面
			StudentDoHomeWorkActivity.this.finish();
		} else {
			// On failure the screen stays open and shows the server message.
			CommonUtils.showShortToast(StudentDoHomeWorkActivity.this, msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the screen; without a successful submission the result keeps
		// Android's default RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (homeWorkSubmitted) {
				setResult(RESULT_OK);
			}
			StudentDoHomeWorkActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	/**
	 * progress becomes the rate and itemID the item id of the submission.
	 */
	@Override
	public void onStudentCommitHomeWork(String content,
			List<AttachBean> mselectList, String itemID, int progress) {
		// 学生作业提交
		onDoHomeWork(content, mselectList, progress, itemID);
	}

	@Override
	public void onStudentHomeWorkInfo(StudentHomeWorkInfo entity,
			ArrayList<StudentHomeWorkInfo> list) {

	}

	@Override
	public void onTeacherCorrectingHomeWork(String workId, String score,
			List<AttachBean> attachList) {

	}

	@Override
	public void onTeacherPassHomeWork(String workId, String score,
			List<AttachBean> attachList) {

	}

	/**
	 * 提交作业
	 * 
	 * @param classCode
	 * @param studentID
	 * @param resourceId
	 * @param knowledgeId
	 * @param grade
	 * @param userName
	 * @param text
	 * @param recordId
	 * @param fileUrls
	 * @param operation
	 * @param rate
	 * @param itemId
	 */
	public void postHomeWork(String classCode, String studentID,
			String resourceId, String knowledgeId, String grade,
			String userName, String text, String recordId, String fileUrls,
			String operation, int rate, String itemId, String homeWorkType) {

		// Created on the first submission and reused after that.
		if (commitStudentHomeWork == null) {
			commitStudentHomeWork = new CommitStudentHomeWrok(this, this);
		}
		// Set before the request so that onDoHomeWork rejects repeat taps until the commit
		// callback arrives.
		this.submitting = true;
		// The task id comes from publishTask, so a task must be loaded; rate is sent as text, for
		// example 80 becomes "80".
		commitStudentHomeWork.commitStudentHomeWrok(classCode, studentID,
				resourceId, knowledgeId, grade, userName,
				this.publishTask.getTaskId(), text, recordId, fileUrls,
				operation, rate + "", itemId, homeWorkType);
	}

	@Override
	public void releaseResources() {
		// Pending load and commit requests are cancelled and dropped; later calls create new ones
		// as needed.
		if (homeWorkDetailLoader != null) {
			homeWorkDetailLoader.cancelEntry();
			homeWorkDetailLoader = null;
		}

		if (commitStudentHomeWork != null) {
			commitStudentHomeWork.cancelEntry();
			commitStudentHomeWork = null;
		}

		// Playback is stopped, but the board itself is kept.
		if (audioRecordBoard != null) {
			audioRecordBoard.stopPlayAudio();
		}

		// With the references cleared, any later show call builds new fragment instances.
		teacherHomeWorkFragment = null;
		jobContentFragment = null;
		studentHomeWorkFragment = null;
	}

	public void showAttachNotCommitDialog(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setTitle("提示");
		dialog.setMsg("您还有附件尚未提交成功，请先处理这些未提交的附件!");
		dialog.setShowOkButtonText("确定");
		// The OK button goes to a listener object that holds this activity.
		dialog.setListener(new StudentDismissDialogListener(this));
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void showHomeWorkConfirmDialog(String classCode, String studentID,
			String resourceId, String knowledgeId, String grade,
			String userName, String text, String recordId, String fileUrls,
			String operation, int rate, String itemId, String homeWorkType) {
		// A new dialog is built on each call, so isShowing is checked on a fresh instance.
		CommonDialog dialog = new CommonDialog(this);
		dialog.setTitle("提示");
		dialog.setMsg("是否交作业(交作业成功后内容将无法变更)?");
		dialog.setShowOkButtonText("确定");
		dialog.setCancle_text("取消");
		// Every submission field is stored in the listener, so the user's choice in the dialog can
		// act on the values captured here.
		dialog.setListener(new StudentConfirmHomeWorkListener(
				this, classCode, studentID, resourceId, knowledgeId, grade,
				userName, text, recordId, fileUrls, operation, rate, itemId,
		 homeWorkType));
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

}
