/*
 * Shows and edits a teacher's reply to one student's homework: a score, reply text and up to 10
 * attachments, plus pass and correction buttons that hand all three to the host activity through
 * OnTeacherFragmentListener. newInstance packs the arguments and onCreate reads them. onCreateView
 * then inflates the layout, runs initViews and fills the panel through showTeacherContent, which
 * picks edit or view mode from the share flag, the user type and the homework status. Attachments
 * come from the camera, the audio and video recorders in RichMediaToolsUtils, or the application
 * clipboard, and local files are uploaded. The upload and download callbacks match entries in the
 * shared attachList by local path or web URL, set their file state and refresh the grid.
 */
package com.cloud.classroom.pad.homework.fragments;

import com.cloud.classroom.pad.ui.AttachBeanClickListener;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.AttachmentGridAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.ui.AttachBeanClickListener.OnAttachBeanClickListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.MyGridView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener;
import com.cloud.classroom.pad.ui.PopuMenuWindow;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TeacherAttachMenuListener;
import unnamed.TeacherPhotoListener;
import unnamed.TeacherRecordAudioListener;
import unnamed.TeacherRecordVideoListener;
import unnamed.TeacherTakePhotoListener;

public class TeacherHomeWorkFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, DownLoadFileListener,
        AttachBeanClickListener.OnAttachBeanClickListener, UpLoadFileListener {
    private TextView scoreLabel;
    private MyGridView attachGridView;
    private TeacherHomeWorkFragment$OnTeacherFragmentListener listener;
    private HomeWorkDetailBean homeWorkDetail;
    private PublishTaskBean publishTask;
    /**
     * Read from the "EditState" argument in onCreate and overwritten by showTeacherContent; it is
     * -1 only until then.
     */
    private int editState = -1;
    private AttachmentGridAdapter attachmentAdapter;
    private EditText scoreEdit;
    private EditText editContent;
    private EditText viewContent;
    private LinearLayout attachLayout;
    /**
     * Backs the attachment grid and is the list handed to the listener on pass or correction.
     * showTeacherContent replaces it with the homework's teacher attachments. addAttach and the
     * camera and audio buttons refuse to grow it past 10 entries.
     */
    private List<AttachBean> attachList = new ArrayList<AttachBean>();
    private ImageView audioButton;
    private ImageView videoButton;
    private ImageView photoButton;
    private ImageView pasteButton;
    private RichMediaToolsUtils mediaTools;
    private Button correctButton;
    private Button passButton;
    private LinearLayout replyLayout;
    private LoadingCommonView loadingView;
    /**
     * When true, showTeacherContent forces view mode regardless of user type or homework status.
     */
    private boolean fromShare = false;
    private PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener audioClickListener;

    /**
     * Binds every view, sets the button and score labels, and routes clicks and touches back to
     * this fragment before the content is filled in.
     */
    private void initViews(View view) {
        scoreLabel = (TextView) view.findViewById(R.id.teacher_score_label);
        scoreLabel.setText("评分:");
        attachLayout = (LinearLayout) view.findViewById(R.id.home_work_attachment_layout);
        replyLayout = (LinearLayout) view.findViewById(R.id.teacher_correct_home_work_content_layout);
        loadingView = (LoadingCommonView) view.findViewById(R.id.comment_list_loading_view);
        correctButton = (Button) view.findViewById(R.id.refuse_publish_button);
        correctButton.setText("订正");
        passButton = (Button) view.findViewById(R.id.teacher_pass_button);
        passButton.setText("通过");
        scoreEdit = (EditText) view.findViewById(R.id.teacher_score_edit);
        editContent = (EditText) view.findViewById(R.id.teacher_correct_home_work_content_edit);
        viewContent = (EditText) view.findViewById(R.id.teacher_correct_home_work_content_view);
        // Both text fields go through onTouch so that a parent view does not take over their
        // scrolling.
        editContent.setOnTouchListener(this);
        viewContent.setOnTouchListener(this);
        audioButton = (ImageView) view.findViewById(R.id.home_work_board_audio_btn);
        videoButton = (ImageView) view.findViewById(R.id.home_work_board_video_btn);
        photoButton = (ImageView) view.findViewById(R.id.home_work_board_camera_btn);
        pasteButton = (ImageView) view.findViewById(R.id.home_work_board_paste_btn);
        pasteButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        correctButton.setOnClickListener(this);
        passButton.setOnClickListener(this);
        attachGridView = (MyGridView) view.findViewById(R.id.home_work_attachment_gridView);
        attachmentAdapter = new AttachmentGridAdapter(getActivity(), true, R.drawable.home_work_attachment_default_ico,
                "homeWork");
        attachmentAdapter.setOnAttachBeanClickListener(this);
        attachGridView.setAdapter(attachmentAdapter);
        // Runs after the adapter exists so that the loaded attachments reach the grid.
        // onCreateView calls it again with the same fields.
        showTeacherContent(homeWorkDetail, publishTask, editState);

        // The media tools are created after the content is shown because only the click handlers
        // and onActivityResult use them. Each of the four listeners receives this fragment.
        mediaTools = new RichMediaToolsUtils(getActivity());
        mediaTools.setOnGetPhotoListener(new TeacherPhotoListener(this));
        mediaTools.setOnTakePhotoListener(new TeacherTakePhotoListener(this));
        mediaTools.setOnRecordAudioListener(new TeacherRecordAudioListener(this));
        mediaTools.setOnRecordVideoListener(new TeacherRecordVideoListener(this));
    }

    /**
     * Adds one attachment unless the list already holds 10. A file without a web URL whose local
     * path matches an existing entry takes that entry's web URL but is still appended. Only local
     * files not yet uploading (11) or uploaded (12) start an upload. The grid is refreshed in every
     * case.
     */
    public void addAttach(AttachBean file) {
        if (attachList.size() < 10) {
            for (AttachBean bean : attachList) {
                if (!file.isWebUrl() && bean.getSdCardFileSDPath().equals(file.getSdCardFileSDPath())) {
                    file.setFileWebUrl(bean.getFileWebUrl());
                    break;
                }
            }
            attachList.add(file);
            // web files and files already uploaded or uploading need no new upload
            if (file.isWebUrl() || file.getFileState() == 12 || file.getFileState() == 11) {

            } else
                upLoadFile(file, "homework");
            attachmentAdapter.setUrlList(attachList);
        } else
            CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
    }

    /**
     * Switches between the read-only view and the editable reply. VIEWMODE shows the plain text
     * field, locks the score and hides the pass and correct buttons along with the audio button,
     * camera button and attachment layout; EDITMODE does the reverse. The video and paste buttons
     * are not touched, and any other value changes nothing.
     */
    public void changeMode(int mode) {
        if (mode == TeacherHomeWorkFragment$StudentTaskState.VIEWMODE) {
            viewContent.setVisibility(View.VISIBLE);
            editContent.setVisibility(View.GONE);
            scoreEdit.setEnabled(false);
            scoreEdit.setHint("");
            passButton.setVisibility(View.GONE);
            correctButton.setVisibility(View.GONE);
            setAttachmentVisibility(View.GONE);
            // Re-pushes the list to the grid only when it has entries.
            if (attachList.size() > 0)
                attachmentAdapter.setUrlList(attachList);
        }
        if (mode == TeacherHomeWorkFragment$StudentTaskState.EDITMODE) {
            viewContent.setVisibility(View.GONE);
            editContent.setVisibility(View.VISIBLE);
            scoreEdit.setHint("评分");
            scoreEdit.setEnabled(true);
            correctButton.setVisibility(View.VISIBLE);
            passButton.setVisibility(View.VISIBLE);
            setAttachmentVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds entries by UUID and copies only the description from the edited bean. Every match is
     * updated, and the grid refreshes when the list is not empty.
     */
    protected void modifiyAttachment(AttachBean bean) {
        for (AttachBean attachBean : attachList) {
            if (attachBean.getUUid().equals(bean.getUUid())) {
                attachBean.setFileDes(bean.getFileDes());
            }
        }
        if (attachList.size() > 0)
            attachmentAdapter.setUrlList(attachList);
    }

    /**
     * Acts only on RESULT_OK. Request 18 is the image browser opened in onImgaeAttachBean; it
     * returns beans to delete under "deletefilePathList". Request 45 returns one edited bean under
     * "AttachBean". Every OK result, these two included, is then passed to the media tools.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (reqCode) {
                case 18:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null && bundle.containsKey("deletefilePathList")) {
                            removeAttachment((ArrayList<AttachBean>) bundle.getSerializable("deletefilePathList"));
                        }
                    }
                    break;
                case 45:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null && bundle.containsKey("AttachBean")) {
                            modifiyAttachment((AttachBean) bundle.getSerializable("AttachBean"));
                        }
                    }
                    break;
            }
            mediaTools.onActivityResult(reqCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (TeacherHomeWorkFragment$OnTeacherFragmentListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement OnTeacherFragmentListener");
        }
    }

    @Override
    public void onAttachItemLongClick(View v, AttachBean bean) {
        if (photoButton.getVisibility() != View.VISIBLE) {
            popuMenuWindow(v, bean, false);
        } else if (photoButton.getVisibility() == View.VISIBLE) {
            popuMenuWindow(v, bean, true);
        }
    }

    @Override
    public void onAudioAttachBean(List<AttachBean> dataList, AttachBean bean) {
        if (bean.isWebUrl()) {

            if (audioClickListener != null)
                audioClickListener.onAttachAucio(bean);
        } else
            upLoadFile(bean, "homework");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_pass_button:
                if (listener != null) {
                    String content = editContent.getText().toString().trim();
                    String score = scoreEdit.getText().toString().trim();
                    listener.onTeacherPassHomeWork(content, score, attachList);
                }
                break;
            case R.id.refuse_publish_button:
                if (listener != null) {
                    String content = editContent.getText().toString().trim();
                    String score = scoreEdit.getText().toString().trim();
                    listener.onTeacherCorrectingHomeWork(content, score, attachList);
                }
                break;
            case R.id.home_work_board_camera_btn:
                if (attachList.size() >= 10) {
                    CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                    break;
                }
                // The photo count is what is left of the 10 slots: with 7 attachments the camera
                // may return 3. The second argument comes from CommonUtils.getAttachImageFilePath
                // over the current list.
                int count = 10 - attachList.size();
                mediaTools.cameraPhoto(count, CommonUtils.getAttachImageFilePath(attachList));
                break;
            case R.id.home_work_board_video_btn:
                mediaTools.cameraShooting();
                break;
            case R.id.home_work_board_audio_btn:
                if (attachList.size() < 10) {
                    // 30 * 60 * 1000 evaluates to 1,800,000, the limit passed to the audio
                    // recorder.
                    mediaTools.recordAudio(30 * 60 * 1000);
                } else
                    CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                break;
            case R.id.home_work_board_paste_btn:
                // The clipboard bean goes through addAttach, so the 10-entry cap and the upload
                // rules apply to it as well.
                AttachBean paste = ClassRoomApplication.getInstance().getClickBoard();
                if (paste == null)
                    CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
                else
                    addAttach(paste);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        homeWorkDetail = (HomeWorkDetailBean) bundle.getSerializable("HomeWorkDetailBean");
        publishTask = (PublishTaskBean) bundle.getSerializable("PublishTaskBean");
        editState = bundle.getInt("EditState");
        fromShare = bundle.getBoolean("fromShare");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teacher_correct_home_work_content_view, container, false);
        registBaseReceiver(null, true, true);
        initViews(view);
        showTeacherContent(homeWorkDetail, publishTask, editState);
        return view;
    }

    /**
     * Each download callback marks every entry whose web URL equals the url and redraws with
     * notifyDataSetChanged. Start sets 1, loading 2, stop 3, success 4, finish 5 and failure 6.
     */
    @Override
    public void onDownLoadFailure(String url, String failMsg) {
        for (AttachBean bean : attachList) {
            if (bean.getFileWebUrl().equals(url))
                bean.setFileState(6);
        }
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownLoadFinish(String url) {
        for (AttachBean bean : attachList) {
            if (bean.getFileWebUrl().equals(url))
                bean.setFileState(5);
        }
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownLoadLoading(String url, long fileSize, long loadedSize, long speed) {
        for (AttachBean bean : attachList) {
            if (bean.getFileWebUrl().equals(url)) {
                bean.setFileState(2);
                // Progress is a whole percent: 512 of 2048 bytes gives (int) 25.0 = 25. A zero
                // size leaves the old progress in place.
                if (fileSize != 0)
                    bean.setFileProgress((int) (100f * loadedSize / fileSize));
            }
        }
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownLoadStart(String url) {
        for (AttachBean bean : attachList) {
            if (bean.getFileWebUrl().equals(url))
                bean.setFileState(1);
        }
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownLoadStop(String url) {
        for (AttachBean bean : attachList) {
            if (bean.getFileWebUrl().equals(url))
                bean.setFileState(3);
        }
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownLoadSuccess(String url) {
        for (AttachBean bean : attachList) {
            if (bean.getFileWebUrl().equals(url))
                bean.setFileState(4);
        }
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFileAttachBean(AttachBean bean) {
        String localPath = CommonUtils.getLocalCacheFilePath(bean.getBrowFileUrl(), "homeWork");
        if (CommonUtils.isFileExist(localPath)) {
            IntentBuilder.viewFile(getActivity(), localPath, bean.getFileDes(), "", false);
        } else {
            downLoadFile(bean.getBrowFileUrl(), "", "homeWork");
        }
    }

    @Override
    public void onImgaeAttachBean(List<AttachBean> dataList, AttachBean bean) {
        if (bean.isWebUrl()) {
            Bundle bundle = new Bundle();
            int position = CommonUtils.getAttachBeanIndex(dataList, bean);
            ArrayList<AttachBean> list = CommonUtils.getAttachBeanTypeList(dataList, "image");
            bundle.putInt("initImageBrowsePosition", position);
            bundle.putSerializable("filePathList", list);
            openActivityForResult(BrowseImageFileActivity.class, bundle, 18);

        } else
            upLoadFile(bean, "homework");
    }

    @Override
    public void onReceiver(Intent data) {

    }

    @Override
    public boolean onTouch(View handleView, MotionEvent event) {
        switch (handleView.getId()) {
            case R.id.teacher_correct_home_work_content_edit:
            case R.id.teacher_correct_home_work_content_view:
                handleView.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        handleView.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onUpLoadFailure(String filePath) {
        for (AttachBean attach : attachList) {
            if (attach.getSdCardFileSDPath().equals(filePath)) {
                attach.setFileState(13);
            }
        }
        if (attachmentAdapter != null)
            attachmentAdapter.setUrlList(attachList);
    }

    @Override
    public void onUpLoadLoading(String filePath, long fileSize, long loadedSize) {
        for (AttachBean attach : attachList) {
            if (attach.getSdCardFileSDPath().equals(filePath)) {
                attach.setFileState(11);
                if (fileSize != 0)
                    attach.setFileProgress((int) (100f * loadedSize / fileSize));
            }
        }
        if (attachmentAdapter != null)
            attachmentAdapter.setUrlList(attachList);
    }

    @Override
    public void onUpLoadStart(String filePath) {
        for (AttachBean attach : attachList) {
            if (attach.getSdCardFileSDPath().equals(filePath)) {
                attach.setFileState(10);
            }
        }
        if (attachmentAdapter != null)
            attachmentAdapter.setUrlList(attachList);

    }

    @Override
    public void onUpLoadSuccess(String filePath, String webPath) {
        for (AttachBean attach : attachList) {
            if (attach.getSdCardFileSDPath().equals(filePath)) {
                if (TextUtils.isEmpty(webPath)) {
                    attach.setFileState(13);
                    attach.setFileWebUrl("");
                } else {
                    attach.setFileState(12);
                    attach.setFileWebUrl(webPath);
                }
            }
        }
        if (attachmentAdapter != null)
            attachmentAdapter.setUrlList(attachList);

    }

    /**
     * isHiddenToolBar selects the string array for the menu. It is also passed, with the bean and
     * this fragment, to TeacherAttachMenuListener.
     */
    public void popuMenuWindow(View view, AttachBean bean, boolean isHiddenToolBar) {
        String[] items = null;
        if (isHiddenToolBar)
            items = getActivity().getResources().getStringArray(R.array.attachdeletemenuitem);
        else
            items = getActivity().getResources().getStringArray(R.array.attachdelMenu);
        new PopuMenuWindow(getActivity()).setListener(new TeacherAttachMenuListener(this, isHiddenToolBar, bean)).show(view, items);
    }

    @Override
    public void releaseResources() {

    }

    /**
     * Removes by equals, unlike the list overload, which looks up each index.
     */
    public void removeAttachment(AttachBean bean) {
        attachList.remove(bean);
        if (attachmentAdapter != null)
            attachmentAdapter.setUrlList(attachList);
    }

    /**
     * These beans arrive deserialized from the result Intent, so they are new objects. Each index
     * is looked up with CommonUtils.getAttachBeanIndex rather than by identity. The grid refreshes
     * afterwards, even when no entries remain.
     */
    protected void removeAttachment(ArrayList<AttachBean> beanList) {
        for (AttachBean bean : beanList) {
            int position = CommonUtils.getAttachBeanIndex(attachList, bean);
            attachList.remove(position);
        }
        if (attachmentAdapter != null)
            attachmentAdapter.setUrlList(attachList);
    }

    /**
     * Toggles the audio button, the camera button and the attachment layout together; the video
     * and paste buttons keep their state.
     */
    public void setAttachmentVisibility(int visble) {
        audioButton.setVisibility(visble);
        photoButton.setVisibility(visble);
        attachLayout.setVisibility(visble);
    }

    /**
     * Chooses between the reply layout and a not-yet-replied message. With a reply id, every user
     * type sees the reply layout. Without one, nothing is shown until a record id exists. Once it
     * does, a teacher gets the reply layout, while a parent or student gets the message in the
     * loading view. Other user types change nothing.
     */
    public void setFragmentVisiable() {
        if (TextUtils.isEmpty(homeWorkDetail.getReplyId())) {// 未点评状态
            UserModule module = UserAccountManage.getUserModule(getActivity());
            if (module.getUserType().equals(UserBeanFactory.Teacher)) {
                if (TextUtils.isEmpty(homeWorkDetail.getRecordId())) {// 未提交作业
                    replyLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                } else {
                    replyLayout.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
            } else if (module.getUserType().equals(UserBeanFactory.Parent)) {
                if (TextUtils.isEmpty(homeWorkDetail.getRecordId())) {// 未提交作业
                    replyLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                } else {
                    replyLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setNodataState(-1, "此作业还未批复");
                }
            } else if (module.getUserType().equals(UserBeanFactory.Student)) {
                if (TextUtils.isEmpty(homeWorkDetail.getRecordId())) {// 未提交作业
                    replyLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                } else {
                    replyLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setNodataState(-1, "此作业还未批复");
                }
            }
        } else {// 已评论状态
            replyLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setOnAttachAudioClickListener(PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    /**
     * Resets the score, the texts and the list and hides both buttons, then fills from the bean
     * and picks the mode. fromShare, or a student or parent user, gives view mode. For a teacher,
     * status "1" gives edit mode, "0" and "3" give view mode, and "2" follows the reply status:
     * "0" for edit, "1" for view. An unmatched value calls no changeMode, so the buttons stay
     * hidden.
     */
    public void showTeacherContent(HomeWorkDetailBean homeWorkDetail, PublishTaskBean publishTask, int editState) {
        this.homeWorkDetail = homeWorkDetail;
        this.editState = editState;
        scoreEdit.setText("");
        editContent.setText("");
        viewContent.setText("");
        attachList = new ArrayList<AttachBean>();
        correctButton.setVisibility(View.GONE);
        passButton.setVisibility(View.GONE);
        if (attachmentAdapter != null)
            attachmentAdapter.setUrlList(attachList);
        if (homeWorkDetail != null) {
            String score = CommonUtils.nullToString(homeWorkDetail.getScore());
            scoreEdit.setText(score);
            editContent.setText(CommonUtils.nullToString(homeWorkDetail.getReplyContent()));
            viewContent.setText(CommonUtils.nullToString(homeWorkDetail.getReplyContent()));
            attachList = homeWorkDetail.getTeacherAttachBeanList();
            if (attachmentAdapter != null) {
                // An empty list needs no push here, because the new empty list was already sent to
                // the adapter above.
                if (attachList.size() > 0)
                    attachmentAdapter.setUrlList(attachList);
            }
            if (fromShare) {
                changeMode(TeacherHomeWorkFragment$StudentTaskState.VIEWMODE);
            } else {
                UserModule module = getUserModule();
                if (module.getUserType().equals(UserBeanFactory.Teacher)) {

                    if (homeWorkDetail.getStatus().equals("3")) {// 批复状态
                        changeMode(TeacherHomeWorkFragment$StudentTaskState.VIEWMODE);
                    } else if (homeWorkDetail.getStatus().equals("2")) {// 已点评状态
                        String replyState = CommonUtils.nullToString(homeWorkDetail.getReplyStatu());
                        if (replyState.equals("0")) {// 编辑状态
                            changeMode(TeacherHomeWorkFragment$StudentTaskState.EDITMODE);
                        } else if (replyState.equals("1")) {// 查看状态
                            changeMode(TeacherHomeWorkFragment$StudentTaskState.VIEWMODE);
                        }
                    } else if (homeWorkDetail.getStatus().equals("1")) {// 批复中状态
                        changeMode(TeacherHomeWorkFragment$StudentTaskState.EDITMODE);
                    } else if (homeWorkDetail.getStatus().equals("0")) {// 待批复
                        changeMode(TeacherHomeWorkFragment$StudentTaskState.VIEWMODE);
                    }

                } else if (module.getUserType().equals(UserBeanFactory.Student)) {
                    changeMode(TeacherHomeWorkFragment$StudentTaskState.VIEWMODE);

                } else if (module.getUserType().equals(UserBeanFactory.Parent)) {
                    changeMode(TeacherHomeWorkFragment$StudentTaskState.VIEWMODE);
                }
            }

        }
        setFragmentVisiable();
    }

    /**
     * Adds every path without the 10-entry cap or a grid refresh, marking each one with 11 before
     * uploading it. The upload callbacks then refresh the grid.
     */
    public void uploadAttachList(ArrayList<String> filePathList, String fileTitle) {
        for (String path : filePathList) {
            AttachBean bean = new AttachBean(path, fileTitle);
            bean.setFileState(11);
            attachList.add(bean);
            upLoadFile(bean, "homework");
        }

    }

    /**
     * Wraps one path and name in a bean, so all the addAttach rules apply to it.
     */
    public void addAttach(String filePath, String fileName) {
        addAttach(new AttachBean(filePath, fileName));
    }

    /**
     * Each path is added separately, so once 10 entries exist every further path shows the toast
     * instead.
     */
    public void addAttach(ArrayList<String> filePath, String fileName) {
        for (String path : filePath)
            addAttach(new AttachBean(path, fileName));
    }

    @Override
    public void fragmentInVisiable() {
    }

    @Override
    public void fragmentVisiable() {
    }

    /**
     * Packs the arguments under the keys onCreate reads, with both beans stored as Serializable
     * values.
     */
    public static TeacherHomeWorkFragment newInstance(HomeWorkDetailBean homeWorkDetail, PublishTaskBean publishTask, int editState, boolean fromShare) {
        TeacherHomeWorkFragment fragment = new TeacherHomeWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("HomeWorkDetailBean", homeWorkDetail);
        bundle.putSerializable("PublishTaskBean", publishTask);
        bundle.putInt("EditState", editState);
        bundle.putBoolean("fromShare", fromShare);
        fragment.setArguments(bundle);
        return fragment;
    }
}
