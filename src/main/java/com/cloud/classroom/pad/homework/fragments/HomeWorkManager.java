/*
 * Drives the homework screen: it sets up the title bar and shows the homework list fragment that
 * matches the signed-in user's role in one container. Each role's fragment is created lazily on
 * first show, cached, and reused. The query date starts at today and is stored with a 1-based
 * month, which is converted where it meets Calendar and the date picker. The title-bar clicks are
 * handled by listener objects built with this manager, and the public static accessors let code
 * outside the instance read or set the date and reach the cached fragments.
 */
package com.cloud.classroom.pad.homework.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.homework.TeacherPostHomeWorkActivity;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.ui.HomeWorkTypeListPopuWindow;
import com.cloud.classroom.pad.ui.HomeWorkTypeListPopuWindow$OnHomeWorkTypeListItemClickListener;
import com.cloud.classroom.pad.ui.TitleBar;

import java.util.Calendar;

import unnamed.HomeWorkDateSetListener;
import unnamed.HomeWorkNewClickListener;
import unnamed.HomeWorkSelectDateClickListener;

/**
 * 作业
 * FileName: HomeWorkManager
 * 按用户角色显示作业列表：老师为发布的作业，学生为自己的作业，家长为孩子的作业。
 * 标题栏左侧为查询日期，右侧为新建作业（老师）。
 */
public class HomeWorkManager implements HomeWorkTypeListPopuWindow$OnHomeWorkTypeListItemClickListener {

	private Activity activity;

	private FragmentManager fragmentManager;

	/**
	 * Starts at -1 and is set at the end of the constructor, so any later add uses the real
	 * container id.
	 */
	private int containerId = -1;

	public TitleBar mTitleBar;

	private TeacherPublishHomeWorkListFragment teacherFragment;

	private StudentLookHomeWorkListFragment studentFragment;

	private ParentLookHomeWorkListFragment parentFragment;

	private HomeWorkTypeListPopuWindow typeListPopuWindow;

	// 查询日期，默认今天
	private int year, month, day;

	public HomeWorkManager(Activity activity, FragmentManager manager, View view) {
		this.activity = activity;
		fragmentManager = manager;
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so 1 is added to keep the month as the user reads it. For
		// example, March is stored as 3, not 2.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);

		mTitleBar = (TitleBar) view.findViewById(R.id.homework_title_bar);
		mTitleBar.setTitle("作业");
		mTitleBar.setTitleLeftClick(new HomeWorkSelectDateClickListener(this));
		mTitleBar.setTitleRightClick(new HomeWorkNewClickListener(this));
		// Must run after mTitleBar is found, because it writes into the title bar.
		setTitleLeftText();
		containerId = R.id.homework_main_fragment_container;
	}

	public static Activity getActivityContext(HomeWorkManager manager) {
		return manager.activity;
	}

	public static int getYear(HomeWorkManager manager) {
		return manager.year;
	}

	public static void setYear(HomeWorkManager manager, int year) {
		manager.year = year;
	}

	public static int getMonth(HomeWorkManager manager) {
		return manager.month;
	}

	public static void setMonth(HomeWorkManager manager, int month) {
		manager.month = month;
	}

	public static int getDay(HomeWorkManager manager) {
		return manager.day;
	}

	public static void setDay(HomeWorkManager manager, int day) {
		manager.day = day;
	}

	public static TeacherPublishHomeWorkListFragment getTeacherFragment(HomeWorkManager manager) {
		return manager.teacherFragment;
	}

	public static ParentLookHomeWorkListFragment getParentFragment(HomeWorkManager manager) {
		return manager.parentFragment;
	}

	public static StudentLookHomeWorkListFragment getStudentFragment(HomeWorkManager manager) {
		return manager.studentFragment;
	}

	public void setTitleLeftText() {
		// No zero padding is applied. A month of 3 and a day of 5 end the text in "-3-5".
		mTitleBar.setLeftText(year + "-" + month + "-" + day);
	}

