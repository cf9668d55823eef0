/*
 * Shows a teacher's published homework for one date (today by default) in a pull-to-refresh list,
 * loading it page by page. getPublishTaskList works out the next page from the last loaded item,
 * GetPublishHomeWorkTask calls back onGetPublishTaskFinish, and that method appends the page to
 * publishTaskList and hands the whole list to the adapter. A delete first asks how many students
 * have done the task; onGetStudentDoHomeWorkNumFinish then shows a confirm dialog, shows an error,
 * or deletes at once, and a successful delete clears the list and reloads from page one. Download
 * callbacks set a state code on every attachment whose URL matches. onCreateView must run before
 * any load, because loading touches loadingView and adapter.
 */
package com.cloud.classroom.pad.homework.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.entry.ControlPublishHomeWork;
import com.cloud.classroom.entry.ControlPublishHomeWork.ControlPublishHomeWorkListener;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.cloud.classroom.entry.GetPublishHomeWorkTask.GetPublishTaskListener;
import com.cloud.classroom.entry.GetPublishStudentDoHomeWorkNumEntry;
import com.cloud.classroom.entry.GetPublishStudentDoHomeWorkNumEntry.GetPublishStudentDoHomeWorkNumEntryListener;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.HomeWorkTeacherTaskListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.AttachBeanClickListener.OnAttachBeanClickListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.pad.ui.PopuMenuWindow;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.TeacherPublishRefreshClickListener;
import unnamed.TeacherPublishItemLongClickListener;
import unnamed.TeacherPublishItemClickListener;
import unnamed.TeacherPublishRefreshListener;
import unnamed.TeacherPublishDeleteDialogListener;
import unnamed.HomeworkAttachMenuListener;

/**
 * 教师发布作业列表界面,发布今天的作业列表
 * 
 */
