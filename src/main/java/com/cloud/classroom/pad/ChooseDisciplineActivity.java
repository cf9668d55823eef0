/*
 * Lets the user pick a discipline for a class schedule entry. The list fragment is added on
 * creation. When the fragment reports a choice through OnCommitClassSheduleBean, the chosen
 * dictionary name becomes the entry's course name. The entry is then returned with RESULT_OK under
 * the ClassSheduleBean key. A click on the submit layout goes to a listener built with this
 * activity.
 */
package com.cloud.classroom.pad;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.cloud.classroom.bean.ClassSheduleBean;
import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.fragments.DisciplineListFragment;
import com.cloud.classroom.pad.fragments.DisciplineListFragment.OnChangeClassScheduleItemListener;

import unnamed.FinishActivityClickListener;

public class ChooseDisciplineActivity extends BaseActivity implements
		OnChangeClassScheduleItemListener {
	public static final String UserId = "userId";
	public static final String ClassSheduleBean = "ClassSheduleBean";
	public static final int RESULTCODE = 41;

	private DisciplineListFragment listFragment;
	private LinearLayout submitLayout;
	private ClassSheduleBean scheduleBean;

	private void readIntentExtras() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The schedule entry is read only when the UserId key is present; otherwise scheduleBean
		// stays null.
		if (extras != null && extras.containsKey(UserId)) {
			scheduleBean = (ClassSheduleBean) extras.getSerializable(ClassSheduleBean);
			String userId = extras.getString(UserId);
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_discipline);
		submitLayout = (LinearLayout) findViewById(R.id.choose_discipline_commit_layout);
		readIntentExtras();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		listFragment = DisciplineListFragment.newInstance();
		ft.add(R.id.choose_discipline_list_container, listFragment);
		// commitAllowingStateLoss commits even after the state has been saved, at the cost of
		// losing the add if that state is later restored.
		ft.commitAllowingStateLoss();
		submitLayout.setOnClickListener(new FinishActivityClickListener(ChooseDisciplineActivity.this));
	}
	
	@Override
	public void OnCommitClassSheduleBean(DictionaryBean chooseTypeBean) {
		scheduleBean.setCourseName(chooseTypeBean.getDicName());
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putSerializable(ClassSheduleBean, scheduleBean);
		intent.putExtras(extras);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
