/*
 * Builds the class-session panel once: the first call creates a fragment stack tied to the
 * take-class container, fills the condition list with menu entries for the user's role, routes
 * taps to the teacher or student manager, and opens the first entry. Later calls return at once
 * because layoutId is no longer -1, so the page on screen is kept.
 */
package com.cloud.classroom.pad.preparation.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.pad.application.FragmentManagerStack;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.product.fragment.student.attendclass.StudentAttendClassragmentManager;
import com.cloud.classroom.product.fragment.teacher.attendclass.TeacherAttendClassFragmentManager;
import com.melvoza.pad.R;

/*
 * 备课管理类
 * */
public class PreparationManager {
	private FragmentManager fragmentManager;
	private View takeClassLayout;
	private View prepareLessonLayout;
	/**
	 * -1 means the panel has not been built yet; takeClassFragment sets it to the container id on
	 * the first run, and that value then acts as the built flag.
	 */
	private int layoutId = -1;
	private Activity activity;
	
	public PreparationManager(Activity activity,FragmentManager fragmentManager,View takeClassLayout,View prepareLessonLayout){
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		this.takeClassLayout = takeClassLayout;
		this.prepareLessonLayout = prepareLessonLayout;
	}
	
	public void showPreparationFragment(FragmentManager fragmentManager) {
		takeClassFragment(fragmentManager);
	}

	/*
    	*课堂fragment
    	*/
	private void takeClassFragment(FragmentManager fragmentManager) {
		// 课堂只建一次, 再次切回时保持当前页面
		if (layoutId != -1) {
			return;
		}
		// Set before the role check, so an unrecognised user type also marks the panel as built,
		// and later calls then do nothing.
		layoutId = R.id.take_class_fragment_layout;
		// The stack is bound to the take-class container id and is handed to whichever role
		// manager is created below.
		FragmentManagerStack mFragmentManagerStack = new FragmentManagerStack(layoutId);
		ListView conditionList = (ListView) takeClassLayout.findViewById(R.id.take_class_condition_list);
		String userType = UserAccountManage.getUserModule(activity).getUserType();
		if (UserBeanFactory.Teacher.equals(userType)) {
			final TeacherAttendClassFragmentManager mTeacherManager = new TeacherAttendClassFragmentManager(fragmentManager, activity, mFragmentManagerStack, takeClassLayout);
			// The position passed to OnConditionListItemClick is the index in this array, e.g. 1
			// for 备课 and 3 for 上课历史.
			conditionList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "上课", "备课", "资料", "上课历史" }));
			conditionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mTeacherManager.OnConditionListItemClick(position);
				}
			});
			// Opens entry 0 (上课) without a tap, so the panel is not blank after it is built.
			mTeacherManager.OnConditionListItemClick(0);
		} else if (UserBeanFactory.Student.equals(userType)) {
			final StudentAttendClassragmentManager mStudentManager = new StudentAttendClassragmentManager(fragmentManager, activity, mFragmentManagerStack, takeClassLayout);
			// The student menu has three entries, so position 2 here means 上课历史, whereas in the
			// teacher list 2 means 资料.
			conditionList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "上课", "笔记", "上课历史" }));
			conditionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mStudentManager.OnConditionListItemClick(position);
				}
			});
			mStudentManager.OnConditionListItemClick(0);
		}
	}

	
}
