/*
 * Picks a binding screen by the signed-in user's type: parents get ParentBindStudentFrament and
 * students get StudentBindParentFrament, each added once into the single fragment container in
 * onCreate. Any other user type closes the activity at once with no fragment shown.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.mine.fragments.ParentBindStudentFrament;
import com.cloud.classroom.pad.mine.fragments.StudentBindParentFrament;

public class UserBindRelationActivity extends BaseActivity{

	/**
	 * 初始化家长绑定的页面
	* @return void 
	 */
	public void initParentBindStudentFrament(){
		
		ParentBindStudentFrament parentBindStudentFrament = ParentBindStudentFrament.newInstance();

		FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
		mTransaction.add(R.id.activity_singlecontentlayout, parentBindStudentFrament);
		// A plain commit, made from onCreate before any state is saved; since the init methods are
		// public, calling one again would add a second fragment to the same container.
		mTransaction.commit();
		
	}
	
	/**
	 * 初始化学生绑定的页面
	* @return void 
	 */
	public void initStudentBindParentFrament(){
		
		StudentBindParentFrament studentBindParentFrament = StudentBindParentFrament.newInstance();

		FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
		mTransaction.add(R.id.activity_singlecontentlayout, studentBindParentFrament);
		mTransaction.commit();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_singlecontentlayout_singlefragment_activity);
		
		UserModule acountModule = getUserModule();
		
		// The layout is set before this check so the container id exists when a fragment is added;
		// getUserType is compared with equals, so the module and its type must not be null here.
		if(acountModule.getUserType().equals(UserBeanFactory.Parent)){
			//家长
			initParentBindStudentFrament();
		}else if(acountModule.getUserType().equals(UserBeanFactory.Student)){
			//学生
			initStudentBindParentFrament();	
		}else{
			finish();
		}
		
	}

	@Override
	public void releaseResources() {
		
		
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
		
	}

}
