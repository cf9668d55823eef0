/*
 * Shows one student's homework entry and collects the student's answer: a text field, a grid of at
 * most ten attachments, and an action button that opens an answering screen for topic-based task
 * types. newInstance stores the beans in the arguments, onCreate reads them back, and onCreateView
 * builds the views and calls showStudentContent, which picks a layout mode from the task type, the
 * user type, the receipt flag and the status. Attachments enter attachList through addAttach,
 * local files are uploaded, and the upload and download callbacks find beans by sd-card path or
 * web URL, update their numeric state and redraw the grid. onStudentCommitHomeWork checks the
 * answer by task type and passes the text, the attachments, the topic results as JSON and the
 * score to the hosting activity.
 */
package com.cloud.classroom.pad.homework.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.TopicBean.TopicResult;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.IflytekSpeechActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.homework.HomeWorkConfig;
import com.cloud.classroom.pad.activity.homework.HomeWorkDoObjectiveActivity;
import com.cloud.classroom.pad.adapter.AttachmentGridAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.ui.AttachBeanClickListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.MyGridView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener;
import com.cloud.classroom.pad.ui.PopuMenuWindow;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.StudentAttachMenuListener;
import unnamed.StudentPhotoListener;
import unnamed.StudentRecordAudioListener;
import unnamed.StudentRecordVideoListener;
import unnamed.StudentTakePhotoListener;

/**
 * The hosting activity must implement OnStudentHomeWorkListener, or onAttach throws. This instance
 * is also the click, touch, attachment, upload and download listener, so all of those callbacks
 * act on the same attachList and views.
 */
