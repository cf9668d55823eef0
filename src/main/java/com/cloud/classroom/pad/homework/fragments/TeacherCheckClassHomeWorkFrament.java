/*
 * Lets a teacher check how the students of each class or group handled one published task. The
 * task comes in through the fragment arguments; the class and group list for that task is loaded
 * first, turned into one tab per entry, and then the first entry is selected. Each selection
 * requests that group's student homework states, which are given to an expandable list with every
 * group expanded. The student matching the task's receipt is marked as checked and passed, with
 * the group's users, to the host activity, which must implement OnStudentHomeWorkInfoListener. Two
 * loading panels track the two requests separately: one for the class list and one for student
 * states.
 */
package com.cloud.classroom.pad.homework.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.entry.GetStudentDoHomeWorkState;
import com.cloud.classroom.entry.GetStudentDoHomeWorkState.GetStudentDoHomeWorkStateListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.homework.HomeWorkStatisticalActivity;
import com.cloud.classroom.pad.adapter.HomeWorkClassExpendListAdapter;
import com.cloud.classroom.pad.adapter.HomeWorkClassGridAdapter.OnHomeWorkClassGridItemClickListener;
import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener;
import com.cloud.classroom.pad.adapter.HomeWorkStudentGridAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TeacherCheckActionListener;
import unnamed.TeacherCheckClassTabListener;
import unnamed.TeacherCheckGroupClickListener;
import unnamed.TeacherCheckStateClickListener;

