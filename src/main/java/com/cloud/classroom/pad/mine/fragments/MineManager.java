/*
 * Controls the "Mine" screen. A radio group switches among a user-information fragment, a
 * class-schedule fragment and a NotificationManager, each in its own container. A no-login
 * fragment replaces the content when the stored user has no id. showFragment chooses between the
 * logged-in and no-login states, setVisibility hides or reshows the added parts, clearFragment
 * drops them, and onActivityResult forwards results. currentIndex is written through the static
 * setCurrentIndex and decides which part receives activity results, and every transaction here is
 * committed with commitAllowingStateLoss.
 */
package com.cloud.classroom.pad.mine.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.fragments.NoLoginFragment;
import com.cloud.classroom.pad.notification.fragments.NotificationManager;
import com.cloud.classroom.pad.ui.TitleBar;

import unnamed.MineManagerCheckedChangeListener;
import unnamed.MineManagerSettingClickListener;

public class MineManager {

	private FrameLayout userInfoContainer;
	private View mineView;
	private FrameLayout scheduleContainer;
	private RadioButton notificationRadio;
	private RadioButton userInfoRadio;
	private RadioButton scheduleRadio;
	private RadioGroup radioGroup;

	private NoLoginFragment noLoginFragment;
	private FragmentManager fragmentManager;
	private EditUserInforFragment editUserInforFragment;
	private ClassScheduleGridFragment classScheduleFragment;
	private NotificationManager notificationManager;

	private Activity activity;
	public TitleBar mTitleBar;
	/**
	 * -1 means no tab is current. onActivityResult treats 1 as the user-info tab and 5 as the
	 * notification tab.
	 */
	private int currentIndex = -1;
	private LinearLayout contentLayout;

	public MineManager(Activity activity, FragmentManager fragmentManager,
			View view) {
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		// Views and listeners are bound immediately, so the view passed in must already hold the
		// mine layout ids.
		setMineRadioGroupView(view);
	}

	private void showNotificationBox(FragmentManager fragmentManager) {
		// Creates the NotificationManager once, on the notification container, and selects box
		// type 0 on every call.
		if (notificationManager == null) {
			notificationManager = new NotificationManager(activity,
					fragmentManager, mineView);
		}
		notificationManager.chooseBoxType(0);
	}

	/**
	 * 显示没有登录Fragment
	 * 
	 * @param container
	 */
	private void showNoLoginFragment(FragmentManager fragmentManager,
			int container, String openName) {
		// The fragment is created once, and openName is used only at creation. Later calls keep
		// the first text until removeNoLoginFragment drops the instance. The transaction is
		// committed even when nothing was added.
		FragmentTransaction trans = fragmentManager.beginTransaction();
		if (noLoginFragment == null) {
			noLoginFragment = NoLoginFragment.newInstance(openName);
		}
		if (!noLoginFragment.isAdded()) {
			trans.add(container, noLoginFragment);
		}
		trans.commitAllowingStateLoss();
	}

	/**
	 * 显示已添加的frgment
	 * 
	 * @param fragment
	 */
	private void showAddedFragment(BaseFragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Only a fragment that is added and currently hidden is shown; in every other case the
		// method returns before committing.
		if (fragment == null || !fragment.isAdded() || !fragment.isHidden()) {
			return;
		}
		transaction.show(fragment);
		transaction.commitAllowingStateLoss();
	}

	private void showUserInfoFragment(FragmentManager fragmentManager) {
		FragmentTransaction trans = fragmentManager.beginTransaction();
		// Adds the user-info fragment on first use and shows it on later calls, which undoes
		// hideFragment.
		if (editUserInforFragment == null) {
			editUserInforFragment = EditUserInforFragment.newInstance();
		}
		if (!editUserInforFragment.isAdded()) {
			trans.add(R.id.mine_user_info_container, editUserInforFragment);
			trans.commitAllowingStateLoss();
		} else {
			trans.show(editUserInforFragment);
			trans.commitAllowingStateLoss();
		}
	}

	private void showScheduleFragment(FragmentManager fragmentManager) {
		FragmentTransaction trans = fragmentManager.beginTransaction();
		if (classScheduleFragment == null) {
			classScheduleFragment = ClassScheduleGridFragment.newInstance();
		}
		// Adds the schedule fragment only once. Unlike showUserInfoFragment, it does not show the
		// fragment again after hideFragment has hidden it.
		if (!classScheduleFragment.isAdded()) {
			trans.add(R.id.mine_class_schedule_container,
					classScheduleFragment);
			trans.commitAllowingStateLoss();
		}
	}