public class StudentHomeWorkFragment extends BaseFragment implements
		OnClickListener, OnTouchListener, AttachBeanClickListener.OnAttachBeanClickListener, UpLoadFileListener, DownLoadFileListener {

	/**
	 * Bundle keys written by newInstance and read back by onCreate. Both sides must use the same
	 * constant or the value comes back as null or zero.
	 */
	private static final String HOMEWORKDETAILBEAN = "HomeWorkDetailBean";
	private static final String PUBLISHTASKBEAN = "PublishTaskBean";
	private static final String EDITSTATE = "EditState";
	private static final String STUDENTWORKINFO = "StudentHomeWorkInfo";
	private static final String FROMSHARE = "fromShare";

	private TextView titleView;
	private Button actionButton;
	private ScrollView contentScrollView;
	private MyGridView attachGridView;
	private AttachmentGridAdapter attachAdapter;
	private RichMediaToolsUtils richMediaTools;

	private ImageView takePhotoButton, recordAudioButton, addPhotoButton,
			pasteButton;
	private EditText homeWorkEditText, homeWorkTextInput;
	private LinearLayout attachLayout;
	private OnStudentHomeWorkListener studentHomeWorkListener;
	private PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener attachAudioClickListener;
	private LoadingCommonView loadingView;
	/**
	 * 编辑状态
	 */
	private int editState = -1;
	private HomeWorkDetailBean homeWorkDetail;
	private LinearLayout attachSectionLayout;
	private LinearLayout studentInfoLayout;
	private RelativeLayout doTopicLayout;
	private StudentHomeWorkInfo studentWorkInfo;
	private PublishTaskBean publishTask;
	/**
	 * Beans currently shown in the grid. showStudentContent replaces this reference with the list
	 * returned by the detail bean, so later adds and removes act on that list.
	 */
	private List<AttachBean> attachList = new ArrayList<AttachBean>();
	/**
	 * Answers returned under request code 33. While the list is empty, submission for task type 2
	 * is refused.
	 */
	private ArrayList<TopicResult> topicResults = new ArrayList<TopicResult>();
	/**
	 * -1 means no result has come back under request code 31. Submission for task type 3 is
	 * refused while it stays -1.
	 */
	private int score = -1;
	private boolean fromShare = false;

	/**
	 * Implemented by the host activity to receive a submission. The topic string is empty unless
	 * the task type is 2, and the score is -1 unless code 31 returned one.
	 */
	public interface OnStudentHomeWorkListener {
		void onStudentCommitHomeWork(String studentTextContent,
				List<AttachBean> studentAttachList, String studentTopicResultList, int score);
	}

	/**
	 * Binds the layout views and wires their listeners. It must run before showStudentContent,
	 * which writes to the edit texts and the adapter. Both edit texts get the touch listener so
	 * they can scroll inside the ScrollView. Each of the four media listeners is given this
	 * fragment.
	 */
	private void initViews(View view) {
		studentInfoLayout = (LinearLayout) view
				.findViewById(R.id.student_info_section);
		titleView = (TextView) view.findViewById(R.id.title_text);
		titleView.setTextIsSelectable(true);
		actionButton = (Button) view.findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);
		doTopicLayout = (RelativeLayout) view
				.findViewById(R.id.do_topic_section);
		attachSectionLayout = (LinearLayout) view
				.findViewById(R.id.attach_section);
		contentScrollView = (ScrollView) view
				.findViewById(R.id.content_scollview);
		loadingView = (LoadingCommonView) view.findViewById(R.id.loadingView);
		attachLayout = (LinearLayout) view.findViewById(R.id.attach_layout);
		homeWorkEditText = (EditText) view.findViewById(R.id.ed_content);
		homeWorkTextInput = (EditText) view.findViewById(R.id.ed_text_input);
		homeWorkTextInput.setOnTouchListener(this);
		homeWorkEditText.setOnTouchListener(this);
		takePhotoButton = (ImageView) view.findViewById(R.id.take_photo_button);
		recordAudioButton = (ImageView) view
				.findViewById(R.id.record_audio_button);
		addPhotoButton = (ImageView) view.findViewById(R.id.add_photo_button);
		pasteButton = (ImageView) view.findViewById(R.id.paste_button);
		recordAudioButton.setOnClickListener(this);
		pasteButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		addPhotoButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		attachGridView = (MyGridView) view.findViewById(R.id.attach_grid_view);
		attachAdapter = new AttachmentGridAdapter(getActivity(), true,
				R.drawable.pad_text_normal, "homeWork");
		attachAdapter.setOnAttachBeanClickListener(this);
		attachGridView.setAdapter(attachAdapter);
		richMediaTools = new RichMediaToolsUtils(getActivity());
		richMediaTools
				.setOnGetPhotoListener(new StudentPhotoListener(this));
		richMediaTools
				.setOnTakePhotoListener(new StudentTakePhotoListener(this));
		richMediaTools
				.setOnRecordAudioListener(new StudentRecordAudioListener(this));
		richMediaTools
				.setOnRecordVideoListener(new StudentRecordVideoListener(this));
	}

	/**
	 * Puts all the data in the arguments bundle, so a fragment the framework recreates gets the
	 * same values back. The beans go in through putSerializable, so they must be Serializable.
	 */
	public static StudentHomeWorkFragment newInstance(
			HomeWorkDetailBean homeWorkDetail, PublishTaskBean publishTask,
			StudentHomeWorkInfo studentWorkInfo, int editState, boolean fromShare) {
		StudentHomeWorkFragment studentHomeWorkFragment = new StudentHomeWorkFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(HOMEWORKDETAILBEAN, homeWorkDetail);
		bundle.putSerializable(PUBLISHTASKBEAN, publishTask);
		bundle.putSerializable(STUDENTWORKINFO, studentWorkInfo);
		bundle.putBoolean(FROMSHARE, fromShare);
		bundle.putInt(EDITSTATE, editState);
		studentHomeWorkFragment.setArguments(bundle);
		return studentHomeWorkFragment;
	}

	public void addAttach(AttachBean attachBean) {
		// The limit is ten attachments. A duplicate sd-card path does not block adding: a bean
		// without a web URL only copies the one already uploaded for that path, and the bean is
		// still appended.
		if (attachList.size() < 10) {
			for (AttachBean localBean : attachList) {
				if (!attachBean.isWebUrl() && localBean.getSdCardFileSDPath().equals(
						attachBean.getSdCardFileSDPath())) {
					attachBean.setFileWebUrl(localBean.getFileWebUrl());
					break;
				}
			}
			attachList.add(attachBean);
			// 12: uploaded, 11: uploading
			if (!attachBean.isWebUrl()
					&& attachBean.getFileState() != 12
					&& attachBean.getFileState() != 11) {
				// Only a bean that has no web URL and is neither uploading nor uploaded starts an
				// upload from here.
				upLoadFile(attachBean, "homework");
			}
			// The whole list is passed to the adapter again so the grid redraws with the new
			// entry.
			attachAdapter.setUrlList(attachList);
		} else {
			CommonUtils.showShortToast(getActivity(), "\u4e0d\u80fd\u6dfb\u52a0\u66f4\u591a\u7684\u6587\u4ef6\u4e86");
		}
	}

	/**
	 * Wraps one path and its description in a new bean. The ten-item limit and the upload still
	 * apply through addAttach.
	 */
	public void addAttach(String addFile, String fileDes) {
		AttachBean attachBean = new AttachBean(addFile, fileDes);
		addAttach(attachBean);
	}

	public void addAttach(ArrayList<String> filePaths, String fileDes) {
		// Paths are added one at a time. Once the list holds ten, each further path only shows the
		// toast, so a long selection is cut short rather than refused as a whole.
		for (String filePath : filePaths) {
			AttachBean attachBean = new AttachBean(filePath, fileDes);
			addAttach(attachBean);
		}
	}

	/**
	 * Mode 1 shows homeWorkTextInput in place of homeWorkEditText and hides the photo buttons and
	 * attach layout. Mode 0 reverses this. Any other value changes nothing. Submission reads only
	 * homeWorkEditText.
	 */
	public void changeMode(int state) {
		if (state == 1) {
			homeWorkEditText.setVisibility(View.GONE);
			homeWorkTextInput.setVisibility(View.VISIBLE);
			setAttachmentVisibility(View.GONE);
			attachAdapter.setShowFileName(true);
			if (attachList.size() > 0) {
				attachAdapter.setUrlList(attachList);
			}
		} else if (state == 0) {
			homeWorkEditText.setVisibility(View.VISIBLE);
			homeWorkTextInput.setVisibility(View.GONE);
			setAttachmentVisibility(View.VISIBLE);
			attachAdapter.setShowFileName(true);
			if (attachList.size() > 0) {
				attachAdapter.setUrlList(attachList);
			}
		}
	}

	/**
	 * Returns true if any result has an empty selection string, and onStudentCommitHomeWork then
	 * blocks the submission. For example, results with selections "A", "" and "B" return true. An
	 * empty list returns false, so the caller checks the size first.
	 */
	public boolean checkTopicRsult(ArrayList<TopicResult> topicResults) {
		boolean hasNoFinish = false;
		for (TopicResult topicResult : topicResults) {
			String studentAnswer = topicResult.getSelectionIds();
			if (TextUtils.isEmpty(studentAnswer)) {
				hasNoFinish = true;
			}
		}
		return hasNoFinish;
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void fragmentVisiable() {
		// The label is set only when the detail exists and has items. It is the same label that
		// results 31 and 33 set.
		if (homeWorkDetail != null) {
			if (homeWorkDetail.getItemList().size() > 0) {
				actionButton.setText("\u7b54\u9898\u5b8c\u6bd5");
			}
		}
	}

	public List<AttachBean> getAttachList() {
		return attachList;
	}

	/**
	 * 修改文件
	 */
	protected void modifiyAttachment(AttachBean beanChange) {
		// Beans are matched by UUID, and only the description is copied. Every bean with that UUID
		// is updated. The grid is redrawn only when the list is not empty.
		for (AttachBean bean : attachList) {
			if (bean.getUUid().equals(beanChange.getUUid())) {
				bean.setFileDes(beanChange.getFileDes());
			}
		}
		if (attachList.size() > 0) {
			attachAdapter.setUrlList(attachList);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. This fragment's own codes are handled first, and
		// afterwards every OK result is also passed to richMediaTools, whatever its code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Code 31 is the IflytekSpeechActivity result. The audio already has a web URL, so it
			// is added with state 12 and addAttach does not upload it. The score and button label
			// change only when that URL is not empty.
			case 31:
				final Bundle result = data.getExtras();
				if (result != null) {
					String audioUrl = result.getString("resultFileUrl");
					int score = result.getInt("score");
					if (!TextUtils.isEmpty(audioUrl)) {
						AttachBean attachBean = new AttachBean("", "sound");
						attachBean.setFileWebUrl(audioUrl);
						attachBean.setFileState(12);
						addAttach(attachBean);
						this.score = score;
						actionButton.setText("\u7b54\u9898\u5b8c\u6bd5");
					}
				}
				break;
			// Code 33 comes back from HomeWorkDoObjectiveActivity. The returned list replaces
			// topicResults as a whole.
			case 33:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					if (bundle.containsKey("TopicResultList")) {
						topicResults = (ArrayList<TopicResult>) bundle
								.getSerializable("TopicResultList");
						actionButton.setText("\u7b54\u9898\u5b8c\u6bd5");
					}
				}
				break;
			// Code 45 carries an edited bean. Its description is copied onto the attachment that
			// has the same UUID.
			case 45:
				if (data != null) {
					Bundle fileBundle = data.getExtras();
					if (fileBundle != null
							&& fileBundle
									.containsKey("AttachBean")) {
						AttachBean bean = (AttachBean) fileBundle
								.getSerializable("AttachBean");
						modifiyAttachment(bean);
					}
				}
				break;
			// Code 18 comes back from BrowseImageFileActivity with the beans deleted there. They
			// are then removed from attachList.
			case 18:
				if (data != null) {
					Bundle fileBundle = data.getExtras();
					if (fileBundle != null) {
						if (fileBundle
								.containsKey("deletefilePathList")) {
							ArrayList<AttachBean> deleteListBeans = (ArrayList<AttachBean>) fileBundle
									.getSerializable("deletefilePathList");
							removeAttachment(deleteListBeans);
						}
					}
				}
				break;
			default:
				break;
			}
			richMediaTools.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The failed cast is thrown again as ClassCastException with the activity's name, so a
		// wrong host fails when the fragment attaches.
		try {
			studentHomeWorkListener = (OnStudentHomeWorkListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnStudentHomeWorkListener");
		}
	}

	@Override
	public void onAttachItemLongClick(View view, AttachBean attachBean) {
		// Edit state 1 uses the menu array without download, and 0 the array with download. Any
		// other value, such as the default -1, shows no menu.
		if (editState == 1) {
			popuMenuWindow(view, attachBean, false);
		} else if (editState == 0) {
			popuMenuWindow(view, attachBean, true);
		}
	}

	@Override
	public void onAudioAttachBean(List<AttachBean> list, AttachBean attachBean) {
		// An uploaded audio file goes to the audio listener if one is set. A local one starts an
		// upload instead.
		if (attachBean.isWebUrl()) {
			if (attachAudioClickListener != null) {
				attachAudioClickListener.onAttachAucio(attachBean);
			}
		} else {
			upLoadFile(attachBean, "homework");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_photo_button:
			// The ten-attachment limit is checked before capture starts.
			if (attachList.size() < 10) {
				richMediaTools
						.recordAudio(1800000);
			} else {
				CommonUtils.showShortToast(getActivity(), "\u53ea\u80fd\u6dfb\u52a010\u4e2a\u6587\u4ef6");
			}
			break;
		case R.id.record_audio_button:
			richMediaTools.cameraShooting();
			break;
		case R.id.add_photo_button:
			if (attachList.size() >= 10) {
				CommonUtils.showShortToast(getActivity(), "\u53ea\u80fd\u6dfb\u52a010\u4e2a\u6587\u4ef6");
			} else {
				// Photo picking is limited to the free slots. With 7 attachments the picker gets
				// 10 - 7 = 3, along with the image paths already attached.
				int selectPhotoSize = 10 - attachList.size();
				richMediaTools.cameraPhoto(selectPhotoSize,
						CommonUtils.getAttachImageFilePath(attachList));
			}
			break;
		case R.id.paste_button:
			// The clipboard bean is held by the application instance. Null means nothing is in it,
			// so a toast is shown instead.
			AttachBean attachBean = ClassRoomApplication.getInstance()
					.getClickBoard();
			if (attachBean != null) {
				addAttach(attachBean);
			} else {
				CommonUtils.showShortToast(getActivity(), "\u8bf7\u5148\u957f\u6309\u9875\u9762\u4e2d\u7684\u9644\u4ef6,\u62f7\u8d1d\u540e\u518d\u7c98\u8d34!");
			}
			break;
		case R.id.action_button:
			// Task type 2 opens the objective-question screen with code 33, and type 3 the speech
			// screen with code 31. Other types do nothing. Status "0" enables answering
			// (canDoTopic true or editState 1), and "3" disables it (false or -1). For any other
			// status the flag is not put.
			int taskType = homeWorkDetail.getTaskType();
			Bundle bundle = new Bundle();
			if (taskType == 2) {
				bundle.putSerializable(
						"HomeWorkDetailBean",
						homeWorkDetail);
				if (homeWorkDetail.getStatus().equals("0")) {
					bundle.putBoolean("canDoTopic",
							true);
				} else if (homeWorkDetail.getStatus().equals("3")) {
					bundle.putBoolean("canDoTopic",
							false);
				}
				openActivityForResult(HomeWorkDoObjectiveActivity.class,
						bundle, 33);
			} else if (taskType == 3) {
				bundle.putSerializable("AppBookBean",
						homeWorkDetail.getAppBookBean());
				bundle.putString("taskType",
						HomeWorkConfig.getHomeWorkType(taskType));
				bundle.putSerializable("BookChapterBean",
						homeWorkDetail.getBookChapterBean());
				if (homeWorkDetail.getStatus().equals("0")) {
					bundle.putInt("editState",
							1);
				} else if (homeWorkDetail.getStatus().equals("3")) {
					bundle.putInt("editState",
							-1);
				}
				openActivityForResult(IflytekSpeechActivity.class, bundle,
						31);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This needs the arguments bundle that newInstance sets.
		Bundle bundle = getArguments();
		homeWorkDetail = (HomeWorkDetailBean) bundle
				.getSerializable(HOMEWORKDETAILBEAN);
		publishTask = (PublishTaskBean) bundle.getSerializable(PUBLISHTASKBEAN);
		editState = bundle.getInt(EDITSTATE);
		studentWorkInfo = (StudentHomeWorkInfo) bundle
				.getSerializable(STUDENTWORKINFO);
		fromShare = bundle.getBoolean(FROMSHARE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.student_do_homework_layout,
				container, false);
		// The receiver is registered before initViews runs. initViews must run before
		// showStudentContent because showStudentContent fills the views it binds.
		registBaseReceiver(null, true, true);
		initViews(view);
		showStudentContent(homeWorkDetail, publishTask, studentWorkInfo,
				editState);
		return view;
	}

	@Override
	public void onDownLoadFailure(String fileWenUrl, String meesage) {
		// Download callbacks find beans by web URL and give them a state code for each stage. The
		// beans change in place, so notifyDataSetChanged is enough to redraw.
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(fileWenUrl)) {
				attachBean.setFileState(6);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadFinish(String fileWenUrl) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(fileWenUrl)) {
				attachBean.setFileState(5);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadLoading(String fileWenUrl, long fileSize,
			long downLoadPercent, long current) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(fileWenUrl)) {
				attachBean.setFileState(2);
				// Progress is a percentage of fileSize. With downLoadPercent 512 and fileSize
				// 2048, (int)(512 * 100 / 2048) = 25. A zero size skips the division and keeps the
				// old progress.
				if (fileSize != 0) {
					attachBean
							.setFileProgress((int) (downLoadPercent * 100.0f / fileSize));
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStart(String fileWenUrl) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(fileWenUrl)) {
				attachBean.setFileState(1);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStop(String fileWenUrl) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(fileWenUrl)) {
				attachBean.setFileState(3);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadSuccess(String fileWenUrl) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(fileWenUrl)) {
				attachBean.setFileState(4);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFileAttachBean(AttachBean attachBean) {
		// A file already in the homeWork cache opens at once. Otherwise a download starts and
		// reports through the onDownLoad callbacks, which only update state and do not open the
		// file.
		String localCachePath = CommonUtils.getLocalCacheFilePath(
				attachBean.getBrowFileUrl(),
				"homeWork");
		if (CommonUtils.isFileExist(localCachePath)) {
			IntentBuilder.viewFile(getActivity(), localCachePath,
					attachBean.getFileDes(), "", false);
		} else {
			downLoadFile(attachBean.getBrowFileUrl(), "",
					"homeWork");
		}
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> list, AttachBean attachBean) {
		// An uploaded image opens the browser over the image attachments only, at the index of the
		// clicked bean, and code 18 brings back any deletions. A local image starts an upload
		// instead.
		if (attachBean.isWebUrl()) {
			Bundle bundle = new Bundle();
			int position = CommonUtils.getAttachBeanIndex(list, attachBean);
			ArrayList<AttachBean> listImages = CommonUtils.getAttachBeanTypeList(list,
					"image");
			bundle.putInt("initImageBrowsePosition", position);
			bundle.putSerializable("filePathList",
					listImages);
			openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
		} else {
			upLoadFile(attachBean, "homework");
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	public void onStudentCommitHomeWork() {
		// The check depends on the task type. Type 3 needs a score, type 2 needs a non-empty list
		// with every question answered, which Gson then turns into JSON, and type 0 needs trimmed
		// text or at least one attachment. Type 1 and other types are sent without a check.
		String studentTextContent = "";
		String studentTopicResultList = "";
		studentTextContent = homeWorkEditText.getText().toString().trim();
		int taskType = homeWorkDetail.getTaskType();
		if (taskType == 3) {
			if (score == -1) {
				CommonUtils.showShortToast(getActivity(), "\u60a8\u8fd8\u6ca1\u6709\u7b54\u9898");
				return;
			}
		}else if (taskType == 2) {
			if (topicResults.size() == 0) {
				CommonUtils.showShortToast(getActivity(), "\u60a8\u8fd8\u6ca1\u6709\u7b54\u9898");
				return;
			} else {
				if (checkTopicRsult(topicResults)) {
					CommonUtils.showShortToast(getActivity(), "\u60a8\u7684\u9898\u76ee\u8fd8\u6ca1\u505a\u5b8c");
					return;
				}
				Gson gson = new Gson();
				studentTopicResultList = gson.toJson(topicResults);
			}
		}else if(taskType==0){
			if (studentTextContent.equals("") && attachList.size()==0) {
				CommonUtils.showShortToast(getActivity(), "\u6ca1\u6709\u53ef\u4ee5\u63d0\u4ea4\u7684\u4f5c\u4e1a\u6570\u636e");
				return;
			}
		}
		if (studentHomeWorkListener != null) {
			studentHomeWorkListener.onStudentCommitHomeWork(
					studentTextContent, attachList, studentTopicResultList, score);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.ed_text_input:
		case R.id.ed_content:
			// While the finger is down in either edit text, the parent is told not to intercept,
			// so the field scrolls instead of the ScrollView. ACTION_UP, read after ACTION_MASK
			// removes the pointer-index bits, releases this. Returning false lets the EditText
			// handle the event as usual.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		return false;
	}

	@Override
	public void onUpLoadFailure(String sdCardFilePath) {
		// Upload callbacks find beans by sd-card path, so every bean with the same path changes
		// together. The null check on the adapter lets callbacks that arrive before initViews
		// still update the list.
		for (AttachBean attachBean : attachList) {
			if (attachBean.getSdCardFileSDPath().equals(sdCardFilePath)) {
				attachBean.setFileState(13);
			}
		}
		if (attachAdapter != null) {
			attachAdapter.setUrlList(attachList);
		}
	}

	@Override
	public void onUpLoadLoading(String sdCardFilePath, long fileSize,
			long upLoadPercent) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getSdCardFileSDPath().equals(sdCardFilePath)) {
				attachBean.setFileState(11);
				if (fileSize != 0) {
					// Same percentage as for downloads. An upload amount of 300 of 1200 gives 25,
					// and a zero size keeps the old value.
					attachBean
							.setFileProgress((int) (upLoadPercent * 100.0f / fileSize));
				}
			}
		}

		if (attachAdapter != null) {
			attachAdapter.setUrlList(attachList);
		}
	}

	@Override
	public void onUpLoadStart(String sdCardFilePath) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getSdCardFileSDPath().equals(sdCardFilePath)) {
				attachBean.setFileState(10);
			}
		}
		if (attachAdapter != null) {
			attachAdapter.setUrlList(attachList);
		}
	}

	@Override
	public void onUpLoadSuccess(String sdCardFilePath, String fileWebUrl) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getSdCardFileSDPath().equals(sdCardFilePath)) {
				// An empty URL from the server counts as a failure. The bean gets state 13, the
				// same as onUpLoadFailure, and its URL is set to the empty string.
				if (TextUtils.isEmpty(fileWebUrl)) {
					attachBean.setFileState(13);
					attachBean.setFileWebUrl("");
				} else {
					attachBean.setFileState(12);
					attachBean.setFileWebUrl(fileWebUrl);
				}
			}
		}
		if (attachAdapter != null) {
			attachAdapter.setUrlList(attachList);
		}
	}

	public void popuMenuWindow(View view, AttachBean attachBean,
			boolean isCanDowned) {
		String menu[] = null;
		if (isCanDowned) {
			menu = getActivity().getResources().getStringArray(
					R.array.attach_menu_longclick_include_download);
		} else {
			menu = getActivity().getResources().getStringArray(
					R.array.attach_menu_longclick_not_download);
		}
		PopuMenuWindow popuWindow = new PopuMenuWindow(getActivity());
		popuWindow.setListener(
				new StudentAttachMenuListener(this, isCanDowned,
						attachBean)).show(view, menu);
	}

	@Override
	public void releaseResources() {
	}

	public void removeAttachment(AttachBean bean) {
		// List.remove(Object) drops only the first entry that equals the bean.
		attachList.remove(bean);
		if (attachAdapter != null) {
			attachAdapter.setUrlList(attachList);
		}
	}

	/**
	 * 删除图片浏览页返回的附件
	 */
	protected void removeAttachment(ArrayList<AttachBean> deleteList) {
		// Each deleted bean is looked up by getAttachBeanIndex and removed by position. The index
		// is looked up again for each bean, after the earlier removals.
		for (AttachBean bean : deleteList) {
			int position = CommonUtils.getAttachBeanIndex(attachList, bean);
			attachList.remove(position);
		}
		if (attachAdapter != null) {
			if (attachList.size() > 0) {
				attachAdapter.setUrlList(attachList);
			} else {
				attachAdapter.setUrlList(attachList);
			}
		}
	}

	public void setAttachmentVisibility(int state) {
		// Only the two photo buttons and the attach layout change. recordAudioButton and
		// pasteButton stay as they are.
		takePhotoButton.setVisibility(state);
		addPhotoButton.setVisibility(state);
		attachLayout.setVisibility(state);
	}

	public void setFragmentVisiable() {
		// Shows the content and hides the loading view. With no record id this happens only for
		// parent, teacher or student users. With a record id it happens for every user.
		if (TextUtils.isEmpty(homeWorkDetail.getRecordId())) {
			UserModule userModule = UserAccountManage
					.getUserModule(getActivity());
			if (userModule.getUserType().equals(UserBeanFactory.Parent)) {
				contentScrollView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}
			if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
				contentScrollView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}
			if (userModule.getUserType().equals(UserBeanFactory.Student)) {
				contentScrollView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}
		} else {
			contentScrollView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
		}
	}

	public void setOnAttachAudioClickListener(
			PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener attachAudioClickListener) {
		this.attachAudioClickListener = attachAudioClickListener;
	}

	public void showStudentContent(HomeWorkDetailBean homeWorkDetail,
			PublishTaskBean publishTask, StudentHomeWorkInfo studentWorkInfo,
			int editState) {
		// Text, attachments and title are cleared and the grid is reset first, so data from an
		// earlier load is gone before the new detail is applied. A null detail leaves the view
		// cleared and never reaches setFragmentVisiable.
		homeWorkEditText.setText("");
		homeWorkTextInput.setText("");
		attachList.clear();
		titleView.setText("");
		this.editState = editState;
		if (attachAdapter != null) {
			attachAdapter.setUrlList(attachList);
		}
		if (homeWorkDetail != null) {
			this.homeWorkDetail = homeWorkDetail;
			// From here on, attachList is the list the detail bean returns, not the one created
			// when the field was set up.
			attachList = homeWorkDetail.getStudentAttachBeanList();
			homeWorkEditText
					.setText(CommonUtils.nullToString(homeWorkDetail
							.getTextContent()));
			homeWorkTextInput
					.setText(CommonUtils.nullToString(homeWorkDetail
							.getTextContent()));
			if (attachList.size() > 0) {
				attachAdapter.setUrlList(attachList);
			}
			int taskType = homeWorkDetail.getTaskType();
			// Types 3 and 2 show the topic section and set the button label by status. Statuses
			// "1" and "2" keep the current label. Types 0 and 1 show the attachment section
			// instead.
			if (taskType == 3) {
				attachSectionLayout.setVisibility(View.GONE);
				doTopicLayout.setVisibility(View.VISIBLE);
				if (homeWorkDetail.getStatus().equals("0")) {
					actionButton.setText("\u5f00\u59cb\u8bc4\u6d4b");
				} else if (homeWorkDetail.getStatus().equals("1")) {
				} else if (homeWorkDetail.getStatus().equals("2")) {
				} else if (homeWorkDetail.getStatus().equals("3")) {
					actionButton.setText("\u67e5\u770b\u9898\u76ee");
				}
			} else if (taskType == 2) {
				attachSectionLayout.setVisibility(View.GONE);
				doTopicLayout.setVisibility(View.VISIBLE);
				if (homeWorkDetail.getStatus().equals("0")) {
					actionButton.setText("\u5f00\u59cb\u7b54\u9898");
				} else if (homeWorkDetail.getStatus().equals("1")) {
				} else if (homeWorkDetail.getStatus().equals("2")) {
				} else if (homeWorkDetail.getStatus().equals("3")) {
					actionButton.setText("\u67e5\u770b\u9898\u76ee");
				}
			} else if (taskType == 0) {
				doTopicLayout.setVisibility(View.GONE);
				attachSectionLayout.setVisibility(View.VISIBLE);
				setAttachmentVisibility(View.VISIBLE);
			} else if (taskType == 1) {
				doTopicLayout.setVisibility(View.GONE);
				attachSectionLayout.setVisibility(View.VISIBLE);
				setAttachmentVisibility(View.VISIBLE);
			}
			// A shared view and teachers and parents all get mode 1 and the student's name in the
			// title. Teachers and parents also have the topic section hidden, even for task types
			// 2 and 3.
			if (fromShare) {
				studentInfoLayout.setVisibility(View.VISIBLE);
				titleView.setText(homeWorkDetail.getStudentName() + "\u7684\u4f5c\u4e1a");
				changeMode(1);
				setFragmentVisiable();
			} else {
				UserModule userModule = getUserModule();
				if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
					studentInfoLayout.setVisibility(View.VISIBLE);
					titleView.setText(homeWorkDetail.getStudentName() + "\u7684\u4f5c\u4e1a");
					doTopicLayout.setVisibility(View.GONE);
					changeMode(1);
				} else if (userModule.getUserType().equals(
						UserBeanFactory.Student)) {
					// publishTask is used only on the student path. With receipt "1", status "0"
					// or "2" gives mode 0 and status "1" or "3" gives mode 1. Without receipt "1"
					// the mode is 1.
					if (publishTask.getReceipt().equals("1")) {
						if (homeWorkDetail.getStatus().equals("0")) {
							changeMode(0);
						} else if (homeWorkDetail.getStatus().equals("1")) {
							changeMode(1);
						} else if (homeWorkDetail.getStatus().equals("2")) {
							changeMode(0);
						} else if (homeWorkDetail.getStatus().equals("3")) {
							changeMode(1);
						}
					} else {
						changeMode(1);
					}
				} else if (userModule.getUserType().equals(
						UserBeanFactory.Parent)) {
					studentInfoLayout.setVisibility(View.VISIBLE);
					titleView.setText(homeWorkDetail.getStudentName() + "\u7684\u4f5c\u4e1a");
					doTopicLayout.setVisibility(View.GONE);
					changeMode(1);
				}
				setFragmentVisiable();
			}
		}
	}
}