public class TeacherCheckClassHomeWorkFrament extends BaseFragment
implements View.OnClickListener, GetGroupClassBeanListener, GetStudentDoHomeWorkStateListener
,OnHomeWorkClassGridItemClickListener{
	
	private LoadingCommonView loadingView;
	/**
	 * Separate panel for the student state request, so its errors can be retried apart from the
	 * class list load.
	 */
	private LoadingCommonView stateLoadingView;
	private LinearLayout groupTabContainer;
	private ExpandableListView expandableListView;
	private HomeWorkClassExpendListAdapter expendListAdapter;
	/**
	 * Holds the latest class and group list; onFinish replaces its contents instead of appending.
	 */
	private List<GroupAndClassBean> groupAndClassBeans=new ArrayList<GroupAndClassBean>();
	
	private GetGroupAndClass groupClassRequest;
	private GetStudentDoHomeWorkState homeWorkStateRequest;

	private PublishTaskBean publishTask;
	/**
	 * Class tabs and group tabs are added as pairs from the same inflated layout, so the same
	 * index in both lists refers to the same group.
	 */
	private List<TextView> classTextViews=new ArrayList<TextView>();
	private List<TextView> groupTextViews=new ArrayList<TextView>();
	/**
	 * Group whose student states are shown; every state request reads its class and group IDs.
	 */
	private GroupAndClassBean selectedGroup;
	
	private OnStudentHomeWorkInfoListener studentInfoListener;
	
	private LayoutInflater inflater;
	
	private Button statisticsButton;
	
	private HomeWorkStudentGridAdapter studentGridAdapter;
	
	public static TeacherCheckClassHomeWorkFrament newInstance(PublishTaskBean homeWorkInfo){
		TeacherCheckClassHomeWorkFrament fragment=new TeacherCheckClassHomeWorkFrament();
		Bundle bundle=new Bundle();
		bundle.putSerializable("PublishTaskBean", homeWorkInfo);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the listener; any other activity fails at attach
			// time with a ClassCastException that names it.
			studentInfoListener=(OnStudentHomeWorkInfoListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+" must implement OnStudentHomeWorkInfoListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		if(bundle!=null){
			// The task is only set when arguments exist; onCreateView reads it straight away, so
			// the fragment must be created through newInstance.
			publishTask=(PublishTaskBean) bundle.getSerializable("PublishTaskBean");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.layout_teacher_look_class_homework, container, false);
		this.inflater=inflater;
		initView(rootView);
		loadGroupAndClass();
		
		// The statistics button is only made visible when the task type is 2.
		if(publishTask.getTaskType()==2){
			statisticsButton.setVisibility(View.VISIBLE);
		}
		
		return rootView;
	}
	
	public void initView(View rootView){
		statisticsButton=(Button) rootView.findViewById(R.id.homework_statistics_button);
		statisticsButton.setOnClickListener(this);
		
		loadingView=(LoadingCommonView) rootView.findViewById(R.id.setup_loading_view);
		stateLoadingView=(LoadingCommonView) rootView.findViewById(R.id.student_state_loading_view);
		groupTabContainer=(LinearLayout) rootView.findViewById(R.id.class_tab_container);
		expandableListView=(ExpandableListView) rootView.findViewById(R.id.homework_student_state_list);
		expandableListView.setGroupIndicator(null);
		// The adapter gets the task's receipt and type when it is created, so these must be read
		// from a task that is already loaded.
		expendListAdapter=new HomeWorkClassExpendListAdapter(getActivity(), 
				publishTask.getReceipt(), publishTask.getTaskType());
		expendListAdapter.setOnStudentHomeWorkInfoListener(studentInfoListener);
		expandableListView.setOnGroupClickListener(new TeacherCheckGroupClickListener(this));
		expandableListView.setAdapter(expendListAdapter);
		
		loadingView.setErrorLayoutClick(new TeacherCheckActionListener(this));
		stateLoadingView.setErrorLayoutClick(new TeacherCheckStateClickListener(this));
	}
	
	private void loadGroupAndClass(){
		if(groupClassRequest==null){
			groupClassRequest=new GetGroupAndClass(getActivity(), this);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("加载班级信息...");
		// The class list is requested for this task's ID and discipline code, and the reply comes
		// back in onFinish.
		groupClassRequest.getTaskClassGroupList(publishTask.getTaskId(), publishTask.getDisciplineCode());
	}

	@Override
	public void onFinish(String code, String messageString,
			List<GroupAndClassBean> groupAndClassBeans) {
		// The class list panel is hidden for every code; "-2" and "-1" only show a toast, so there
		// is no retry panel for those codes.
		loadingView.setVisibility(View.GONE);
		if(code.equals("-2")){
			CommonUtils.showShortToast(getActivity(), "没有查询到你的学生信息");
		}
		
		if(code.equals("-1")){
			CommonUtils.showShortToast(getActivity(),messageString );
		}
		
		// Only a "0" code with a non-null list replaces the stored groups and rebuilds the tabs;
		// any other code leaves the old tabs in place.
		if(code.equals("0")&&groupAndClassBeans!=null){
			this.groupAndClassBeans.clear();
			this.groupAndClassBeans.addAll(groupAndClassBeans);
			this.showGroupTabs(this.groupAndClassBeans);
		}
		
	}
	
	private void showGroupTabs(List<GroupAndClassBean> groupAndClassBeans){
		// Clears the old tab views and both tab lists first, so a reload does not add duplicates
		// after the earlier tabs.
		if(groupTabContainer!=null){
			classTextViews.clear();
			groupTextViews.clear();
			groupTabContainer.removeAllViews();
		}
		
		if(groupAndClassBeans.size()>0){
			for(GroupAndClassBean groupAndClassBean:groupAndClassBeans){
				FrameLayout frameLayout=createGroupTab();
				TextView classTab=(TextView) frameLayout.findViewById(R.id.class_tab);
				// Both the class and the group view carry the same bean as a tag, so a listener
				// can tell from the clicked view which group it belongs to.
				classTab.setTag(groupAndClassBean);
				TextView groupTab=(TextView) frameLayout.findViewById(R.id.group_tab);
				groupTab.setTag(groupAndClassBean);
				
				classTab.setTextColor(Color.parseColor("#616767"));
				classTab.setBackgroundResource(R.drawable.teacehr_look_class_tab_selected_bg);
				classTab.setText(groupAndClassBean.showName());
				groupTabContainer.addView(frameLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				classTextViews.add(classTab);
				groupTextViews.add(groupTab);
				
				classTab.setOnClickListener(new TeacherCheckClassTabListener(this));
			}
			
			// Runs the first tab's click listener programmatically after all tabs exist.
			classTextViews.get(0).performClick();
		}
		
		if(this.groupAndClassBeans.size()>0){
			// Always selects the first group and requests its states here, whatever the tab click
			// did, so the first load never depends on the listener.
			this.selectedGroup=groupAndClassBeans.get(0);
			getStudentHomeWorkState();
		}
		
	}
	
	private FrameLayout createGroupTab(){
		FrameLayout frameLayout=(FrameLayout)inflater.inflate(R.layout.adapter_groups_class_tab_list, null , false);
		return frameLayout;
	}
	
	public static List<TextView> getClassTextViews(TeacherCheckClassHomeWorkFrament fragment) {
		return fragment.classTextViews;
	}
	
	public void getStudentHomeWorkState(){
		stateLoadingView.setVisibility(View.VISIBLE);
		stateLoadingView.setLoadingState("正在加载学生作业状态信息...");
		// With no group selected only a toast is shown; no request is sent and the loading panel
		// stays up.
		if(selectedGroup==null){
			CommonUtils.showShortToast(getActivity(), "您还没有选择班级");
		}else{
			// The state request and its listener are set up once; releaseResources nulls the
			// request so it is rebuilt on the next call.
			if(homeWorkStateRequest==null){
				homeWorkStateRequest=new GetStudentDoHomeWorkState(getActivity());
				homeWorkStateRequest.setGetStudentDoHomeWorkStateListener(this);
			}
			homeWorkStateRequest.getTeacherLookStudentTaskList(publishTask.getTaskId(),
					selectedGroup.getClassId(), selectedGroup.getGroupId(),
					publishTask.getDisciplineCode());
		}
	}

	@Override
	public void onStudentDoHomeWorkStateFinish(String code,
			String messageString, StudentHomeWorkBean homeWorkBean) {
		// Hidden first, then shown again below for a "-2" code, a "-1" code, or a "0" code with a
		// null bean, each with its own state.
		stateLoadingView.setVisibility(View.GONE);
		if(code.equals("-2")){
			stateLoadingView.setVisibility(View.VISIBLE);
			stateLoadingView.setNodataState(-1, "没有查询到作业分组信息");
		}
		
		if(code.equals("-1")){
			stateLoadingView.setVisibility(View.VISIBLE);
			stateLoadingView.setErrorState(-1, messageString);
		}
		
		if(code.equals("0")){
			if(homeWorkBean!=null){
				// The entry matching the task's receipt is marked checked before the adapter gets
				// the bean, so the list shows that mark when first drawn.
				StudentHomeWorkInfo studentHomeWorkInfo=homeWorkBean.getStudentHomeWorkInfo(publishTask.getReceipt());
				if(studentHomeWorkInfo!=null){
					studentHomeWorkInfo.setChecked(true);
				}
				
				expendListAdapter.setStudentDoHomeWorkState(homeWorkBean);
				
				// Expands every group the adapter reports, so all students are visible without
				// tapping.
				for(int i=0;i<expendListAdapter.getGroupCount();i++){
					expandableListView.expandGroup(i);
				}
				
				if(studentInfoListener!=null&&studentHomeWorkInfo!=null){
					// The group's user list is cast to ArrayList before it is handed to the host
					// activity with the checked student.
					studentInfoListener.onStudentHomeWorkInfo(studentHomeWorkInfo,
							(ArrayList) selectedGroup.getUserBeanList());
				}
				
				
			}else{
				stateLoadingView.setVisibility(View.VISIBLE);
				stateLoadingView.setErrorState(-1, messageString);
			}
		}
	}
	
	public void clearStudentHomeWorkState(){
		// Does nothing until a group is selected; otherwise it clears the list, requests the
		// states again, and clears the student grid if one has been set.
		if(selectedGroup!=null){
			expendListAdapter.clear();
			getStudentHomeWorkState();
			if(studentGridAdapter!=null){
				studentGridAdapter.clearData();
			}
		}
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homework_statistics_button:
			Bundle bundle=new Bundle();
			// The selected group, which may still be null, goes into the bundle together with the
			// task for the statistics screen.
			bundle.putSerializable("GroupAndClassBean", selectedGroup);
			bundle.putSerializable("PublishTaskBean",publishTask);
			openActivity(HomeWorkStatisticalActivity.class, bundle);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onHomeWorkClassGridItemClick(GroupAndClassBean groupAndClassBean) {
		if(this.selectedGroup!=null){
			// Reloads only when the class ID or the group ID differs; for example, going from
			// class A group 1 to class A group 2 reloads, while clicking the same pair again does
			// nothing.
			if(!this.selectedGroup.getClassId().equals(groupAndClassBean.getClassId())
					||!this.selectedGroup.getGroupId().equals(groupAndClassBean.getGroupId())){
				this.selectedGroup=groupAndClassBean;
				expendListAdapter.clear();
				getStudentHomeWorkState();
			}
		}else{
			this.selectedGroup=groupAndClassBean;
			expendListAdapter.clear();
			getStudentHomeWorkState();
		}
		
	}
	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void releaseResources() {
		// Cancels both requests and drops them, so no late reply reaches this fragment and the
		// next load creates new ones.
		if(groupClassRequest!=null){
			groupClassRequest.cancelEntry();
			groupClassRequest=null;
		}
		if(homeWorkStateRequest!=null){
			homeWorkStateRequest.cancelTask();
			homeWorkStateRequest=null;
		}
		
	}

	/**
	 * Static entry point that reruns the class and group load for the given fragment, showing its
	 * loading panel again.
	 */
	public static void refreshGroupAndClass(TeacherCheckClassHomeWorkFrament fragment) {
		fragment.loadGroupAndClass();
	}

}