public class TeacherPublishHomeWorkListFragment extends BaseFragment 
	implements DownLoadFileListener,ControlPublishHomeWorkListener,
	GetPublishTaskListener,GetPublishStudentDoHomeWorkNumEntryListener,OnAttachBeanClickListener
{
	private PullToRefreshListView listView;					 //发布作业列表
	private LoadingCommonView loadingView;					 //加载进度view
	private HomeWorkTeacherTaskListAdapter adapter;			 //发布作业列表adapter
	/**
	 * Holds every page loaded so far, in arrival order; the last element's page number decides the
	 * next request, and the list is cleared whenever loading restarts from page one.
	 */
	private ArrayList<PublishTaskBean> publishTaskList;   //发布作业列表
	private GetPublishHomeWorkTask publishHomeWorkTask;			     //获取列表entry
	/**
	 * Built in onCreateView as year-month-day with no zero padding, for example month 3 and day 5
	 * give "-3-5" rather than "-03-05"; replaced by setSearchDate.
	 */
	private String searchDate = "";							 //查询日期
	/**
	 * Copied from the list view's tag in initViews, so it is empty until the view exists.
	 */
	private String listTag = "";							 //当前列表标志
	private ControlPublishHomeWork controlPublish;			     //撤回、删除业务类
	private PlayAudioRecordBottomBoardControl audioControl;  //音频播放控制类
	/**
	 * Created on the first delete and reused; releaseResources cancels it and sets it back to
	 * null.
	 */
	private GetPublishStudentDoHomeWorkNumEntry doHomeWorkNumEntry;//获取是否有学生做过作业
	
	//以下静态方法供列表监听器访问
	public static ArrayList<PublishTaskBean> getPublishTasks(TeacherPublishHomeWorkListFragment fragment){
		// These static accessors give listener classes in another package the fragment's private
		// state; this one returns the live list itself, so changes made through it reach the
		// adapter on its next refresh.
		return fragment.publishTaskList;
	}
	
	public static void setControlPublish(TeacherPublishHomeWorkListFragment fragment,ControlPublishHomeWork controlPublish){
		// Whatever is stored here is the instance that onGetStudentDoHomeWorkNumFinish reuses and
		// releaseResources cancels.
		fragment.controlPublish = controlPublish;
	}
	
	public static void launchActivityForResult(TeacherPublishHomeWorkListFragment fragment,Class<?> activityClass,Bundle bundle,int requestCode){
		// Routing through the fragment means the result comes back to this fragment's
		// onActivityResult, where request codes 27 and 29 trigger a reload.
		fragment.openActivityForResult(activityClass, bundle, requestCode);
	}
	
	public static HomeWorkTeacherTaskListAdapter getHomeWorkAdapter(TeacherPublishHomeWorkListFragment fragment){
		return fragment.adapter;
	}
	
	public static String getListTag(TeacherPublishHomeWorkListFragment fragment){
		return fragment.listTag;
	}
	
	public static ControlPublishHomeWork getControlPublish(TeacherPublishHomeWorkListFragment fragment){
		return fragment.controlPublish;
	}
	
	public static UserModule getUserModuleOf(TeacherPublishHomeWorkListFragment fragment){
		return fragment.getUserModule();
	}
	
	/**
	 * Arguments are an empty Bundle; nothing in this fragment reads them.
	 */
	public static TeacherPublishHomeWorkListFragment newInstance(){
		TeacherPublishHomeWorkListFragment taskList = new TeacherPublishHomeWorkListFragment();
        Bundle bundle = new Bundle();
        taskList.setArguments(bundle);
		return taskList;
	}
	
	public TeacherPublishHomeWorkListFragment(){
		// The list exists from construction, so fragmentVisiable and the size checks never see
		// null, even before the view is built.
		publishTaskList = new ArrayList<PublishTaskBean>();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.homework_teacher_task_list_layout,container,false);
		
		Date date = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		String year = c.get(Calendar.YEAR)+"";
		// Calendar.MONTH counts from 0, hence the +1 to get the calendar month.
		int month = c.get(Calendar.MONTH)+1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		searchDate = year+"-"+month+"-"+day;
		registBaseReceiver(null, true, false);
		// Must follow the date setup and precede any load, since getPublishTaskList writes to
		// loadingView.
		initViews(view);
		return view;
	}
	
	
	//删除发布的作业,先查询是否有学生做过作业
	public void deleteNoDraftPublishTask(PublishTaskBean taskBean){
		// The dialog stays up until the count callback dismisses it on "0" or "-1"; on "-2" it
		// waits for onDeletePublishHomeWorkFinish.
		showProgressDialog("正在删除作业,请稍后");
		if(doHomeWorkNumEntry == null){
			doHomeWorkNumEntry = new GetPublishStudentDoHomeWorkNumEntry(getActivity(), this);
		}
		UserModule userModel = getUserModule();
		doHomeWorkNumEntry.getStudentIsDoHmwk(taskBean.getTaskId(),userModel.getUserId());
	}
	
	//删除发布作业,弹出提示对话框
	public void deletePublishTask(final String taskId,String tips){
		// Confirming is handed to the dialog listener together with taskId; tips carries the
		// student count built in the count callback.
		showCommitDialog(getActivity(), "提示", tips, "确定", "取消", 
				new TeacherPublishDeleteDialogListener(this,taskId));
	}
	
	@Override
	public void fragmentInVisiable() {
	}

	/**
	 * fragment显示,初始化数据
	 */
	@Override
	public void fragmentVisiable() {
		// Loads only when nothing is loaded yet, so showing the fragment again keeps the existing
		// pages without refetching.
		if(publishTaskList.size() == 0){
			getPublishTaskList();
		}
	}

	/**
	 * 获取发布作业列表
	 */
	public void getPublishTaskList(){
		// Page numbers start at 1; for example, if the last loaded item reports page 3, the next
		// request asks for "4".
		int pageNumber = 1;
		if(publishTaskList.size() > 0){
			PublishTaskBean taskBean= publishTaskList.get(publishTaskList.size() - 1);
			pageNumber = taskBean.getPageNumber() + 1;
		}else{
			// The loading view is shown only for a first page, so paging further keeps the list
			// visible.
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载...");
		}
		UserModule userModel = getUserModule();
		// The user ID is sent both as classId and as authId, with empty search content.
		getPublishTaskList(userModel.getUserId(),searchDate,"",pageNumber+"",
				userModel.getUserId());
	}
	
	/**
	 * 获取发布作业列表
	 * @param classId 班级ID
	 * @param searchDate  查询日期
	 * @param content 搜索内容
	 * @param pageNumber  页码
	 */
	public void getPublishTaskList(String classId,String searchDate,String content,String pageNumber,String authId){
		// Created once and reused, so all page requests share one entry object until
		// releaseResources drops it.
		if(publishHomeWorkTask == null){
			publishHomeWorkTask = new GetPublishHomeWorkTask(getActivity(), this);
		}
		publishHomeWorkTask.getPublishTask(classId,searchDate,content,pageNumber,authId);
	}
	
	@Override
	public void onActivityResult(final int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 27 or 29 resets the list; other codes, including 18
		// from image browsing, change nothing here.
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
			case 27:
			case 29:
				// Clearing before the call makes getPublishTaskList request page 1 and show the
				// loading view.
				publishTaskList.clear();
				adapter.setDataList(publishTaskList);
				getPublishTaskList();
				break;
			}
		}
	}
	
	/**
	 * 查找fragment里面所有的AttachBean
	 */
	private List<AttachBean> collectAttachBeans(){
		// Flattens the attachments of all loaded tasks; it is rebuilt on every download callback,
		// so the work grows with the number of loaded tasks.
		List<AttachBean> attachBeanList = new ArrayList<AttachBean>();
		for(PublishTaskBean taskBean : publishTaskList){
			attachBeanList.addAll(taskBean.getAttachBeanList());
		}
		return attachBeanList;
	}
	
	//初始化views
	private void initViews(View parent){
		audioControl = new PlayAudioRecordBottomBoardControl(getActivity());
		audioControl.onCreateView(parent);
		listView = (PullToRefreshListView)parent.findViewById(R.id.task_list);
		loadingView = (LoadingCommonView)parent.findViewById(R.id.task_loading_view);
		adapter = new HomeWorkTeacherTaskListAdapter(getActivity());
		adapter.setOnAttachBeanClickListener(this);
		// Mode.BOTH turns on both pull directions; what each one does is left to
		// TeacherPublishRefreshListener.
		listView.setMode(Mode.BOTH);
		// The tag comes from the layout, and listeners read it back through getListTag.
		listTag = (String)listView.getTag();
		listView.getRefreshableView().setAdapter(adapter);
		
		//加载进度点击刷新
		loadingView.setErrorLayoutClick(new TeacherPublishRefreshClickListener(this));
		//列表长按事件
		listView.getRefreshableView().setOnItemLongClickListener(
				new TeacherPublishItemLongClickListener(this));
		//列表点击事件
		listView.getRefreshableView().setOnItemClickListener(
				new TeacherPublishItemClickListener(this));
		listView.setOnRefreshListener(new TeacherPublishRefreshListener(this));
	}
	
	@Override
	public void onReceiver(Intent data) {
		
	}

	/**
	 * 获取发布作业列表结束回调
	 */
	@Override
	public void onGetPublishTaskFinish(String code, String content,
			List<PublishTaskBean> taskList) {
		// Runs first for every result code, so the pull indicator stops even on errors or unknown
		// codes.
		listView.onRefreshComplete();
		if(code.equals("0")){
			// An empty "0" page keeps whatever is already shown and only hides the loading view.
			if(taskList.size() > 0){
				listView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				publishTaskList.addAll(taskList);
				adapter.setDataList(publishTaskList);
			}else{
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(), "没有更多作业记录");
			}
		}else if(code.equals("-2")){
			if(publishTaskList.size() > 0){ 	//没有更多数据
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(), "没有更多作业记录");
			}else{							//没有数据
				loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setNodataState(-1, content);
			}
		}else if(code.equals("-1")){
			// An error hides the list entirely; tapping the error layout goes to
			// TeacherPublishRefreshClickListener.
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadingView.setErrorState(-1, content);
		}
	}

	@Override
	public void releaseResources() {
		// Each helper is cancelled and nulled, so the lazy checks elsewhere build new ones later;
		// audioControl is only stopped and is kept.
		if(publishHomeWorkTask != null){
			publishHomeWorkTask.cancelEntry();
			publishHomeWorkTask = null;
		}
		if(controlPublish != null){
			controlPublish.cancelEntry();
			controlPublish = null;
		}
		if(doHomeWorkNumEntry != null){
			doHomeWorkNumEntry.cancelTask();
			doHomeWorkNumEntry = null;
		}
		if(audioControl != null){
			audioControl.stopPlayAudio();
		}
	}
	
	/**
	 * 附件长按弹出菜单
	 */
	@Override
	public void onAttachItemLongClick(View focusView, AttachBean currentAttachBean) {
		popuMenuWindow(focusView, currentAttachBean);
	}
	
		
	//弹出菜单
	public void popuMenuWindow(View focusView,AttachBean currentAttachBean){
		// The menu entries come from a string-array resource, and the listener gets the attachment
		// that was long-pressed.
		String[] menuString = getActivity().getResources().
				getStringArray(R.array.teacher_publish_menu);
		PopuMenuWindow menuWindow = new PopuMenuWindow(getActivity());
		menuWindow.setListener(new HomeworkAttachMenuListener(this,currentAttachBean));
		menuWindow.show(focusView, menuString);
	}
	/**
	 * 查找指定日期的发布作业
	 */
	public void setSearchDate(String date){
		this.searchDate = date;
		// Clearing first makes the next load start at page 1 for the new date.
		publishTaskList.clear();
		adapter.setDataList(publishTaskList);
		getPublishTaskList();
	}
	
	/**
	 * 删除任务回调
	 */
	@Override
	public void onDeletePublishHomeWorkFinish(String code, String response,
			String taskId, String classId) {
		// Dismissed for every result code, since this callback ends the delete flow.
		dismissProgressDialog();
		if(code.equals("0")){
			CommonUtils.showShortToast(getActivity(), "作业删除成功");
			// On success the whole list is reloaded from page 1, not just the deleted row removed,
			// so paging starts over.
			publishTaskList.clear();
			adapter.setDataList(publishTaskList);
			getPublishTaskList();
		}else{
			CommonUtils.showShortToast(getActivity(), response);
		}
	}

	@Override
	public void onWithDrawPublishHomeWorkFinish(String code, String response) {
		
	}

	@Override
	public void onDownLoadFailure(String fileUrl, String errorMsg) {
		List<AttachBean> attachBeanList = collectAttachBeans();
		for(AttachBean attachBean:attachBeanList){
			// Every matching attachment, possibly several across different tasks, gets the same
			// state code.
			if(attachBean.getFileWebUrl().equals(fileUrl)){
				attachBean.setFileState(6);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadFinish(String fileUrl) {
		List<AttachBean> attachBeanList = collectAttachBeans();
		for(AttachBean attachBean:attachBeanList){
			if(attachBean.getFileWebUrl().equals(fileUrl)){
				attachBean.setFileState(5);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadLoading(String fileUrl, long total, long current,
			long speed) {
		List<AttachBean> attachBeanList = collectAttachBeans();
		for(AttachBean attachBean:attachBeanList){
			if(attachBean.getFileWebUrl().equals(fileUrl)){
				attachBean.setFileState(2);
				// A zero total leaves the progress unchanged and avoids dividing by zero.
				if(total != 0){
					// For example, current 512 of total 2048 gives 51200 / 2048 = 25 percent.
					int progress = (int)((current * 100.0f) / total);
					attachBean.setFileProgress(progress);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStart(String fileUrl) {
		List<AttachBean> attachBeanList = collectAttachBeans();
		for(AttachBean attachBean:attachBeanList){
			if(attachBean.getFileWebUrl().equals(fileUrl)){
				attachBean.setFileState(1);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStop(String fileUrl) {
		List<AttachBean> attachBeanList = collectAttachBeans();
		for(AttachBean attachBean:attachBeanList){
			if(attachBean.getFileWebUrl().equals(fileUrl)){
				attachBean.setFileState(3);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadSuccess(String fileUrl) {
		List<AttachBean> attachBeanList = collectAttachBeans();
		for(AttachBean attachBean:attachBeanList){
			if(attachBean.getFileWebUrl().equals(fileUrl)){
				attachBean.setFileState(4);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 附件显示
	 */
	@Override
	public void onFileAttachBean(AttachBean currentAttachBean) {
		// A file already in the local "homeWork" cache is opened directly; otherwise a download
		// starts, and its callbacks above then update the attachment's state.
		String filePath = CommonUtils.getLocalCacheFilePath(
				currentAttachBean.getBrowFileUrl(), "homeWork");
		if(CommonUtils.isFileExist(filePath)){
			CommonUtils.openAttachBean(getActivity(), currentAttachBean);
		}else{
			downLoadFile(currentAttachBean.getBrowFileUrl(),"","homeWork");
		}
	}

	/**
	 * 音频播放
	 */
	@Override
	public void onAudioAttachBean(List<AttachBean> lists,
			AttachBean currentAttachBean) {
		// Plays from the browse URL; the list of other attachments is not used.
		audioControl.startAudioFileUrl(currentAttachBean.getBrowFileUrl());
	}

	/**
	 * 图片浏览
	 */
	@Override
	public void onImgaeAttachBean(List<AttachBean> lists,
			AttachBean currentAttachBean) {
		Bundle bundle = new Bundle();
		// The position is taken in the full list, while the browser receives only the attachments
		// of type "image".
		int position = CommonUtils.getAttachBeanIndex(lists, currentAttachBean);
		ArrayList<AttachBean> imageList = CommonUtils.getAttachBeanTypeList(lists,"image");
		bundle.putInt("initImageBrowsePosition", position);
		bundle.putSerializable("filePathList", imageList);
		openActivityForResult(BrowseImageFileActivity.class, bundle,18);
	}

	@Override
	public void onGetStudentDoHomeWorkNumFinish(String code, String content,
			String hasDoMeans, String taskId) {
		// A "0" result asks for confirmation with the count of students who did the task, and "-1"
		// ends the flow with the message.
		if(code.equals("0")){
			dismissProgressDialog();
			deletePublishTask(taskId, "已经有"+hasDoMeans+"个学生做过作业，是否要删除？");
		}else if(code.equals("-1")){
			dismissProgressDialog();
			CommonUtils.showShortToast(getActivity(),content);
		}else if(code.equals("-2")){
			// A "-2" result deletes at once without a dialog, keeping the progress dialog up until
			// onDeletePublishHomeWorkFinish.
			if(controlPublish == null){
				controlPublish = new ControlPublishHomeWork(getActivity(), this);
			}
			UserModule userModel = getUserModule();
			controlPublish.deletePublishTask(taskId, userModel.getUserId(),"");
		}
	}
}
