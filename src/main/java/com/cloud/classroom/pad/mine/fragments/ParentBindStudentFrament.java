/*
 * Binds students to the signed-in parent, in a form that a subclass can reuse for the other
 * direction. setBindListeners, showBindList, boundRole and bind are the hooks that
 * StudentBindParentFrament overrides, while input checks, the progress dialog and result handling
 * stay here. The list is drawn from the cached user module and redrawn when the account-update
 * broadcast arrives. A successful bind or unbind calls getUserInfo. One lazily created
 * BindUserControl serves both bind and unbind, and its task is cancelled in onDestroy.
 */
package com.cloud.classroom.pad.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.BindUserControl;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.BindListAdapter;
import com.cloud.classroom.pad.adapter.BindListAdapter$OnBindUserListItemListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParentBindBackListener;
import unnamed.ParentBindCancelDialogListener;
import unnamed.ParentBindClickListener;
import unnamed.ParentBindToggleListener;

/**
 * 亲子绑定：列出已绑定的学生，输入学生的账号、密码和关系后绑定，绑定后刷新用户信息和列表；长按一项解除绑定。
 * 学生绑定家长的界面(StudentBindParentFrament)与它相同，只换了被绑定的一方
 */
public class ParentBindStudentFrament extends BaseFragment implements BindUserControl.BindUserListener,
		BindListAdapter$OnBindUserListItemListener {

	private LinearLayout bindStateLayout;
	private LinearLayout bindEditLayout;
	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText relationEdit;
	private BindListAdapter adapter;
	private BindUserControl bindUserControl;

	public static ParentBindStudentFrament newInstance() {
		ParentBindStudentFrament fragment = new ParentBindStudentFrament();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_parent_bind_student, container, false);
		initTitleBar(view);
		setTitle("亲子绑定");
		setTitleLeftText("返回");
		bindStateLayout = (LinearLayout) view.findViewById(R.id.bind_state_layout);
		bindEditLayout = (LinearLayout) view.findViewById(R.id.bind_edit_layout);
		accountEdit = (EditText) view.findViewById(R.id.bind_account_edit);
		passwordEdit = (EditText) view.findViewById(R.id.bind_password_edit);
		relationEdit = (EditText) view.findViewById(R.id.bind_relation_edit);
		// Overridable hook called during onCreateView, so a subclass can attach its own listener
		// types to the same three view ids.
		setBindListeners(view);
		adapter = new BindListAdapter(getActivity());
		adapter.setOnBindUserListItemListener(this);
		((ListView) view.findViewById(R.id.bind_listview)).setAdapter(adapter);
		// The list is filled right away from cached user data. The edit form stays hidden until
		// the add button's listener acts.
		showBindList(adapter);
		bindEditLayout.setVisibility(View.GONE);
		// onReceiver redraws the list each time this action arrives.
		registBaseReceiver(new String[] { UserAccountManage.UpdataAccountAction }, false, false);
		return view;
	}

	protected void setBindListeners(View view) {
		setTitleLeftClick(new ParentBindBackListener(this));
		view.findViewById(R.id.bind_add_button).setOnClickListener(new ParentBindToggleListener(this));
		view.findViewById(R.id.bind_submit_button).setOnClickListener(new ParentBindClickListener(this));
	}

	protected void showBindList(BindListAdapter adapter) {
		List<UserModule.StudentsInfo> list = getUserModule().getStudentsInfoList();
		// A null list from the user module becomes an empty list, so the adapter always receives
		// one. The user type goes along with it.
		adapter.setStudentInfoList(list == null ? new ArrayList<UserModule.StudentsInfo>() : list, getUserModule().getUserType());
	}

	/** 被绑定的一方 */
	protected String boundRole() {
		// Appears only in prompt text. For example, an empty account gives "请输入学生的账号".
		return "学生";
	}

	protected void bind(BindUserControl control, String userId, String account, String password, String relation) {
		control.bindStudent(userId, account, password, relation);
	}

	private void submitBind() {
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String relation = relationEdit.getText().toString().trim();
		// Fields are checked in the order account, password, relation. The first empty one gets a
		// toast and no request is sent. Because of trim, input of only spaces counts as empty.
		if (TextUtils.isEmpty(account)) {
			CommonUtils.showShortToast(getActivity(), "请输入" + boundRole() + "的账号");
		} else if (TextUtils.isEmpty(password)) {
			CommonUtils.showShortToast(getActivity(), "请输入" + boundRole() + "的密码");
		} else if (TextUtils.isEmpty(relation)) {
			CommonUtils.showShortToast(getActivity(), "请输入与" + boundRole() + "的关系");
		} else {
			// The progress dialog is opened before the request. Both result callbacks dismiss it.
			showProgressDialog("正在绑定，请稍后...");
			if (bindUserControl == null) {
				bindUserControl = new BindUserControl(getActivity(), this);
			}
			// The bind hook decides whether the request binds a student or a parent.
			bind(bindUserControl, getUserModule().getUserId(), account, password, relation);
		}
	}


	/**
	 * 解除与学生的绑定
	 */
	public void cancelBindStudent(String bindId, String bindCode) {
		showProgressDialog("正在解除绑定，请稍后...");
		if (bindUserControl == null) {
			bindUserControl = new BindUserControl(getActivity(), this);
		}
		// cancelBinding receives the current user id and the bind id.
		bindUserControl.cancelBinding(getUserModule().getUserId(), bindId);
	}

	@Override
	public void OnBindUserListItemClick(String userId) {
		// The dialog listener receives the clicked user id and an empty string.
		showCommitDialog(getActivity(), "提示", "是否解除绑定?", "确定", "取消",
				new ParentBindCancelDialogListener(this, userId, ""));
	}

	@Override
	public void onBindUserFinish(String resultCode, String message) {
		dismissProgressDialog();
		// On success the three inputs are cleared, the form gives way to the list, and the user
		// info is fetched again. On failure the inputs are kept for another try.
		if (resultCode.equals("0")) {
			CommonUtils.showShortToast(getActivity(), "绑定成功");
			accountEdit.setText("");
			passwordEdit.setText("");
			relationEdit.setText("");
			bindEditLayout.setVisibility(View.GONE);
			bindStateLayout.setVisibility(View.VISIBLE);
			getUserInfo();
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	@Override
	public void onUnBindUserFinish(String resultCode, String message) {
		dismissProgressDialog();
		CommonUtils.showShortToast(getActivity(), resultCode.equals("0") ? "解除绑定成功" : message);
		// Only a successful unbind fetches the user info again.
		if (resultCode.equals("0")) {
			getUserInfo();
		}
	}

	/**
	 * Static entry that lets outside listener objects call the private submitBind.
	 */
	public static void submitBind(ParentBindStudentFrament fragment) {
		fragment.submitBind();
	}

	public static LinearLayout getBindStateLayout(ParentBindStudentFrament fragment) {
		return fragment.bindStateLayout;
	}

	public static LinearLayout getBindEditLayout(ParentBindStudentFrament fragment) {
		return fragment.bindEditLayout;
	}

	@Override
	public void onDestroy() {
		if (bindUserControl != null) {
			bindUserControl.cancelTask();
		}
		super.onDestroy();
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void onReceiver(Intent intent) {
		showBindList(adapter);
	}

	@Override
	public void releaseResources() {
	}
}