	public void clearFragment(Activity activity,
			FragmentManager manager) {
		// Clears the current tab and selects the schedule radio. Both fragments are removed in one
		// transaction, committed only if something was removed. Dropping the references makes the
		// next show build fresh instances; the radio is selected after that, so a timetable it adds
		// is the one kept.
		currentIndex = -1;
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		boolean flag = false;
		if (classScheduleFragment != null && classScheduleFragment.isAdded()) {
			flag = true;
			transaction.remove(classScheduleFragment);
		}
		if (editUserInforFragment != null && editUserInforFragment.isAdded()) {
			flag = true;
			transaction.remove(editUserInforFragment);
		}
		if (flag) {
			transaction.commitAllowingStateLoss();
		}
		editUserInforFragment = null;
		classScheduleFragment = null;
		scheduleRadio.performClick();
		// The notification manager is cleared with the passed activity and manager and then
		// dropped, so the next showNotificationBox builds a new one.
		if (notificationManager != null) {
			notificationManager
					.clearFragment(activity, manager);
			notificationManager = null;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the part whose index is current. On any other tab, or with no tab,
		// they are dropped here.
		if (notificationManager != null && currentIndex == 5) {
			notificationManager.onActivityResult(requestCode, resultCode, data);
		}
		if (editUserInforFragment != null && currentIndex == 1) {
			editUserInforFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void setMineRadioGroupView(View view) {
		mTitleBar = (TitleBar) view.findViewById(R.id.mine_title_bar);
        mTitleBar.setTitle("我");
        mTitleBar.setRightButton(R.drawable.setting, "设置", "#111111" );
		scheduleRadio = (RadioButton) view.findViewById(R.id.mine_class_schedule);
		userInfoRadio = (RadioButton) view.findViewById(R.id.mine_user_info);
		notificationRadio = (RadioButton) view
				.findViewById(R.id.mine_notification_bi);
		userInfoContainer = (FrameLayout) view
				.findViewById(R.id.mine_user_info_container);
		mineView = view.findViewById(R.id.mine_notification_container);
		scheduleContainer = (FrameLayout) view
				.findViewById(R.id.mine_class_schedule_container);
		contentLayout = (LinearLayout) view.findViewById(R.id.mine_content);
		radioGroup = (RadioGroup) view.findViewById(R.id.mine_radioGroup);
		// The radio-group and title-bar listeners receive this manager rather than single views.
		radioGroup.setOnCheckedChangeListener(new MineManagerCheckedChangeListener(
				this));
        mTitleBar.setTitleRightClick(new MineManagerSettingClickListener(this));
	}

	public void setVisibility(int flag) {
		// Only View.GONE and View.VISIBLE have an effect; View.INVISIBLE does nothing. Fragments
		// that have not been added are skipped by hideFragment and showAddedFragment.
		if (flag == View.GONE) {
			if (notificationManager != null) {
				notificationManager
						.setVisibility(View.GONE);
			}
			hideFragment(editUserInforFragment);
			hideFragment(classScheduleFragment);
		} else if (flag == View.VISIBLE) {
			if (notificationManager != null) {
				notificationManager
						.setVisibility(View.VISIBLE);
			}
			showAddedFragment(editUserInforFragment);
			showAddedFragment(classScheduleFragment);
		}
	}

	public void showFragment(FragmentManager fragmentManager) {
		String userid = UserAccountManage.getUserModule(activity)
				.getUserId();
		// An empty user id shows the no-login fragment and hides the content. Otherwise the
		// user-info radio is clicked when its fragment is missing or no tab is current. A
		// RadioButton that is already checked stays checked on performClick.
		if (TextUtils.isEmpty(userid)) {
			currentIndex = -1;
			showNoLoginFragment(fragmentManager, R.id.mine_no_login_container,
					"您还没有登录，登录后方可使用该功能");
			contentLayout.setVisibility(View.GONE);
		} else {
			removeNoLoginFragment(fragmentManager);
			contentLayout.setVisibility(View.VISIBLE);
			if (editUserInforFragment == null || !editUserInforFragment.isAdded()) {
				userInfoRadio.performClick();
			} else {
				if (currentIndex == -1) {
					userInfoRadio.performClick();
				}
			}
		}
	}

	private void removeNoLoginFragment(FragmentManager fragmentManager) {
		FragmentTransaction trans = fragmentManager.beginTransaction();
		if (noLoginFragment != null && noLoginFragment.isAdded()) {
			trans.remove(noLoginFragment);
		}
		// Commits even when nothing was removed, and always nulls the reference, so a later
		// showNoLoginFragment builds a fresh instance with its new text.
		trans.commitAllowingStateLoss();
		noLoginFragment = null;
	}

	private void hideFragment(BaseFragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Mirrors showAddedFragment: only an added, visible fragment is hidden.
		if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
			return;
		}
		transaction.hide(fragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * These static accessors take the manager as an argument and expose its private containers,
	 * fields and show methods to other classes.
	 */
	public static FrameLayout getUserInfoContainer(MineManager msgManager) {
		return msgManager.userInfoContainer;
	}

	public static FrameLayout getScheduleContainer(MineManager msgManager) {
		return msgManager.scheduleContainer;
	}

	public static View getMineView(MineManager msgManager) {
		return msgManager.mineView;
	}

	public static void showNotificationBoxFor(MineManager mineManager,
			FragmentManager fragmentManager) {
		mineManager.showNotificationBox(fragmentManager);
	}

	public static void showUserInfoFragmentFor(MineManager mineManager,
			FragmentManager fragmentManager) {
		mineManager.showUserInfoFragment(fragmentManager);

	}

	public static void showScheduleFragmentFor(MineManager mineManager,
			FragmentManager fragmentManager) {
		mineManager.showScheduleFragment(fragmentManager);
	}

	public static Activity getActivity(MineManager msgManager) {
		return msgManager.activity;
	}

	public static FragmentManager getFragmentManager(MineManager msgManager) {
		return msgManager.fragmentManager;
	}

	public static void setCurrentIndex(MineManager msgManager, int index) {
		msgManager.currentIndex = index;
	}

	public void showNotificationFragemnt() {
		// Switches to notifications by clicking the radio, which goes through the group's
		// checked-change listener.
		notificationRadio.performClick();
	}

}
