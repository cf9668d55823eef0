/*
 * Lets the user pick students with ReceieveSelectFragment and returns the choice to the calling
 * activity. The caller's current list and class bean arrive as extras and go into the fragment. 确定
 * returns the fragment's selection under the key ReceieveList with RESULT_OK, or RESULT_CANCELED
 * when the fragment gives null. The cancel button finishes without setting a result, which Android
 * reports to the caller as RESULT_CANCELED.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.pad.fragments.ReceieveSelectFragment;
import com.melvoza.pad.R;

import java.util.ArrayList;

public class StudentReceieveActivity extends BaseActivity {
	public static final int ResultCode = 31;
	private TextView title,cancel,ok;
	private ArrayList<StudentHomeWorkInfo> mReceieveList = new ArrayList<StudentHomeWorkInfo>();
	private ReceieveSelectFragment mReceieveSelectFragment;
	private TeacherClassInfoBean mTeacherDisciplineBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework_receieve);
		// Must come before initView so the fragment is built with the passed list and bean;
		// without extras it gets an empty list and a null bean.
		getBundleExtras();
		initView();
		title = (TextView) findViewById(R.id.title);
		title.setText("选择学生");
		cancel = (TextView) findViewById(R.id.cancle);
		ok = (TextView) findViewById(R.id.ok);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				// This local list shadows the field, which still holds what the caller sent.
				ArrayList<StudentHomeWorkInfo> mReceieveList = mReceieveSelectFragment.getReceievers();
				if(mReceieveList!=null){
					Bundle bundle = new Bundle();  
					bundle.putSerializable("ReceieveList", mReceieveList);
					it.putExtras(bundle);
					setResult(RESULT_OK, it);
				}else{
					setResult(RESULT_CANCELED, it);
				}
				finish();
			}
		});
	}

	private void initView(){
		FragmentTransaction fts = getFragmentManager().beginTransaction();
		mReceieveSelectFragment = ReceieveSelectFragment.newInstance(mReceieveList, mTeacherDisciplineBean);
		fts.add(R.id.send_notification, mReceieveSelectFragment);
		fts.commit();
	}
	
	private void getBundleExtras(){
		Bundle boundle = getIntent().getExtras();
		if (boundle != null) {
			if(boundle.containsKey("ReceieveList")){
				mReceieveList = (ArrayList<StudentHomeWorkInfo>) boundle.getSerializable("ReceieveList");
				// The class bean is read only when the list key is present; if its own key is
				// missing, it stays null.
				mTeacherDisciplineBean = (TeacherClassInfoBean) boundle.getSerializable("TeacherDisciplineBean");
			}
		}
	}
	
	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

}
