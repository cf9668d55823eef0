/*
 * Lists the linked accounts for switching, showing each one's avatar and name.
 * setLinkedAccountList ignores null and otherwise replaces the list and refreshes. Each bind sets
 * both the image and the name, so recycled rows show the right account.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.UserModule.LinkedAccount;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号：关联账号列表，每项显示头像和姓名
 */
public class SwitchAccountListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 until a non-null list is set.
	 */
	private List<LinkedAccount> linkedAccounts = new ArrayList<LinkedAccount>();

	public SwitchAccountListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setLinkedAccountList(List<LinkedAccount> linkedAccountList) {
		if (linkedAccountList != null) {
			linkedAccounts = linkedAccountList;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return linkedAccounts.size();
	}

	@Override
	public Object getItem(int position) {
		return linkedAccounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reuses the row layout of the class-zone student list, whose logo and name views are
			// filled below.
			convertView = inflater.inflate(R.layout.classzone_student_item, null);
		}
		LinkedAccount linkedAccount = linkedAccounts.get(position);
		// The avatar loads from the account's logo URL with R.drawable.user_head_default as the
		// default image. The last argument is passed through unchanged.
		UrlImageViewHelper.setUrlDrawable((ImageView) convertView.findViewById(R.id.classzone_student_logo),
				linkedAccount.getLinkedLogoUrl(), R.drawable.user_head_default, 2);
		((TextView) convertView.findViewById(R.id.classzone_student_name)).setText(CommonUtils.nullToString(linkedAccount
				.getLinkedUserName()));
		return convertView;
	}
}
