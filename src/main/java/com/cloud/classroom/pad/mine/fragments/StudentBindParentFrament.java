/*
 * Turns the parent-side bind screen around so that a student binds a parent. It overrides only the
 * hooks: its own listener classes, the parents list, "家长" as the role word in prompts, and
 * bindParent as the request. Layout, input checks and result handling come from
 * ParentBindStudentFrament.
 */
package com.cloud.classroom.pad.mine.fragments;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.BindUserControl;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.BindListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.StudentBindBackListener;
import unnamed.StudentBindClickListener;
import unnamed.StudentBindToggleListener;

/**
 * 亲子绑定：列出已绑定的家长，输入家长的账号、密码和关系后绑定，绑定后刷新用户信息和列表
 */
public class StudentBindParentFrament extends ParentBindStudentFrament {

	public static StudentBindParentFrament newInstance() {
		StudentBindParentFrament fragment = new StudentBindParentFrament();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	protected void setBindListeners(View view) {
		setTitleLeftClick(new StudentBindBackListener(this));
		view.findViewById(R.id.bind_add_button).setOnClickListener(new StudentBindToggleListener(this));
		view.findViewById(R.id.bind_submit_button).setOnClickListener(new StudentBindClickListener(this));
	}

	@Override
	protected void showBindList(BindListAdapter adapter) {
		List<UserModule.ParentsInfo> list = getUserModule().getParentsInfoList();
		adapter.setParentsInfoList(list == null ? new ArrayList<UserModule.ParentsInfo>() : list, getUserModule().getUserType());
	}

	@Override
	protected String boundRole() {
		return "家长";
	}

	@Override
	protected void bind(BindUserControl control, String userId, String account, String password, String relation) {
		control.bindParent(userId, account, password, relation);
	}

	/**
	 * Left empty, so on this screen a list item never opens the unbind dialog.
	 */
	@Override
	public void OnBindUserListItemClick(String userId) {
	}
}
