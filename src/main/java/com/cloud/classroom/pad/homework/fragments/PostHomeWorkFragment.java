/*
 * Builds and submits a homework task from a teacher's form: discipline, textbook and chapter,
 * receiving students by class or group, title and body, deadline, receipt flag, attachments and,
 * for type 2, a topic list. onCreateView wires the views, then initViewData sets defaults, picks a
 * discipline (which starts the class-and-student load) and binds an edited task's values;
 * getPublishTaskDetail refetches that task, and its first reply runs initViewData again. Network
 * helpers answer through the listener methods implemented here, and upload and download callbacks
 * update per-file state in attachList, matched by local path or web URL. postHomeWork validates
 * the form and sets posting, which onFinish clears before closing the screen or opening topic
 * editing.
 */
package com.cloud.classroom.pad.homework.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.entry.DeleteTopicControl;
import com.cloud.classroom.entry.DeleteTopicControl.DeleteTopicControlListener;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.cloud.classroom.entry.GetPublishHomeWorkTask.GetPublishTaskListener;
import com.cloud.classroom.entry.PublishHomeWork;
import com.cloud.classroom.entry.PublishHomeWork.PublishHomeWorkListener;
import com.cloud.classroom.pad.IflytekSpeechActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.homework.HomeWorkConfig;
import com.cloud.classroom.pad.activity.homework.NewTopicActivity;
import com.cloud.classroom.pad.adapter.AttachmentGridAdapter;
import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter;
import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter.OnSelectStudentHomeWorkInfoListener;
import com.cloud.classroom.pad.adapter.QuestionnaireTopicAdapter;
import com.cloud.classroom.pad.adapter.QuestionnaireTopicAdapter$OnQuestionnaireTopicDeleteClickListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.DatePickerAlertDialog;
import com.cloud.classroom.pad.ui.HomeWrokConditionListPopuWindow;
import com.cloud.classroom.pad.ui.HomeWrokConditionListPopuWindow$OnHomeWorkConditionItemClickListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.MyGridView;
import com.cloud.classroom.pad.ui.MyListView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.pad.ui.PopuMenuWindow;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.PostHomeWorkAttachClickListener;
import unnamed.PostHomeWorkCommonDialogListener;
import unnamed.PostHomeWorkDateSetListener;
import unnamed.PostHomeWorkPhotoListener;
import unnamed.PostHomeWorkPopuMenuListener;
import unnamed.PostHomeWorkRecordAudioListener;
import unnamed.PostHomeWorkRecordVideoListener;
import unnamed.PostHomeWorkTakePhotoListener;
import unnamed.GroupTabClickListener;
import unnamed.TopicDialogListener;