	/**
	 * 显示当前角色的作业列表
	 */
	public void showHomeWorkFragment(FragmentManager manager) {
		UserModule user = UserAccountManage.getUserModule(activity);
		String userType = user.getUserType();
		// Only a teacher gets the right-side text. Every other role gets an empty string, so the
		// create button carries no label.
		mTitleBar.setRightText(userType.equals(UserBeanFactory.Teacher) ? "新建" : "");
		BaseFragment fragment = null;
		if (userType.equals(UserBeanFactory.Teacher)) {
			if (teacherFragment == null) {
				teacherFragment = TeacherPublishHomeWorkListFragment.newInstance();
			}
			fragment = teacherFragment;
		} else if (userType.equals(UserBeanFactory.Student)) {
			if (studentFragment == null) {
				studentFragment = StudentLookHomeWorkListFragment.newInstance();
			}
			fragment = studentFragment;
		} else if (userType.equals(UserBeanFactory.Parent)) {
			if (parentFragment == null) {
				parentFragment = ParentLookHomeWorkListFragment.newInstance();
			}
			fragment = parentFragment;
		}
		// A user type that matches none of the three roles leaves fragment null, so nothing is
		// shown.
		if (fragment == null) {
			return;
		}
		FragmentTransaction transaction = manager.beginTransaction();
		// The first show adds the fragment and later shows only unhide it. A fragment that is
		// already visible gets no commit. commitAllowingStateLoss lets the change go through even
		// after the activity has saved its state.
		if (!fragment.isAdded()) {
			transaction.add(containerId, fragment);
			transaction.commitAllowingStateLoss();
		} else if (fragment.isHidden()) {
			transaction.show(fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * The parameters are not used; the manager's own fields are. Dropping the references makes the
	 * next show create new fragments, for the user then signed in.
	 */
	public void clearFragment(Activity activity, FragmentManager fragmentManager) {
		FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		// Roles never shown are still null in this array and are skipped. All removals go into one
		// transaction, which is committed even when it holds nothing.
		for (BaseFragment fragment : new BaseFragment[] { teacherFragment, studentFragment, parentFragment }) {
			if (fragment != null && fragment.isAdded()) {
				transaction.remove(fragment);
			}
		}
		transaction.commitAllowingStateLoss();
		// With the references gone, the next showHomeWorkFragment calls newInstance again.
		teacherFragment = null;
		studentFragment = null;
		parentFragment = null;
	}

	/**
	 * Only GONE hides and only VISIBLE shows. INVISIBLE and other values are ignored.
	 */
	public void setVisibility(int visibility) {
		for (BaseFragment fragment : new BaseFragment[] { teacherFragment, studentFragment, parentFragment }) {
			if (fragment == null || !fragment.isAdded()) {
				continue;
			}
			// A transaction is begun for each added fragment but committed only when its hidden
			// state actually changes.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (visibility == View.GONE && !fragment.isHidden()) {
				transaction.hide(fragment);
				transaction.commitAllowingStateLoss();
			} else if (visibility == View.VISIBLE && fragment.isHidden()) {
				transaction.show(fragment);
				transaction.commitAllowingStateLoss();
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded only to the teacher and student fragments, and only while they are
		// added.
		if (teacherFragment != null && teacherFragment.isAdded()) {
			teacherFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (studentFragment != null && studentFragment.isAdded()) {
			studentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 选择查询日期
	 */
	public void selectDateDialog() {
		// DatePickerDialog takes a 0-based month, so the stored month is turned back with month -
		// 1. The listener receives this manager.
		new DatePickerDialog(activity, new HomeWorkDateSetListener(this), year, month - 1, day).show();
	}

	/**
	 * 新建作业：选择作业类型
	 */
	public void newHomeWork(View v) {
		// The popup is built once and reused on later clicks.
		if (typeListPopuWindow == null) {
			typeListPopuWindow = new HomeWorkTypeListPopuWindow(activity, this);
		}
		typeListPopuWindow.show(v);
	}

	/**
	 * Rows 0 to 3 are the homework types of HomeWorkConfig: oral, written, objective, evaluation.
	 */
	@Override
	public void onHomeWorkTypeListItemClick(int index) {
		// The popup is closed before the post screen opens. The clicked row index is passed as the
		// "HomeWorkType" extra. Starting for a result makes the outcome return through the
		// activity's onActivityResult.
		typeListPopuWindow.dismiss();
		Intent intent = new Intent(activity, TeacherPostHomeWorkActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("HomeWorkType", index);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, TeacherPostHomeWorkActivity.ActivityResultCode);
	}
}
