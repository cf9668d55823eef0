/*
 * Shows a student's homework tasks in a pull-to-refresh list, loaded page by page from the
 * homework request and appended to one task list that the adapter displays. Each reply from the
 * request goes to onFinish, which either shows an error or empty state, or appends the new tasks
 * and shows the list. Download callbacks find attachments by URL across every loaded task, give
 * them a numeric file state, and redraw the list. Attachment clicks either open a cached file,
 * start a download, open the image browser, or play audio. Changing the search date or getting a
 * result for request code 28 clears the list and reloads from page one.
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
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.entry.GetStudentHomeWrok;
import com.cloud.classroom.entry.GetStudentHomeWrok.GetStudentHomeWrokListener;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.HomeWorkStudentTaskListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.AttachBeanClickListener.OnAttachBeanClickListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.pad.ui.PopuMenuWindow;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StudentLookAttachMenuListener;
import unnamed.StudentLookItemClickListener;
import unnamed.StudentLookRefreshClickListener;
import unnamed.StudentLookRefreshListener;

public class StudentLookHomeWorkListFragment extends BaseFragment
 implements GetStudentHomeWrokListener, DownLoadFileListener, OnAttachBeanClickListener{
	
	/**
	 * Loading, empty and error panel; the list itself stays hidden until the first non-empty page
	 * arrives.
	 */
	private LoadingCommonView loadingView;
	private PullToRefreshListView pullToRefreshListView;
	private HomeWorkStudentTaskListAdapter taskListAdapter;
	
	private GetStudentHomeWrok homeWorkRequest;
	
	/**
	 * Every loaded task, in load order; the adapter is given this same list, so clearing or
	 * appending here changes what it shows.
	 */
	private List<PublishTaskBean> taskBeans=new ArrayList<PublishTaskBean>();
	private PlayAudioRecordBottomBoardControl audioControl;
	
	/**
	 * Date filter sent with every page request; setSearchDate replaces it and reloads.
	 */
	private String searchDate="";
	
	
	public static StudentLookHomeWorkListFragment  newInstance(){
		StudentLookHomeWorkListFragment fragment=new StudentLookHomeWorkListFragment();
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.layout_student_looks_homework_list, container,false);
		// Registers the base receiver before the first load; onReceiver below ignores every
		// intent.
		registBaseReceiver(null, true, false);
		initViews(rootView);
		getStudentHomeWrok();
		return rootView;
	}
	
	private void initViews(View rootView){
		audioControl=new PlayAudioRecordBottomBoardControl(getActivity());
		audioControl.onCreateView(rootView);
		
		loadingView=(LoadingCommonView) rootView.findViewById(R.id.setup_loading_view);
		pullToRefreshListView=(PullToRefreshListView) 
				rootView.findViewById(R.id.student_looks_homework_list);
		
		taskListAdapter=new HomeWorkStudentTaskListAdapter(getActivity());
		taskListAdapter.setOnAttachBeanClickListener(this);
		
		pullToRefreshListView.setMode(Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new StudentLookRefreshListener(this));
		pullToRefreshListView.getRefreshableView().setOnItemClickListener(new StudentLookItemClickListener(this));
		pullToRefreshListView.getRefreshableView().setAdapter(taskListAdapter);
		
		// Hidden at first so only the loading panel shows; onFinish makes the list visible once a
		// page with tasks arrives.
		pullToRefreshListView.setVisibility(View.GONE);
		
		loadingView.setErrorLayoutClick(new StudentLookRefreshClickListener(this));
	}
	
	public void getStudentHomeWrok(){
		UserModule userModule=getUserModule();
		// Stays empty unless the user type equals the student type, and the same value is passed
		// twice to the request.
		String stdentId="";
		if(userModule.getUserType().equals(UserBeanFactory.Student)){
			stdentId = userModule.getUserId();
		}
		
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在加载您的作业，请稍后...");
		
		// The request is created once and reused; releaseResources nulls it, so the next load
		// builds a new one.
		if(homeWorkRequest==null){
			homeWorkRequest=new GetStudentHomeWrok(getActivity(), this);
		}
		
		// Next page follows the page number of the last loaded task
		int pageNumber=1;
		// If the last loaded task has page number 3, the request asks for page 4; with no tasks
		// loaded it asks for page 1.
		if(taskBeans.size()>0){
			PublishTaskBean taskBean= taskBeans.get(taskBeans.size()-1);
			pageNumber=taskBean.getPageNumber()+1;
		}
		
		homeWorkRequest.studentLookHomeWrok(stdentId, "", "", "", "", pageNumber+"", stdentId, searchDate);
	}
	
	@Override
	public void onFinish(String code, String message,
			List<PublishTaskBean> homeWrokBeans) {
		// Ends the refresh animation first, because every outcome below ends the pull gesture.
		pullToRefreshListView.onRefreshComplete();
		
		// A null, empty or "-1" code is treated as a failure: toast the message, show the error
		// panel, and leave the list unchanged.
		if(code==null||code.equals("")||code.equals("-1")){
			CommonUtils.showShortToast(getActivity(),message );
			loadingView.setErrorState(-1, message);
			return;
		}
		
		// With nothing loaded, "-2" shows the empty state; when earlier pages exist it only hides
		// the panel and shows a toast.
		if(code.equals("-2")){
			if(taskBeans.size()==0){
				loadingView.setNodataState(-1, "还没有作业");
			}else{
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(),"没有更多作业" );
			}
		}
		
		if(code.equals("0")){
			if(homeWrokBeans.size()>0){
				loadingView.setVisibility(View.GONE);
				pullToRefreshListView.setVisibility(View.VISIBLE);
				// Appends rather than replaces, so pages pile up in order and the next request
				// reads its page number from the last task added here.
				taskBeans.addAll(homeWrokBeans);
				taskListAdapter.setDataList(taskBeans);
			}else{
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(),"没有更多作业" );
			}
		}
		
	}
	
	public void setSearchDate(String searchDate){
		this.searchDate=searchDate;
		// Clearing first makes the next load start again at page 1 under the new date.
		taskBeans.clear();
		taskListAdapter.setDataList(taskBeans);
		getStudentHomeWrok();
	}
	@Override
	public void onReceiver(Intent intent) {

	}
	@Override
	public void onDownLoadStart(String webFileUrl) {
		// Each download callback rebuilds this flat list and marks every attachment whose web URL
		// matches, so duplicates of one URL all get the same state.
		List<AttachBean> attachBeans=getAttachBeans();
		for(AttachBean attachBean:attachBeans){
			if(attachBean.getFileWebUrl().equals(webFileUrl)){
				attachBean.setFileState(1);
			}
		}
		
		taskListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadLoading(String webFileUrl, long totalSize,
			long currentSize, long downLoadSpeed) {
		List<AttachBean> attachBeans=getAttachBeans();
		for(AttachBean attachBean:attachBeans){
			if(attachBean.getFileWebUrl().equals(webFileUrl)){
				attachBean.setFileState(2);
				// Progress is skipped when the total is zero; otherwise, for example, 512 of 2048
				// bytes gives (int)(51200/2048) = 25.
				if(totalSize!=0){
					attachBean.setFileProgress((int)(currentSize*100.0F/totalSize));
				}
			}
		}
		
		taskListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStop(String webFileUrl) {
		List<AttachBean> attachBeans=getAttachBeans();
		for(AttachBean attachBean:attachBeans){
			if(attachBean.getFileWebUrl().equals(webFileUrl)){
				attachBean.setFileState(3);
			}
		}
		
		taskListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadSuccess(String filePath) {
		List<AttachBean> attachBeans=getAttachBeans();
		for(AttachBean attachBean:attachBeans){
			// Unlike the other callbacks, this one compares the web URL with the value passed in
			// as filePath, and gives matches state 4.
			if(attachBean.getFileWebUrl().equals(filePath)){
				attachBean.setFileState(4);
			}
		}
		
		taskListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadFinish(String webFileUrl) {
		List<AttachBean> attachBeans=getAttachBeans();
		for(AttachBean attachBean:attachBeans){
			if(attachBean.getFileWebUrl().equals(webFileUrl)){
				attachBean.setFileState(5);
			}
		}
		
		taskListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadFailure(String webFileUrl, String exceptionMessage) {
		List<AttachBean> attachBeans=getAttachBeans();
		for(AttachBean attachBean:attachBeans){
			if(attachBean.getFileWebUrl().equals(webFileUrl)){
				attachBean.setFileState(6);
			}
		}
		
		taskListAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Builds a fresh list by concatenating each task's attachment list in task order; changes to
	 * state are made on the shared attachment objects.
	 */
	private List<AttachBean> getAttachBeans(){
		List<AttachBean> attachBeans=new ArrayList<AttachBean>();
		
		for(PublishTaskBean taskBean:taskBeans){
			attachBeans.addAll(taskBean.getAttachBeanList());
		}
		
		return attachBeans;
	}
	
	@Override
	public void onFileAttachBean(AttachBean attachBean) {
		// Looks for a cached copy under the "homeWork" cache key; if one exists it is opened,
		// otherwise its browse URL is downloaded with the same key.
		String filePath=CommonUtils.getLocalCacheFilePath(attachBean.getBrowFileUrl(),
				"homeWork");
		if(CommonUtils.isFileExist(filePath)){
			CommonUtils.openAttachBean(getActivity(), attachBean);
		}else{
			String filterString="homeWork";
			downLoadFile(attachBean.getBrowFileUrl(), "", filterString);
		}
		
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> attachBeanList,
			AttachBean attachBean) {
		Bundle bundle=new Bundle();
		// The index comes from the full attachment list, while the list sent to the browser holds
		// only the "image" type attachments.
		int index=CommonUtils.getAttachBeanIndex(attachBeanList, attachBean);
		ArrayList<AttachBean> fileList=CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
		bundle.putInt("initImageBrowsePosition", index);
		bundle.putSerializable("filePathList", fileList);
		// Opens the browser with request code 18; onActivityResult acts only on code 28.
		openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
		}

	@Override
	public void onAudioAttachBean(List<AttachBean> attachBeanList,
			AttachBean attachBean) {
		audioControl.startAudioFileUrl(attachBean.getBrowFileUrl());
	}

	@Override
	public void onAttachItemLongClick(View view,AttachBean attachBean) {
		popuMenuWindow(view, attachBean);
		
	}
	
	public void popuMenuWindow(View view,AttachBean attachBean){
		String[] menuArray=getActivity().getResources().getStringArray(R.array.student_look_homework_attach_menu_array);
		// The menu entries come from a string array resource, and the listener receives both this
		// fragment and the long-pressed attachment.
		new PopuMenuWindow(getActivity()).setListener(new StudentLookAttachMenuListener(this,attachBean)).show(view, menuArray);
	}
	
	
	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void releaseResources() {
		// Cancels any request in flight and drops it, and stops audio playback, so no reply or
		// sound arrives after release.
		if(homeWorkRequest!=null){
			homeWorkRequest.cancelEntry();
			homeWorkRequest=null;
		}
		
		if(audioControl!=null){
			audioControl.stopPlayAudio();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			// An OK result with this code clears every task and reloads from page 1 with the
			// current search date.
			case 28:
				taskBeans.clear();
				taskListAdapter.setDataList(taskBeans);
				getStudentHomeWrok();
				break;
			default:
				break;
			}
		}
	}
	// Accessors used by the listener classes
	public static List<PublishTaskBean> getTaskBeans(StudentLookHomeWorkListFragment fragment) {
		return fragment.taskBeans;
	}
	/**
	 * Static pass-through so code outside this class can start an activity for result through this
	 * fragment.
	 */
	public static void launchActivityForResult(StudentLookHomeWorkListFragment fragment, Class activity, Bundle bundle,
			int requestCode) {
		fragment.openActivityForResult(activity, bundle, requestCode);
	}
	public static HomeWorkStudentTaskListAdapter getTaskListAdapter(StudentLookHomeWorkListFragment fragment) {
		return fragment.taskListAdapter;
	}
	
}