public class PostHomeWorkFragment extends BaseFragment implements OnClickListener, OnTouchListener, OnItemClickListener,
		OnDateChangedListener, DownLoadFileListener,DeleteTopicControlListener,GetGroupClassBeanListener,
		GetPublishTaskListener,PublishHomeWorkListener,OnSelectStudentHomeWorkInfoListener,QuestionnaireTopicAdapter$OnQuestionnaireTopicDeleteClickListener,
		HomeWrokConditionListPopuWindow$OnHomeWorkConditionItemClickListener,UpLoadFileListener{
	
	/**
	 * Their labels mirror currentDiscipline, currentBook, currentChapter and the deadline fields;
	 * the update methods rewrite the text whenever that state changes.
	 */
	private Button subjectButton, bookButton, chapterButton, endDateButton,
			viewBookButton;
	private CheckBox receiptCheck;
	private MyListView topicListView;
	private LoadingCommonView loadingView;
	private LinearLayout contentLayout;
	private EditText titleEdit, contentEdit;
	private ImageView pasteButton, audioButton, cameraButton;
	private MyGridView attachGrid;
	/**
	 * Capped at AttachLimit entries by addAttach and the audio and camera buttons;
	 * bindPublishTaskData replaces this reference with the edited task's own list.
	 */
	private List<AttachBean> attachList = new ArrayList<AttachBean>(AttachLimit);
	private AttachmentGridAdapter attachAdapter;
	private HomeWrokConditionListPopuWindow conditionPopup;
	private RichMediaToolsUtils mediaTools;
	private PlayAudioRecordBottomBoardControl audioBoard;
	/**
	 * Empty for a new task until the first successful generate in onFinish stores the server id;
	 * deleteTopic and getPublishTaskDetail do nothing while it is empty.
	 */
	private String taskId = "";
	private QuestionnaireTopicAdapter topicAdapter;
	private AppBookBean currentBook = null;
	private BookChapterBean currentChapter = null;
	private TeacherClassInfoBean currentDiscipline = null;
	private LinearLayout disciplineLayout;
	private ArrayList<StudentHomeWorkInfo> selectedStudents = new ArrayList<StudentHomeWorkInfo>();
	/**
	 * A zero in any part means no deadline is chosen. updateEndTime and getDateString read the
	 * month as 1-based, and selectDateDialog subtracts 1 before handing it to the picker.
	 */
	private int deadlineYear = 0, deadlineMonth = 0, deadlineDay = 0;
	private LinearLayout groupContainer;
	private MyGridView studentGrid;
	private HomeWorkClassStudentGridAdapter studentAdapter;
	private PublishTaskBean publishTask;
	private ArrayList<TopicBean> topicList = new ArrayList<TopicBean>();
	/**
	 * Stays -1 unless passed through newInstance or taken from the edited task; the values 0, 2
	 * and 3 switch visible views and validation rules.
	 */
	private int homeWorkType = -1;
	private DeleteTopicControl deleteTopicControl;
	private boolean needRefresh = false;
	private GetPublishHomeWorkTask publishTaskLoader;
	private GetGroupAndClass groupClassLoader;
	/**
	 * Set just before the publish request and cleared in onFinish, so a second tap while a request
	 * is in flight only shows a toast.
	 */
	private boolean posting = false;
	/**
	 * Set true in onCreateView so that only the first task-detail reply re-runs initViewData;
	 * later replies, such as after topic edits, only refresh the topic list.
	 */
	private boolean firstLoad = false;
	private PublishHomeWork publishHomeWorkControl;
	private LayoutInflater inflater;
	/**
	 * Parallel to classCountViews: one name view and one count view per tab, both tagged with the
	 * same GroupAndClassBean and rebuilt together in showClassTabs.
	 */
	private List<TextView> classNameViews = new ArrayList<TextView>();
	private List<TextView> classCountViews = new ArrayList<TextView>();
	/**
	 * Lets markCheckedStudents run once per initialisation, so reloads after a discipline change
	 * start with no students checked.
	 */
	private boolean firstGroupLoad = true;
	private static final int AttachLimit = 10;
	/**
	 * The groups from the last successful load; the getReceieve* methods read the checked flags
	 * from here, not from selectedStudents.
	 */
	private  List<GroupAndClassBean> groupClassList = new ArrayList<GroupAndClassBean>();

	/**
	 * Each argument is stored only when it is set, so onCreate's containsKey checks leave the
	 * defaults (null task, type -1) in place.
	 */
	public static PostHomeWorkFragment newInstance(PublishTaskBean publishTask,int homeWorkType) {
		PostHomeWorkFragment fragment = new PostHomeWorkFragment();

		Bundle args = new Bundle();
		if (publishTask != null) {
			args.putSerializable("PublishTaskBean", publishTask);
		}
		if (homeWorkType != -1) {
			args.putInt("HomeWorkType", homeWorkType);
		}
		fragment.setArguments(args);
		return fragment;
	}

	// 以下静态方法供外部监听类访问本页面的数据和操作
	public static List<AttachBean> getAttachList(PostHomeWorkFragment fragment) {
		return fragment.attachList;
	}

	public static List<TextView> getClassNameViews(PostHomeWorkFragment fragment) {
		return fragment.classNameViews;
	}

	public static HomeWorkClassStudentGridAdapter getStudentAdapter(PostHomeWorkFragment fragment) {
		return fragment.studentAdapter;
	}

	public static void setYear(PostHomeWorkFragment fragment, int year) {
		fragment.deadlineYear = year;
	}

	public static void setMonth(PostHomeWorkFragment fragment, int month) {
		fragment.deadlineMonth = month;
	}

	public static void setDay(PostHomeWorkFragment fragment, int day) {
		fragment.deadlineDay = day;
	}

	public static void uploadAttach(PostHomeWorkFragment fragment, AttachBean attach, String type) {
		fragment.upLoadFile(attach, type);
	}

	public static void openActivityForResult2(PostHomeWorkFragment fragment, Class activityClass, Bundle bundle, int requestCode) {
		fragment.openActivityForResult(activityClass, bundle, requestCode);
	}

	public static void invokeDeleteTopic(PostHomeWorkFragment fragment, String topicId) {
		fragment.deleteTopic(topicId);
	}

	public static void downLoadFile(PostHomeWorkFragment fragment, String url, String path, String name) {
		fragment.downLoadFile(url, path, name);
	}

	/**
	 * Clears the adapter before reloading so the old discipline's students are not shown while
	 * loadClassAndStudents is in progress.
	 */
	private void resetStudentSelection(){
		selectedStudents.clear();
		if(studentAdapter != null){
			studentAdapter.clearStudentData();
		}
		loadClassAndStudents();
	}
	
	/**
	 * Creates the audio board, the condition popup, the topic list, the attachment grid and the
	 * student grid, and routes clicks to this class; setViewListener must run after this because
	 * it uses attachAdapter.
	 */
	private void initViews(View view) {
		
		audioBoard = new PlayAudioRecordBottomBoardControl(getActivity());
		audioBoard.onCreateView(view);
		
		// 列表条件筛选的弹出框
		conditionPopup = new HomeWrokConditionListPopuWindow(getActivity(), this);
		topicListView = (MyListView) view.findViewById(R.id.list_topics);
		topicAdapter = new QuestionnaireTopicAdapter(getActivity(),true);
		topicAdapter.setOnQuestionnaireTopicDeleteClickListener(this);
		topicListView.setAdapter(topicAdapter);
		topicListView.setOnItemClickListener(this);
		
		disciplineLayout = (LinearLayout) view.findViewById(R.id.layout_content);
		loadingView = (LoadingCommonView) view.findViewById(R.id.layout_loading);
		groupContainer = (LinearLayout) view.findViewById(R.id.layout_class_container);
		studentGrid = (MyGridView) view.findViewById(R.id.grid_class_student);
		subjectButton = (Button) view.findViewById(R.id.button_subject);
		viewBookButton = (Button) view.findViewById(R.id.button_view_text_book);
		viewBookButton.setText("查看课本");
		bookButton = (Button) view.findViewById(R.id.button_textbook);
		chapterButton = (Button) view.findViewById(R.id.button_chapter);
		endDateButton = (Button) view.findViewById(R.id.button_end_date);
		receiptCheck = (CheckBox) view.findViewById(R.id.homework_receiption);
		subjectButton.setOnClickListener(this);
		bookButton.setOnClickListener(this);
		chapterButton.setOnClickListener(this);
		endDateButton.setOnClickListener(this);
		viewBookButton.setOnClickListener(this);
		disciplineLayout.setOnClickListener(this);
		contentLayout = (LinearLayout) view.findViewById(R.id.layout_main);
		titleEdit = (EditText) view.findViewById(R.id.edit_title);
		contentEdit = (EditText) view.findViewById(R.id.edit_body);
		pasteButton = (ImageView) view.findViewById(R.id.paste_btn);
		audioButton = (ImageView) view.findViewById(R.id.btn_audio);
		cameraButton = (ImageView) view.findViewById(R.id.btn_camera);
		attachGrid = (MyGridView) view.findViewById(R.id.homework_attachGridView);
		attachAdapter = new AttachmentGridAdapter(getActivity(), true,R.drawable.btn_add_attach, "homeWork");
		attachGrid.setAdapter(attachAdapter);
		studentAdapter = new HomeWorkClassStudentGridAdapter(getActivity());
		studentAdapter.setOnSelectStudentHomeWorkInfoListener(this);
		studentGrid.setAdapter(studentAdapter);
		titleEdit.setOnTouchListener(this);
		contentEdit.setOnTouchListener(this);
		pasteButton.setOnClickListener(this);

		// These listeners repeat ones set above; setting the same listener again replaces it, so
		// each button still fires onClick once.
		subjectButton.setOnClickListener(this);
		bookButton.setOnClickListener(this);
		chapterButton.setOnClickListener(this);
		endDateButton.setOnClickListener(this);
		audioButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		
	}

	/**
	 * A book with the same source id as the current one keeps the existing bean; any call, even
	 * with the same book, clears the chapter, because a chapter belongs to one book.
	 */
	private void updateBook(AppBookBean selectedBook) {
		String bookName = "课本";
		if (selectedBook != null) {
			bookName = selectedBook.getSourceName();
			if (this.currentBook == null) {
				this.currentBook = selectedBook;
			} else {
				if (!this.currentBook.getSourceId().equals(
						selectedBook.getSourceId())) {
					this.currentBook = selectedBook;
				}
			}
		} else {
			this.currentBook = null;
		}

		bookButton.setText(bookName);

		updateChapter(null);
	}

	private void updateChapter(BookChapterBean selectedChapter) {
		this.currentChapter = selectedChapter;
		if (selectedChapter == null) {
			chapterButton.setText("章节");
		} else {
			chapterButton.setText(selectedChapter.getTitle());
		}
	}

	/**
	 * Receivers are cleared only when the discipline differs by equals. The book is reset and the
	 * class-and-student list is reloaded on every call, even when the same discipline is chosen
	 * again.
	 */
	private void updateDiscipline(TeacherClassInfoBean discipline) {
		String dicText = "学科";
		if (discipline != null) {
			dicText = discipline.getGradeName() + "-"
					+ discipline.getDisciplineName();
			if (currentDiscipline == null) {
				currentDiscipline = discipline;
				selectedStudents.clear();
				// The edited task's stored class and group list belongs to the old discipline, so
				// it is emptied together with the local selection.
				if(publishTask != null){
					publishTask.getTaskCGDList().clear();
				}
			} else {
				if (!currentDiscipline.equals(discipline)) {
					currentDiscipline = discipline;
					selectedStudents.clear();
					if(publishTask != null){
						publishTask.getTaskCGDList().clear();
					}
				}
			}
		}
		subjectButton.setText(dicText);

		updateBook(null);
		resetStudentSelection();
	}

	/**
	 * Deletion runs only after confirmation, through TopicDialogListener, which holds this
	 * fragment and the chosen topic.
	 */
	private void showDeleteTopicDialog(TopicBean clickTopic){
		CommonDialog dialog = new CommonDialog(getActivity());
		dialog.setTitle("提示");
		dialog.setMsg("是否删除该题目");
		dialog.setShowOkButtonText("确定");
		dialog.setCancle_text("取消");
		dialog.setListener(new TopicDialogListener(this,clickTopic));
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
	
	/**
	 * Topics live on the server task, so without a taskId there is nothing to delete and no dialog
	 * or request is made. The result arrives in onDeleteTopicFinish.
	 */
	private void deleteTopic(String topicId){
		if(!TextUtils.isEmpty(taskId)){
			showProgressDialog("正在删除题目,请稍后");
			if(deleteTopicControl == null){
				deleteTopicControl = new DeleteTopicControl(getActivity(), this);
			}
			String userId = getUserModule().getUserId();
			deleteTopicControl.deleteHomeWorkTopic(taskId, userId, topicId);
		}
	}

	/**
	 * Rebuilds every tab from scratch, with one inflated view per group and both text views tagged
	 * with that group, so onSelectStudentHomeWorkInfo can count checked students per tab later.
	 */
	private void showClassTabs(List<GroupAndClassBean> groupClassList){
		
		if(groupContainer != null){
			classNameViews.clear();
			classCountViews.clear();
			groupContainer.removeAllViews();
		}
		if(groupClassList.size() > 0){
			for(GroupAndClassBean groupClass : groupClassList){
				FrameLayout classView = createClassTabLayout();
				TextView classNameView = (TextView) classView.findViewById(R.id.text_class_name);
				classNameView.setTag(groupClass);
				TextView classCountView = (TextView) classView.findViewById(R.id.text_selected_count);
				classCountView.setTag(groupClass);
				int textColor = Color.parseColor("#616767");
				classNameView.setTextColor(textColor);
				classNameView.setBackgroundResource(R.drawable.class_tab_selected_bg);
				String className = groupClass.showName();
				classNameView.setText(className);
				groupContainer.addView(classView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				classNameViews.add(classNameView);
				classCountViews.add(classCountView);
				classNameView.setOnClickListener(new GroupTabClickListener(this));
			}
			
			//显示第一个班级的学生信息
			classNameViews.get(0).performClick();
		}
	}

	/**
	 * Uses the inflater saved in onCreateView, so tabs can only be built after the view has been
	 * created.
	 */
	private FrameLayout createClassTabLayout(){
		return (FrameLayout) inflater.inflate(R.layout.view_class_tab, null,false);
	}

	/**
	 * Checks run in this order and the first failure shows a toast and returns: in-flight post,
	 * discipline, receivers, title, uncommitted attachments, book without chapter, type 3 book and
	 * chapter, then type 2 topics when publishing.
	 */
	public void postHomeWork(String commitType) {
		// 0 发布 1 生成
		if (posting) {
			CommonUtils.showShortToast(getActivity(), "作业正在发送中，请稍后...");
			return;
		}
		String userId = getUserModule().getUserId();
		String subject = "";
		String gradeNum = "";
		String receiver = "";
		String studentTaskId = "";
		String studentClassId = "";
		String studengGroupId = "";
		if (currentDiscipline == null) {
			CommonUtils.showShortToast(getActivity(), "您还没有选择学科");
			return;
		}
		subject = currentDiscipline.getDisciplineCode();
		gradeNum = currentDiscipline.getGrade();
		// Each id string ends with ';' per entry and is empty when no student is checked, which is
		// what the receiver check below relies on.
		receiver = getReceieveStudentIds();
		studentClassId = getReceieveStudentClassIds();
		studengGroupId = getReceieveStudentGroupIds();
		if (TextUtils.isEmpty(receiver)) {
			CommonUtils.showShortToast(getActivity(), "您还没有选择学生");
			return;
		}
		String title = titleEdit.getText().toString().trim();
		if (title == null || title.equals("")) {
			CommonUtils.showShortToast(getActivity(), "请输入作业标题");
			return;
		}
		String body = contentEdit.getText().toString().trim();
		String endDate = getDateString();
		
		String receipt = "0";
		
		if(receiptCheck.isChecked()){
			receipt = "1";
		}
		
		// Any attachment still pending blocks the post, because only committed files have URLs for
		// getAttachCommitUrls.
		if(attachList.size() > 0 && CommonUtils.hasAttachNotCommit(attachList)){
			showAttachNotCommitDialog(getActivity());
			return;
		}
		String fileContentId = CommonUtils.getAttachCommitUrls(attachList);
		
		String catalog = "";
		String sourceId = "";
		if (currentBook != null) {
			sourceId = currentBook.getSourceId();
		}
		if (currentChapter != null) {
			catalog = currentChapter.getCatalogId();
		}
		// A book without a chapter is rejected for every type; type 3 also requires a book.
		if (!TextUtils.isEmpty(sourceId) && TextUtils.isEmpty(catalog)) {
			CommonUtils.showShortToast(getActivity(), "请选择章节");
			return;
		} 
		if (homeWorkType == 3) {
			if (TextUtils.isEmpty(sourceId)) {
				CommonUtils.showShortToast(getActivity(), "请选择课本");
				return;
			}
			if (TextUtils.isEmpty(catalog)) {
				CommonUtils.showShortToast(getActivity(), "请选择章节");
				return;
			}
		}
		// Type 2 may be generated with no topics (onItemClick does this to get a task id) but
		// cannot be published until topics exist.
		if (homeWorkType == 2 && commitType.equals("0") && topicList.size() == 0) {
			CommonUtils.showShortToast(getActivity(), "请添加题目");
			return;
		} 
		
		if (publishHomeWorkControl == null) {
			publishHomeWorkControl = new PublishHomeWork(getActivity(), this);
		}

		if (commitType.equals("1")) {
			showProgressDialog("发布生成中,请稍后...");
		} else if (commitType.equals("0")) {
			showProgressDialog("发布作业中,请稍后...");
		}
		// An edited task posts under its own id; a new one uses taskId, which is empty until a
		// generate call has returned an id.
		if (publishTask != null) {
			studentTaskId = publishTask.getTaskId();
		} else {
			studentTaskId = taskId;
		}
		posting = true;
		// userId is passed twice, once for each of two parameters of publishHomeWork. The result
		// arrives in onFinish(code, msg, taskId, flagValue), which clears posting.
		publishHomeWorkControl.publishHomeWork(studentTaskId, userId, gradeNum,
				title, sourceId, catalog, body, subject, receiver,
				studentClassId, studengGroupId, commitType, fileContentId, 
				userId, receipt, endDate,homeWorkType);
	}
	
	public static PlayAudioRecordBottomBoardControl getAudioBoard(PostHomeWorkFragment activity){
		return activity.audioBoard;
	}
	
	/**
	 * 加载班级和班级学生信息
	 */
	private void loadClassAndStudents(){
		
		// Without a discipline there is no grade or discipline code to query, so nothing is loaded
		// and the current view stays as it is.
		if(currentDiscipline != null){
			if(groupClassLoader == null){
				groupClassLoader = new GetGroupAndClass(getActivity(), this);
			}
			// The form is hidden behind the loading view until onFinish(code, desc,
			// groupClassList) swaps them back.
			loadingView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loadingView.setLoadingState("正在查询班级及学生信息，请稍后...");
			UserModule um = getUserModule();
			String userId = um.getUserId();
			String grade = currentDiscipline.getGrade();
			String disciplineCode = currentDiscipline.getDisciplineCode();
			groupClassLoader.getTeacherGroupClassInfo(userId, grade, disciplineCode);
		}
	}
	
	/**
	 * Pre-checks the students stored on the edited task. The task's list is cleared afterwards,
	 * and the caller runs this only on the first group load after the screen opens or the task is
	 * fetched, so later reloads start with nothing checked.
	 */
	private void markCheckedStudents(List<GroupAndClassBean> groupList){
		
		if(publishTask != null){
			ArrayList<StudentHomeWorkInfo> checkedStudentList = publishTask.getStudentList();
			//生成已经选中的学生
			for(GroupAndClassBean group : groupList){
				List<StudentHomeWorkInfo> studentList = group.getUserBeanList();
				for(StudentHomeWorkInfo checkedStudent : checkedStudentList){
					for(StudentHomeWorkInfo student : studentList){
						if(checkedStudent.equals(student)){
							student.setChecked(true);
						}
					}
				}
			}
			checkedStudentList.clear();
		}
		
	}
	
	/**
	 * 返回所选学生
	 */
	public String getReceieveStudentIds() {
		String studentId = "";

		// For two checked students with ids a and b this returns "a;b;"; a student listed in two
		// groups and checked in both appears twice.
		for (GroupAndClassBean group : groupClassList) {
			List<StudentHomeWorkInfo> studentList = group.getUserBeanList();
			for(StudentHomeWorkInfo student : studentList){
				if(student.isChecked()){
					studentId += (student.getUserId() + ";");
				}
			}
		}
		return studentId;
	}
	/**
	 * 返回所选班级id
	 */
	public String getReceieveStudentClassIds() {
		Set<String> classIdSet = new HashSet<String>();
		String classId = "";
		for (GroupAndClassBean group : groupClassList) {
			List<StudentHomeWorkInfo> studentList = group.getUserBeanList();
			for(StudentHomeWorkInfo student : studentList){
				if(student.isChecked() ){
					// Only students with no group id count toward class ids; grouped students are
					// reported by getReceieveStudentGroupIds instead. The set removes duplicates,
					// and the output order follows HashSet iteration.
					if(student.getGroupId() == null 
							|| student.getGroupId().equals("")){
						classIdSet.add(student.getClassId());
					}
				}
			}
		}
		for(String temp : classIdSet){
			if(!temp.equals("")){
				classId += (temp + ";");
			}
		}
		return classId;
	}

	/**
	 * 返回所选小组的id
	 */
	public String getReceieveStudentGroupIds() {
		Set<String> groupIdSet = new HashSet<String>();
		String groupId = "";

		for (GroupAndClassBean group : groupClassList) {
			List<StudentHomeWorkInfo> studentList = group.getUserBeanList();
			for(StudentHomeWorkInfo student : studentList){
				if(student.isChecked()){
					if(student.getGroupId() != null
							&& !student.getGroupId().equals("")){
						groupIdSet.add(student.getGroupId());
					}
				}
			}
		}
		for(String temp : groupIdSet){
			if(!temp.equals("")){
				groupId += (temp + ";");
			}
		}
		return groupId;
	}

	/**
	 * Requires publishTask to be non-null. It sets the discipline, book and chapter fields
	 * directly, without the update methods, so it neither clears receivers nor reloads students.
	 */
	public void bindPublishTaskData() {
		contentEdit.setText(publishTask.getContent());
		titleEdit.setText(publishTask.getTitle());
		currentDiscipline = publishTask.getTeacherDisciplineBean();
		currentBook = publishTask.getAppBookBean();
		currentChapter = publishTask.getBookChapterBean();

		subjectButton.setText(publishTask.getGradeName() + "-"
				+ publishTask.getDisciplineName());

		String bookName = CommonUtils.nullToString(
				publishTask.getSourceName(), "选择课本");
		bookButton.setText(bookName);

		String chapterName = CommonUtils.nullToString(
				publishTask.getCatalogTitle(), "选择章节");
		chapterButton.setText(chapterName);

		// The adapter is refreshed only when the task has attachments, so an empty task list
		// leaves the grid showing whatever it had before.
		attachList = publishTask.getAttachBeanList();
		
		// Any receipt value other than "0" checks the box; a null receipt would throw here.
		if(publishTask.getReceipt().equals("0")){
			receiptCheck.setChecked(false);
		}else{
			receiptCheck.setChecked(true);
		}
		if (attachAdapter != null && attachList.size() > 0) {
			attachAdapter.setUrlList(attachList);
		}
		
		String endDate = publishTask.getFinishDate();
		endDate = CommonUtils.nullToString(endDate);
			
		if(!TextUtils.isEmpty(endDate)){
			// The stored finish date is parsed as yyyy-MM-dd and split into the deadline fields
			// with a 1-based month, matching updateEndTime.
			Date today = CommonUtils.getDataFromString(endDate,"yyyy-MM-dd");
			Calendar todayCal = Calendar.getInstance();
			todayCal.setTime(today);
			deadlineYear = todayCal.get(Calendar.YEAR);
			deadlineMonth = todayCal.get(Calendar.MONTH) + 1;
			deadlineDay = todayCal.get(Calendar.DAY_OF_MONTH);
			updateEndTime();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 31 is the request code used when opening NewTopicActivity; topics changed on the
			// server, so the local list is cleared and the task is fetched again.
			case 31:
				topicList.clear();
				topicAdapter.setTopicBeanList(topicList);
				getPublishTaskDetail();
				break;
			case 45:
				if(data != null){
					Bundle bundle = data.getExtras();
					if(bundle != null && bundle.containsKey("AttachBean")){
						AttachBean attachBean = (AttachBean) bundle.getSerializable("AttachBean");
						modifiyAttachment(attachBean);
					}
				}
				break;
			case 18:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null && bundle.containsKey("deletefilePathList")) {
						ArrayList<AttachBean> deletefilelist = (ArrayList<AttachBean>) bundle.getSerializable("deletefilePathList");
						removeAttachment(deletefilelist);
					}
				}
				break;
			}
		}
		// Runs for every result, including non-OK ones and the cases handled above, so the media
		// helper can finish its own photo, audio or video requests.
		mediaTools.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paste_btn:
			AttachBean clipText = ClassRoomApplication.getInstance().getClickBoard();
			if (clipText == null) {
				CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
			} else {
				addAttach(clipText);
			}
			break;
		case R.id.btn_audio:
			// The audio recorder receives the current image attachments and the body text as its
			// title; 600000 and 1 are passed unchanged to recordAudio.
			if (attachList.size() < AttachLimit) {
				int maxLength = 600000;
				int num = 1;
				List<AttachBean> tempList = CommonUtils.getAttachTypeList(attachList, "image");
				String title = contentEdit.getText().toString().trim();
				mediaTools.recordAudio(maxLength, num, tempList, title);
			} else {
				CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
			}
			break;
		case R.id.btn_camera:
			if (attachList.size() < AttachLimit) {
				// The camera may add only the remaining slots, e.g. 7 attachments leave 3.
				int maxLength = AttachLimit - attachList.size();
				mediaTools.cameraPhoto(maxLength, CommonUtils.getAttachImageFilePath(attachList));
			} else {
				CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
			}
			break;
		case R.id.button_subject:
			conditionPopup.showTeacherDiscipline(subjectButton,currentDiscipline);
			break;
		case R.id.button_textbook:
			// A textbook list needs a discipline and a chapter list needs a book with a source id;
			// both popups report back through the OnTextBookListItem and OnChapterDataListItem
			// callbacks.
			if (currentDiscipline == null) {
				CommonUtils.showShortToast(getActivity(), "您还没有选择学科");
			} else {
				String homeWorkTypeStr = HomeWorkConfig.getHomeWorkType(homeWorkType);
				conditionPopup.showTextBook(bookButton, currentDiscipline, currentBook ,homeWorkTypeStr);
			}
			break;
		case R.id.button_chapter:
			if (currentBook == null || TextUtils.isEmpty(currentBook.getSourceId())) {
				CommonUtils.showShortToast(getActivity(), "您还没有选择课本");
			} else {
				String type = HomeWorkConfig.getHomeWorkType(homeWorkType);
				conditionPopup.showTextAppChapter(chapterButton, currentDiscipline, currentBook, currentChapter ,type);
			}
			break;
		case R.id.button_end_date:
			selectDateDialog();
			break;
		case R.id.button_view_text_book:
			// Opening the text book needs both a book and a chapter, sent together with the type
			// string from HomeWorkConfig.
			Bundle bundle = new Bundle();
			if(currentBook == null){
				CommonUtils.showShortToast(getActivity(), "请先选择课本");
			}else if(currentChapter == null){
				CommonUtils.showShortToast(getActivity(), "请先选择章节");
			}else{
				bundle.putSerializable("AppBookBean", currentBook);
				bundle.putString("taskType", HomeWorkConfig.getHomeWorkType(homeWorkType));
				bundle.putSerializable("BookChapterBean", currentChapter);
				openActivity(IflytekSpeechActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		// A task argument overrides the HomeWorkType argument: its own task type and id are used
		// below.
		if (arguments != null && arguments.containsKey("PublishTaskBean")) {
			publishTask = (PublishTaskBean) arguments.getSerializable("PublishTaskBean");
		}
		if (arguments != null && arguments.containsKey("HomeWorkType")) {
			homeWorkType = arguments.getInt("HomeWorkType");
		}
		if(publishTask != null){
			homeWorkType = publishTask.getTaskType();
			taskId = publishTask.getTaskId();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater is kept for createClassTabLayout. Setup order matters: views, deadline
		// label, media listeners (needing attachAdapter), then data, then the task fetch whose
		// first reply re-runs initViewData.
		View view = inflater.inflate(R.layout.fragment_post_home_work,container, false);
		this.inflater = inflater;
		registBaseReceiver(null, true, true);
		
		initViews(view);
		updateEndTime();
		setViewListener();
		firstLoad = true;
		initViewData();
		getPublishTaskDetail();
		return view;
	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The picker month is stored as given, without the +1 that initViewData and
		// bindPublishTaskData add.
		deadlineYear = year;
		deadlineMonth = monthOfYear;
		deadlineDay = dayOfMonth;
		updateEndTime();
	}

	// tag为所下载文件的网络地址
	@Override
	public void onDownLoadFailure(String tag, String msg) {
		// Download callbacks identify files by web URL (the tag) and set each matching
		// attachment's state before redrawing the grid.
		for (AttachBean attach : attachList) {
			if (attach.getFileWebUrl().equals(tag)) {
				attach.setFileState(6);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadFinish(String tag) {
		for (AttachBean attach : attachList) {
			if (attach.getFileWebUrl().equals(tag)) {
				attach.setFileState(5);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadLoading(String tag, long fileSize,
			long downLoadFileSize, long networkSpeed) {
		for (AttachBean attach : attachList) {
			if (attach.getFileWebUrl().equals(tag)) {
				attach.setFileState(2);
				// A zero size leaves progress unchanged; otherwise 512 of 2048 bytes gives
				// (int)(512*100f/2048) = 25.
				if (fileSize != 0) {
					int progress = (int) (downLoadFileSize * 100f / fileSize);
					attach.setFileProgress(progress);
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStart(String tag) {
		for (AttachBean attach : attachList) {
			if (attach.getFileWebUrl().equals(tag)) {
				attach.setFileState(1);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStop(String tag) {
		for (AttachBean attach : attachList) {
			if (attach.getFileWebUrl().equals(tag)) {
				attach.setFileState(3);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadSuccess(String tag) {
		for (AttachBean attach : attachList) {
			if (attach.getFileWebUrl().equals(tag)) {
				attach.setFileState(4);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	public void updateEndTime() {
		// Calendar takes a 0-based month, hence deadlineMonth - 1; a stored 3 becomes 2 here and
		// prints as "-03-" in the label.
		if (deadlineYear != 0 && deadlineMonth != 0 && deadlineDay != 0) {
			Calendar todayCal = Calendar.getInstance();
			todayCal.set(deadlineYear, deadlineMonth - 1, deadlineDay);
			Date date = todayCal.getTime();
			String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
			endDateButton.setText("截止日期:" + dateString);
		} else {
			endDateButton.setText("选择截止日期");
		}
	}

	public void addAttach(AttachBean attach) {
		// The limit is checked before anything else, so an over-limit paste or capture is dropped
		// with a toast and never uploaded.
		if (attachList.size() >= AttachLimit) {
			CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
			return;
		}
		// A file without a web URL whose local path is already attached reuses that entry's web
		// URL. It is still added as a separate entry.
		for (AttachBean aItem : attachList) {
			if (!attach.isWebUrl() && aItem.getSdCardFileSDPath().equals(attach.getSdCardFileSDPath())) {
				attach.setFileWebUrl(aItem.getFileWebUrl());
				break;
			}
		}

		// The entry is added before the upload starts, so upload callbacks, which look entries up
		// by local path, can find it.
		attachList.add(attach);
		// 已上传成功或正在上传的附件不再重复上传
		if (!attach.isWebUrl()&& attach.getFileState() != 12 
				&& attach.getFileState() != 11) {
			upLoadFile(attach,"homework");
		}
		attachAdapter.setUrlList(attachList);
	}

	public void addAttach(String sdCardFilePath, String fileDes) {
		addAttach(new AttachBean(sdCardFilePath,fileDes));
	}
	
	/**
	 * Each path goes through the single-item addAttach, so the limit stops the remaining paths
	 * once ten entries exist.
	 */
	public void addAttach(ArrayList<String> sdCardFilePathList, String fileDes) {
		AttachBean newAttach = null;
		for (String sdCardFilePath : sdCardFilePathList) {
			newAttach = new AttachBean(sdCardFilePath,fileDes);
			addAttach(newAttach);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only type 2 reacts to list taps. A position equal to the topic count is the entry just
		// past the last topic and adds a new topic; lower positions edit that topic.
		if (homeWorkType == 2) {
			int questionSize = topicList.size();
			if (position == questionSize) {
				// With no task id yet, the form is first generated ("1"); onFinish then stores the
				// returned id and opens NewTopicActivity itself.
				if(TextUtils.isEmpty(taskId)){
					postHomeWork("1");
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("id", taskId);
					bundle.putInt("topicType", 2);
					openActivityForResult(NewTopicActivity.class, bundle,31);
				}
			} else if (position < questionSize) {
				Bundle bundle = new Bundle();
				bundle.putInt("topicType", 2);
				bundle.putString("id", taskId);
				bundle.putSerializable("TopicBean", topicList.get(position));
				openActivityForResult(NewTopicActivity.class, bundle, 31);
			}
		}

	}

	/**
	 * 获取发布作业的详情
	 */
	public void getPublishTaskDetail() {
		// Only an existing task can be fetched. The student id is sent empty and the reply arrives
		// in onGetPublishTaskFinish.
		if(!TextUtils.isEmpty(taskId)){
			showProgressDialog("正在查询作业详情，请稍后...");
			
			String studentId = "";
			if(publishTaskLoader == null){
				publishTaskLoader = new GetPublishHomeWorkTask(getActivity(), this);
			}
			UserModule u = getUserModule();
			String userId = u.getUserId();
			publishTaskLoader.getPublishTaskDetail(taskId, userId, studentId);
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onGetPublishTaskFinish(String code, String desc,List<PublishTaskBean> mPublishTaskList) {
		dismissProgressDialog();
		if(code.equals("0")){
			if(mPublishTaskList != null && mPublishTaskList.size() > 0){
				// Only the first task in the reply is used, and its topic list replaces topicList
				// by reference.
				publishTask = mPublishTaskList.get(0);
				
				topicList = publishTask.getItemList();
				// On the first reply firstGroupLoad is set again, so the class reload started by
				// initViewData re-applies the task's checked students.
				if(firstLoad){
					firstGroupLoad = true;
					initViewData();
					firstLoad = false;
				}
				topicAdapter.setTopicBeanList(publishTask.getItemList());
			}
		}else{
			CommonUtils.showShortToast(getActivity(), desc);
		}
	}
	
	@Override
	public void onFinish(String code, String msg, String taskId,String flagValue) {
		// posting is cleared before the code is checked, so a failed post can be retried.
		flagValue = CommonUtils.nullToString(flagValue);
		dismissProgressDialog();
		posting = false;
		if(code.equals("0")){
			//说明是生成
			if(flagValue.equals("1")){
				// First generation of a new objective task keeps the returned id, so later topic
				// calls and posts update this task instead of creating another; other types are
				// only saved.
				if(TextUtils.isEmpty(this.taskId) && homeWorkType == 2){
					// The task id is stored before NewTopicActivity opens, so its result (code 31)
					// can refetch this task by id.
					this.taskId = taskId;
					Bundle bundle = new Bundle();
					bundle.putString("id", taskId);
					bundle.putInt("topicType", 2);
					openActivityForResult(NewTopicActivity.class, bundle,31);
				}else{
					CommonUtils.showShortToast(getActivity(), "作业更新成功");
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}
			}else if(flagValue.equals("0")){
				CommonUtils.showShortToast(getActivity(), "作业发布成功");
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		}else{
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public void onDeleteTopicFinish(String code, String desc) {
		dismissProgressDialog();
		if(code.equals("0")){
			CommonUtils.showShortToast(getActivity(), "删除题目成功");
			// The list is emptied and the task fetched again, so topics shown after deletion come
			// from the server.
			topicList.clear();
			topicAdapter.setTopicBeanList(topicList);
			getPublishTaskDetail();
		}else{
			CommonUtils.showShortToast(getActivity(), desc);
		}
	}

	@Override
	public void releaseResources() {
		// Each helper's pending request is cancelled and the reference dropped; the lazy getters
		// recreate them if the fragment is used again.
		if(publishHomeWorkControl != null){
			publishHomeWorkControl.cancelEntry();
			publishHomeWorkControl = null;
		}
		if(publishTaskLoader != null){
			publishTaskLoader.cancelEntry();
			publishTaskLoader = null;
		}
		if (deleteTopicControl != null) {
			deleteTopicControl.cancelEntry();
			deleteTopicControl = null;
		}
		if(groupClassLoader != null){
			groupClassLoader.cancelEntry();
			groupClassLoader = null;
		}
		if (audioBoard != null) {
			audioBoard.stopPlayAudio();
		}

		attachList.clear();
		
		publishTask = null;
		// After this, onActivityResult would fail on mediaTools, so nothing should start a media
		// request after release.
		mediaTools = null;

	}

	@Override
	public void onSelectStudentHomeWorkInfo() {
		
		if(classCountViews != null ){
			
			// Each count view's tag is its group, so checked students are counted per group; a
			// count of 0 hides the badge but keeps its space (INVISIBLE).
			for(TextView countView : classCountViews){
				
				GroupAndClassBean groupClass = (GroupAndClassBean) countView.getTag();
				int count = 0;
				for(StudentHomeWorkInfo student : groupClass.getUserBeanList()){
					if(student.isChecked()){
						count ++;
					}
				}
				if(count > 0){
					countView.setVisibility(View.VISIBLE);
					countView.setText(""+count);
				}else{
					countView.setVisibility(View.INVISIBLE);
					countView.setText("");
				}
			}
			
		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.edit_title:
		case R.id.edit_body:
			// The parent is asked not to intercept touches while an edit box is pressed, so the
			// box can scroll its own text inside a scrolling layout; ACTION_UP gives the parent
			// control back.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & event.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
			break;
		}
		// Returning false lets the EditText still handle the touch for focus and cursor placement.
		return false;
	}

	protected void modifiyAttachment(AttachBean attach){
		for(AttachBean attachBean : attachList){
			// Entries are matched by UUID and only the description is copied from the returned
			// bean.
			if(attachBean.getUUid().equals(attach.getUUid())){
				String fileDes = attach.getFileDes();
				attachBean.setFileDes(fileDes);
			}
		}
		
		if(attachList.size() > 0){
			attachAdapter.setUrlList(attachList);
		}
	}

	public void removeAttachment(AttachBean removeAttach) {
		attachList.remove(removeAttach);
		if (attachAdapter != null) {
			attachAdapter.setUrlList(attachList);
		}
	}

	protected void removeAttachment(ArrayList<AttachBean> deleteAttach) {
		for (AttachBean removeAttach : deleteAttach) {
			// Each returned bean is located by CommonUtils.getAttachBeanIndex rather than by
			// object identity, because the beans come back through an Intent.
			int removeIndex = CommonUtils.getAttachBeanIndex(attachList,removeAttach);
			attachList.remove(removeIndex);
		}
		if (attachAdapter != null) {
			if (attachList.size() > 0) {
				attachAdapter.setUrlList(attachList);
			} else {
				attachAdapter.setUrlList(attachList);
			}
		}
	}
	
	public void selectDateDialog() {

		// Without a chosen deadline the dialog opens two days ahead, and those values are stored
		// even if the dialog is cancelled.
		if (deadlineYear == 0 || deadlineMonth == 0 || deadlineDay == 0) {
			Date nowDate = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(nowDate);
			calendar.add(Calendar.DAY_OF_MONTH, 2);
			deadlineYear = calendar.get(Calendar.YEAR);
			deadlineMonth = calendar.get(Calendar.MONTH) + 1;
			deadlineDay = calendar.get(Calendar.DAY_OF_MONTH);
		}
		// The picker takes a 0-based month, so the stored 1-based month is reduced by 1; the
		// result comes back through PostHomeWorkDateSetListener.
		DatePickerAlertDialog mDateDialog = new DatePickerAlertDialog(getActivity(), new PostHomeWorkDateSetListener(this), deadlineYear,deadlineMonth - 1, deadlineDay);
		// The minimum is the current moment, so past days cannot be picked.
		mDateDialog.setMinDate(new Date().getTime());
		mDateDialog.show();
	}

	/**
	 * The menu shows the SubjectiveMeanOfExpression string array; PostHomeWorkPopuMenuListener
	 * receives the chosen option together with attachBean.
	 */
	public void popuMenuWindow(View view, AttachBean attachBean,boolean isForewindAttach) {
		Resources resource = getActivity().getResources();

		String[] options = resource.getStringArray(R.array.SubjectiveMeanOfExpression);
		PopuMenuWindow popu = new PopuMenuWindow(getActivity());
		popu.setListener(new PostHomeWorkPopuMenuListener(this,attachBean));
		popu.show(view, options);
	}

	/**
	 * All media results and attachment clicks go through listener objects holding this fragment;
	 * they use the static accessors above.
	 */
	public void setViewListener() {
		mediaTools = new RichMediaToolsUtils(getActivity());
		mediaTools.setOnGetPhotoListener(new PostHomeWorkPhotoListener(this));
		mediaTools.setOnTakePhotoListener(new PostHomeWorkTakePhotoListener(this));
		mediaTools.setOnRecordAudioListener(new PostHomeWorkRecordAudioListener(this));
		mediaTools.setOnRecordVideoListener(new PostHomeWorkRecordVideoListener(this));
		attachAdapter.setOnAttachBeanClickListener(new PostHomeWorkAttachClickListener(this));
	}

	public void setReceiever(ArrayList<StudentHomeWorkInfo> selectedReceiver) {
		String receiverDes = "";
		for(StudentHomeWorkInfo studentInfo : selectedReceiver){
			String userName = studentInfo.getUserName();
			receiverDes = (receiverDes + userName +";");
		}
	}

	private String getDateString() {
		// Any unset part yields an empty deadline. Otherwise the parts are joined without zero
		// padding, so year Y, month 3, day 7 gives "Y-3-7", unlike the padded label from
		// updateEndTime.
		if (deadlineYear <= 0 || deadlineMonth <= 0 || deadlineDay <= 0) {
			return "";
		}
		String dateString = deadlineYear + "-" + deadlineMonth + "-" + deadlineDay;
		return dateString;
	}

	/**
	 * Order matters. The default deadline and the discipline (an opened task's own, else the
	 * teacher's first) are set first, and updateDiscipline starts the class load. Type-specific
	 * views come next. bindPublishTaskData runs last so an edited task's values win over the
	 * defaults.
	 */
	public void initViewData() {
		// The default deadline is two days ahead, with the month stored 1-based.
		Date nowDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(nowDate);
		calendar.add(Calendar.DAY_OF_MONTH, 2);
		deadlineYear = calendar.get(Calendar.YEAR);
		deadlineMonth = calendar.get(Calendar.MONTH) + 1;
		deadlineDay = calendar.get(Calendar.DAY_OF_MONTH);
		updateEndTime();
		
		List<TeacherClassInfoBean> teacherDisciplines = getUserModule().getTeacherClassInfo();
		if(teacherDisciplines != null  && teacherDisciplines.size() > 0){
			// An edited task uses its own discipline, otherwise the teacher's first one; with no
			// disciplines nothing is selected and no students are loaded.
			updateDiscipline(publishTask != null ? publishTask.getTeacherDisciplineBean() : teacherDisciplines.get(0));
		}
		// Type 0 shows the receipt box, type 2 the topic list, and type 3 the view-book button
		// while hiding the receipt box; other types change neither.
		if (homeWorkType == 0) {// 作业
			receiptCheck.setVisibility(View.VISIBLE);
		} else if (homeWorkType == 2) {
			topicListView.setVisibility(View.VISIBLE);
		} else if (homeWorkType == 3) {
			viewBookButton.setVisibility(View.VISIBLE);
			receiptCheck.setVisibility(View.INVISIBLE);
		}
		
		if(publishTask != null){
			bindPublishTaskData();
		}
	}

	public boolean isNeedRefushHomeWorkList() {
		return needRefresh;
	}

	@Override
	public void OnTextBookListItem(AppBookBean bookBean) {
		// Each popup callback dismisses the popup first and then applies the choice through the
		// matching update method.
		if (conditionPopup != null) {
			conditionPopup.dismiss();
		}
		updateBook(bookBean);
	}

	@Override
	public void OnChapterDataListItem(BookChapterBean chapterBean) {
		if (conditionPopup != null) {
			conditionPopup.dismiss();
		}
		updateChapter(chapterBean);
	}

	@Override
	public void OnTeacherDisciplineListItem(TeacherClassInfoBean bean) {
		if (conditionPopup != null) {
			conditionPopup.dismiss();
		}
		updateDiscipline(bean);
	}

	/**
	 * 提示还有未提交成功的附件
	 */
	public void showAttachNotCommitDialog(Context context) {
		String title = "提示";
		String msg = "您还有附件尚未提交成功，请先处理这些未提交的附件!";
		String okBtn = "确定";
		// PostHomeWorkCommonDialogListener receives the dialog's button events; postHomeWork has
		// already returned without sending.
		showCommitDialog(context, title, msg, okBtn, new PostHomeWorkCommonDialogListener(this));
	}

	@Override
	public void OnQuestionnaireTopicDeleteClick(TopicBean topic) {
		showDeleteTopicDialog(topic);
	}

	@Override
	public void onFinish(String code, String desc,List<GroupAndClassBean> groupClassList) {
		// Codes -2 and -1 put the loading view back with a no-data or error state. Any other code
		// not handled below leaves the form visible with the tabs unchanged.
		loadingView.setVisibility(View.INVISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
		
		if(code.equals("-2")){
			loadingView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loadingView.setNodataState(-1, "没有查询到您的班级及学生信息");
		}
		if(code.equals("-1")){
			loadingView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loadingView.setErrorState(-1, desc);
			CommonUtils.showShortToast(getActivity(), desc);
		}
		
		if(code.equals("0")){
			if(groupClassList != null){
				loadingView.setVisibility(View.GONE);
				// Each student is labelled with its group's class and group ids, so the receiver
				// getters can split checked students into class ids and group ids.
				for(GroupAndClassBean groupClass : groupClassList){
					List<StudentHomeWorkInfo> studentList = groupClass.getUserBeanList();
					for(StudentHomeWorkInfo studentInfo : studentList){
						studentInfo.setClassId(groupClass.getClassId());
						studentInfo.setGroupId(groupClass.getGroupId());
					}
				}
				if(firstGroupLoad){
					markCheckedStudents(groupClassList);
					firstGroupLoad = false;
				}
				// The list is stored before the tabs are built, because the first tab's click and
				// the count badges read it through the tags and getters.
				this.groupClassList = groupClassList;
				showClassTabs(groupClassList);
			}else{
				CommonUtils.showShortToast(getActivity(), "没有查询到您的班级及学生信息");
			}
			
		}
		
	}

	@Override
	public void onUpLoadSuccess(String sdCardPath, String webUrl) {
		for (AttachBean attach : attachList) {
			// Upload callbacks match by local path. An empty returned URL counts as a failure
			// (state 13, web URL cleared), the same state onUpLoadFailure sets.
			if (attach.getSdCardFileSDPath().equals(sdCardPath)) {
				if (TextUtils.isEmpty(webUrl)) {
					attach.setFileState(13);
					attach.setFileWebUrl("");
				} else {
					attach.setFileState(12);
					attach.setFileWebUrl(webUrl);
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onUpLoadStart(String tag) {
		for (AttachBean attach : attachList) {
			if (attach.getSdCardFileSDPath().equals(tag)) {
				attach.setFileState(10);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onUpLoadFailure(String tag) {
		for (AttachBean attach : attachList) {
			if (attach.getSdCardFileSDPath().equals(tag)) {
				attach.setFileState(13);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onUpLoadLoading(String tag, long fileSize,
			long loadFileSize) {
		for (AttachBean attach : attachList) {
			if (attach.getSdCardFileSDPath().equals(tag)) {
				attach.setFileState(11);
				// Same progress formula as downloads: 300 of 1200 bytes gives 25; a zero size
				// leaves progress unchanged.
				if (fileSize != 0) {
					int progress = (int) (loadFileSize * 100f / fileSize);
					attach.setFileProgress(progress);
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	
}
