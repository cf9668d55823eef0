/*
 * Lets a teacher review and grade one student's homework for a published task. onCreate reads the
 * task from the intent and requests its details. The reply shows the class fragment, and picking a
 * student there loads that student's homework detail. The detail reply fills the student, teacher
 * and job-content fragments. The teacher fragment's correct and pass callbacks go through
 * commitCorrectingHomeWork, and a successful reply reloads the detail, marks the page as corrected
 * and refreshes the class list. The submitting flag, the loaded detail and the selected student
 * are shared between these steps and gate the submission.
 */
package com.cloud.classroom.pad.activity.homework;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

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

import unnamed.HomeWorkShareClickListener;
import unnamed.HomeWorkBackClickListener;
import unnamed.HomeWorkTypeCheckListener;
import unnamed.HomeWorkEmptyClickListener;
import unnamed.HomeWorkDialogCloseListener;

/**********************************************************************************
 * 老师批改手机端作业页面
 *******************************************************************************************/
public class TeacherCheckStudentPhoneHomeWorkActivity extends BaseActivity
        implements OnStudentHomeWorkListener, TeacherHomeWorkFragment$OnTeacherFragmentListener,
        PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener,
        CommiteCorrectingHomeWorkListener,
        GetHomeWorkDetailListener,
        GetPublishTaskListener,OnStudentHomeWorkInfoListener {

    public final static int ActivityResultCode = 27;//设置returnCode
    /**
     * Set to true only after a successful correction reply and never reset. onKeyDown then returns
     * RESULT_OK so the calling list can refresh.
     */
    private boolean corrected = false;//表示教师否已经批改完
    /**
     * Blocks duplicate submissions. It is set just before the request is sent and cleared in
     * onCorrectingFinish whatever the status.
     */
    private boolean submitting = false;//表示是否正在提交
    private FrameLayout checkClassContainer;//查班级作业布局
    private FrameLayout studentContainer;//学生布局
    private FrameLayout teacherContainer;//教师布局
    private FrameLayout jobContainer;//作业内容布局
    private RadioGroup tabGroup;//筛选按钮父布局
    private LoadingCommonView loadingView;//加载提示布局

    /**
     * Set by onStudentHomeWorkInfo. requestHomeWorkDetail refuses to run while this is null.
     */
    private StudentHomeWorkInfo studentInfo;//当前选中的学生作业信息
    /**
     * Starts as the bean from the intent and is then replaced by the first task in the server
     * reply. Its source and catalog fields are copied into every loaded detail.
     */
    private PublishTaskBean publishTask;//当前发布任务
    /**
     * Cleared at the start of every detail reply and set again only on success. After a failed
     * load, commitCorrectingHomeWork therefore stops with a toast instead of submitting against
     * the previous record.
     */
    private HomeWorkDetailBean homeWorkDetail;//作业详情
    private PlayAudioRecordBottomBoardControl audioBoard;//音频播放控制
    private View audioBoardView;//音频root视图

    private StudentHomeWorkFragment studentFragment;//学生端Fragment控制类
    private TeacherCheckClassHomeWorkFrament checkClassFragment;//查班级作业Fragment控制类
    private TeacherHomeWorkFragment teacherFragment;//老师批改Fragment控制类
    private JobContentFragment jobFragment;//作业内容Fragment控制类
    private GetHomeWorkDetail homeWorkDetailRequest;//拉取老师作业详情的请求接口
    private GetPublishHomeWorkTask publishTaskRequest;//拉取作业发布的任务请求接口
    private CommiteCorrectingHomeWork correctingRequest;//提交家庭作业批改的请求接口

    /**
     * Static accessor taking the activity. It returns null until a detail reply has succeeded, and
     * again after a later failed one.
     */
    public static HomeWorkDetailBean getHomeWorkDetail(
            TeacherCheckStudentPhoneHomeWorkActivity context) {
        return context.homeWorkDetail;
    }

    /**
     * 加载Bundle数据
     */
    private void loadExtras() {
        // Only the PublishTaskBean extra is read. Without it no task request is made and the class
        // fragment is never added.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("PublishTaskBean")) {
                this.publishTask = (PublishTaskBean) bundle
                        .getSerializable("PublishTaskBean");
                // The reply arrives in onGetPublishTaskFinish, which replaces publishTask with the
                // server's copy of the task.
                getPublishTaskDetail(this.publishTask.getTaskId());
            }
        }
    }

    /**
     * 
     * @MethodName: showStudentFragment
     * @Description: 显示学生端Fragment
     * @ReturnType void
     */
    private void showStudentFragment(HomeWorkDetailBean detail,
            PublishTaskBean publishTask, int fromType) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The fragment is created once, so its newInstance arguments only apply to the first
        // display. Later calls push new data through showStudentContent instead.
        if (this.studentFragment == null) {
            this.studentFragment = StudentHomeWorkFragment.newInstance(detail,
                    publishTask, this.studentInfo, fromType, false);
            this.studentFragment.setOnAttachAudioClickListener(this);
        }
        if (!this.studentFragment.isAdded()) {
            ft.add(R.id.student_container, this.studentFragment);
        } else {
            this.studentFragment.showStudentContent(detail, publishTask,
                    this.studentInfo, fromType);
        }
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state. The addition may then not survive a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 
     * @MethodName: showCheckClassFragment
     * @Description: 显示查班级作业Fragment
     * @ReturnType void
     */
    private void showCheckClassFragment(PublishTaskBean publishTask) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (this.checkClassFragment == null) {
            this.checkClassFragment = TeacherCheckClassHomeWorkFrament.newInstance(publishTask);
        }
        // Once added, this fragment is never given a new task. Later calls only commit an empty
        // transaction.
        if (!this.checkClassFragment.isAdded()) {
            ft.add(R.id.check_class_container, this.checkClassFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 
     * @MethodName: showJobFragment
     * @Description: 显示作业内容Fragment
     * @param publishTask 作业发布任务
     * @param detail 作业详情
     * @ReturnType void
     */
    private void showJobFragment(PublishTaskBean publishTask,
            HomeWorkDetailBean detail) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (this.jobFragment == null) {
            this.jobFragment = JobContentFragment.newInstance(publishTask,
                    detail);
            this.jobFragment.setOnAttachAudioClickListener(this);
        }
        if (!this.jobFragment.isAdded()) {
            ft.add(R.id.job_container, this.jobFragment);
        } else {
            // Reuse path: an already added fragment is refreshed in place rather than added a
            // second time to job_container.
            this.jobFragment.showJobContent(publishTask, detail);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 
     * @MethodName: launchActivity
     * @ReturnType void
     */
    public static void launchActivity(
            TeacherCheckStudentPhoneHomeWorkActivity context, Class classz,
            Bundle bundle) {
        // Static helper that only delegates to BaseActivity.openActivity with the given class and
        // bundle.
        context.openActivity(classz, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pad_homework_career_corrective_phone);
        this.initTitleBar();
        // The task request starts before initViews runs. The fragment containers are only used
        // once the replies are handled.
        this.loadExtras();
        this.setTitleLeftWithArrowBack("作业列表");
        this.setTitleRightClick(new HomeWorkShareClickListener(this));
        this.setTitleLeftClick(new HomeWorkBackClickListener(this));
        this.initViews();
    }

    /**
     * 
     * @MethodName: initViews
     * @Description: 加载视图
     * @ReturnType void
     */
    private void initViews() {
        this.audioBoardView = this.findViewById(R.id.layout_attach_play_container);
        this.audioBoard = new PlayAudioRecordBottomBoardControl(this);
        this.audioBoard.onCreateView(this.audioBoardView);
        this.checkClassContainer = (FrameLayout) this.findViewById(R.id.check_class_container);
        // The class container is visible from the start, but its fragment is added only after the
        // task reply.
        this.checkClassContainer.setVisibility(View.VISIBLE);
        this.loadingView = (LoadingCommonView) this.findViewById(R.id.loading_view_layout);
        this.teacherContainer = (FrameLayout) this.findViewById(R.id.teacher_container);
        this.studentContainer = (FrameLayout) this.findViewById(R.id.student_container);
        this.jobContainer = (FrameLayout) this.findViewById(R.id.job_container);
        this.tabGroup = (RadioGroup) this.findViewById(R.id.tab_group);
        // Tab switching is handled by a separate listener that is given this activity.
        this.tabGroup
                .setOnCheckedChangeListener(new HomeWorkTypeCheckListener(this));
        // Tapping the error or empty layout is handled by a listener that is also given this
        // activity.
        this.loadingView
                .setErrorLayoutClick(new HomeWorkEmptyClickListener(this));
    }

    /**
     * 
     * @MethodName: showTeacherFragment
     * @Description: 显示老师批改Fragment
     * @ReturnType void
     */
    private void showTeacherFragment(HomeWorkDetailBean detail,
            PublishTaskBean publishTask, int fromType) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (this.teacherFragment == null) {
            this.teacherFragment = TeacherHomeWorkFragment.newInstance(detail,
                    publishTask, fromType, false);
            this.teacherFragment.setOnAttachAudioClickListener(this);
        }
        if (!this.teacherFragment.isAdded()) {
            // First display adds the fragment. Afterwards showTeacherContent refreshes it with the
            // newly loaded detail.
            ft.add(R.id.teacher_container, this.teacherFragment);
        } else {
            this.teacherFragment.showTeacherContent(detail, publishTask,
                    fromType);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 判断教师是否已经批改完
     */
    public static boolean isCorrected(
            TeacherCheckStudentPhoneHomeWorkActivity context) {
        return context.corrected;
    }

    public static FrameLayout getJobContainer(TeacherCheckStudentPhoneHomeWorkActivity context) {
        return context.jobContainer;
    }

    /**
     * 
     * @MethodName: requestHomeWorkDetail
     * @Description: 请求作业详情
     * @ReturnType void
     */
    private void requestHomeWorkDetail() {
        // A student must be selected first, because the student's user id is the key of the detail
        // query.
        if (this.studentInfo == null) {
            CommonUtils.showShortToast(this, "您还没有选择学生");
            return;
        }
        // If the task has not loaded yet, this returns silently with no toast and no progress
        // dialog.
        if (this.publishTask != null) {
            if (this.homeWorkDetailRequest == null) {
                // Created lazily and reused for every student. releaseResources cancels it and
                // drops the reference.
                this.homeWorkDetailRequest = new GetHomeWorkDetail(this, this);
            }
            this.showProgressDialog(this, "正在加载作业详情...");
            // The query uses the selected student's id and the task id in the teacher role. The
            // two empty strings are passed through unchanged.
            this.homeWorkDetailRequest.getHomeWorkDetail(
                    this.studentInfo.getUserId(), "", "",
                    this.publishTask.getTaskId(), UserBeanFactory.Teacher);
        }
    }

    /**
     * 获取学生Layout容器
     */
    public static FrameLayout getStudentContainer(
            TeacherCheckStudentPhoneHomeWorkActivity context) {
        return context.studentContainer;
    }

    /**
     * 获取教师Layout容器
     */
    public static FrameLayout getTeacherContainer(
            TeacherCheckStudentPhoneHomeWorkActivity context) {
        return context.teacherContainer;
    }

    /**
     * Left empty: student submissions are not handled on this teacher screen.
     */
    @Override
    public void onStudentCommitHomeWork(String source, List<AttachBean> attachs,
            String homeWorkType, int type) {
        
    }

    /**
     * 
     * @param commitType       0：订正                     1：通过
     * @param source 批改文字内容
     * @param score 评分
     * @param attachs 附件列表
     */
    public void commitCorrectingHomeWork(String commitType, String source,
            String score, List<AttachBean> attachs) {
        // The checks run in order: a submission in progress, then a missing detail, then empty
        // input, then a missing score, then attachments not yet uploaded.
        if (this.submitting) {
            CommonUtils.showShortToast(this, "正在提交中,请稍后");
            return;
        }
        // 判断作业是否存在
        if (this.homeWorkDetail == null) {
            CommonUtils.showShortToast(this, "作业类型错误");
            return;
        }
        // Example: an empty score, empty text and no attachments gives the no-data toast. An empty
        // score with text or attachments gives the enter-score toast, so a score is always
        // required.
        if (score.equals("") && source.equals("") && attachs.size() == 0) {
            CommonUtils.showShortToast(this, "没有提交的批改作业数据");
            return;
        }
        if (score.equals("")) {
            CommonUtils.showShortToast(this, "请输入评分");
            return;
        }
        if (attachs.size() > 0) {
            // Any attachment that has not finished uploading blocks the submission and shows a
            // dialog instead.
            if (CommonUtils.hasAttachNotCommit(attachs)) {
                this.showAttachNotCommitDialog(this);
                return;
            }
        }
        String urls = CommonUtils.getAttachCommitUrls(attachs);
        String userId = this.getUserModule().getUserId();
        String recordId = this.homeWorkDetail.getRecordId();
        if (this.correctingRequest == null) {
            this.correctingRequest = new CommiteCorrectingHomeWork(this, this);
        }
        // submitting is set only after every check has passed, so a rejected attempt leaves it
        // false and the teacher can retry.
        this.submitting = true;
        // Only "0" gets the correction message. Any other commitType shows the pass message.
        if (commitType.equals("0")) {
            this.showProgressDialog(this, "作业订正提交中，请稍后...");
        } else {
            this.showProgressDialog(this, "作业通过提交中，请稍后...");
        }
        // recordId from the loaded detail ties the correction to this student's homework record.
        // userId is the logged-in teacher.
        this.correctingRequest.correctStudentHomeWrok(this.studentInfo.getUserId(),
                this.homeWorkDetail.getTaskId(), recordId, userId, source,
                commitType, score, urls);
    }

    /**
     * 
     * @MethodName: getPublishTaskDetail
     * @Description: 请求作业发布任务详情接口
     * @ReturnType void
     */
    public void getPublishTaskDetail(String taskId) {
        // A null or empty taskId skips the request entirely, and no progress dialog is shown.
        if (!TextUtils.isEmpty(taskId)) {
            this.showProgressDialog(this, "正在加载，请稍后...");
            if (this.publishTaskRequest == null) {
                this.publishTaskRequest = new GetPublishHomeWorkTask(this, this);
            }
            String userId = this.getUserModule().getUserId();
            this.publishTaskRequest.getPublishTaskDetail(taskId, userId, "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the teacher fragment, once it exists.
        if (this.teacherFragment != null) {
            this.teacherFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachAucio(AttachBean bean) {
        // 播放音频
        this.audioBoard.startAudioFileUrl(bean.getBrowFileUrl());
    }

    @Override
    public void onCorrectingFinish(String status, String message, String serialNum) {
        // Cleared before the status is checked, so a failed submission can be retried.
        this.submitting = false;
        this.dismissProgressDialog();
        if (status.equals("0")) { // 成功
            // On success the detail is reloaded so the fragments show the new grading. The class
            // fragment is then asked to refresh each student's state.
            this.requestHomeWorkDetail();
            this.corrected = true;
            if (this.checkClassFragment != null) {
                this.checkClassFragment.getStudentHomeWorkState();
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    @Override
    public void onFinish(String status, String message, HomeWorkDetailBean detail) {
        this.dismissProgressDialog();
        // Cleared on every reply, so only a successful reply leaves a detail to submit against.
        this.homeWorkDetail = null;
        if (status.equals("0")) {
            if (detail != null) {
                if (this.publishTask != null) {
                    // The task's source, catalog and chapter fields are copied into the detail, so
                    // the fragments receive them on the same object.
                    detail.setSourceId(this.publishTask.getSourceId());
                    detail.setSourceName(this.publishTask.getSourceName());
                    detail.setCatalogId(this.publishTask.getCatalogId());
                    detail.setChapter(this.publishTask.getChapter());
                    detail.setCatalogTitle(this.publishTask.getCatalogTitle());
                }      
                this.homeWorkDetail = detail;
                this.loadingView.setVisibility(View.GONE);
                // All three fragments are shown with fromType 1 and the same detail and task.
                this.showStudentFragment(detail, this.publishTask, 1);
                this.showTeacherFragment(detail, this.publishTask, 1);
                this.showJobFragment(this.publishTask, detail);
                // 判断作业状态           
                if (detail.getStatus().equals("3")) {
                    this.setTitleRightImage(R.drawable.pad_list_timeout_icon);
                } else if (detail.getStatus().equals("2")) {
                    String replyState = CommonUtils.nullToString(detail.getReplyStatu());
                    if (replyState.equals("0")) {
                        this.setTitleRightImage(-1);
                    } else if (replyState.equals("1")) {
                        this.setTitleRightImage(-1);
                    } else {
                        this.setTitleRightImage(-1);
                    }
                } else if (detail.getStatus().equals("1")) {
                    this.setTitleRightImage(-1);
                } else if (detail.getStatus().equals("0")) {
                    this.setTitleRightImage(-1);
                }
            }
        } else if (status.equals("-2")) { // 未查询到作业
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.setNodataState(-1, "没有查询到相应的作业信息");
        } else {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.setNodataState(-1, message);
        }
    }

    @Override
    public void onGetPublishTaskFinish(String status, String info, List<PublishTaskBean> tasks) {
        this.dismissProgressDialog();
        if (status.equals("0")) {
            if (tasks != null) {
                if (tasks.size() > 0) {
                    // Only the first task is used. A null or empty list just dismisses the dialog
                    // and shows nothing.
                    this.publishTask = tasks.get(0);
                    this.showCheckClassFragment(this.publishTask);
                    // The title is "批改" followed by the name HomeWorkConfig gives the task type.
                    this.setTitle("批改"+HomeWorkConfig.getHomeWorkName(this.publishTask.getTaskType()));
                }
            }
        } else {
            CommonUtils.showShortToast(this, info);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back always finishes this page. RESULT_OK is set only if a correction succeeded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.corrected) {
                this.setResult(RESULT_OK);
            }
            this.finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void releaseResources() {
        // Each pending request is cancelled and its reference dropped, so any later use creates a
        // new one. Audio playback is also stopped.
        if (this.homeWorkDetailRequest != null) {
            this.homeWorkDetailRequest.cancelEntry();
            this.homeWorkDetailRequest = null;
        }
        if (this.correctingRequest != null) {
            this.correctingRequest.cancelEntry();
            this.correctingRequest = null;
        }
        if (this.publishTaskRequest != null) {
            this.publishTaskRequest.cancelEntry();
            this.publishTaskRequest = null;
        }
        if (this.audioBoard != null) {
            this.audioBoard.stopPlayAudio();
        }
        this.teacherFragment = null;
        this.jobFragment = null;
        this.studentFragment = null;
    }

    /**
     * 
     * @MethodName: showAttachNotCommitDialog
     * @Description: 显示有附件未上传的提示
     * @ReturnType void
     */
    public void showAttachNotCommitDialog(Context context) {
        // Closing the dialog is handled by a listener that is given this activity.
        this.showCommitDialog(context, "提示",
                "您还有附件尚未提交成功，请先处理这些未提交的附件!", "确定",
                new HomeWorkDialogCloseListener(this));
    }

    @Override
    public void onStudentHomeWorkInfo(StudentHomeWorkInfo info,
            ArrayList<StudentHomeWorkInfo> infos) {
        // Selecting a student replaces studentInfo and immediately loads that student's detail.
        // The full student list passed in is not used here.
        this.studentInfo = info;
        this.requestHomeWorkDetail();
    }

    @Override
    public void onTeacherCorrectingHomeWork(String source, String score,
            List<AttachBean> attachs) {
        // "0" sends the homework back for correction. onTeacherPassHomeWork sends "1" to pass it.
        this.commitCorrectingHomeWork("0", source, score, attachs);
    }

    @Override
    public void onTeacherPassHomeWork(String source, String score,
            List<AttachBean> attachs) {
        this.commitCorrectingHomeWork("1", source, score, attachs);
    }

}
