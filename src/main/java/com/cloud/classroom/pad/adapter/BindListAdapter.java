/*
 * Shows the users bound to the current user: for a student its parents, for a parent its children.
 * userType decides which of the two lists getCount and getView read; each setter replaces one list
 * together with userType and redraws. Each row shows relationship, name and user code and gets a
 * long-click handler built from this adapter and the row's record.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule.ParentsInfo;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindParentLongClickListener;
import unnamed.BindStudentLongClickListener;

public class BindListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BindListAdapter$OnBindUserListItemListener listener;
	//家长->孩子list/孩子->家长list
	private List<UserModule.StudentsInfo> studentInfoList = new ArrayList<UserModule.StudentsInfo>();
	private List<UserModule.ParentsInfo> parentInfoList = new ArrayList<UserModule.ParentsInfo>();
	
	/**
	 * Empty until a setter runs, so getCount reports zero rows.
	 */
	private String userType = "";
	
	public BindListAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		int count = 0;
		// Student counts parentInfoList, Parent counts studentInfoList, and an empty or other type
		// gives 0, so the unselected list never affects the row count.
		if (!TextUtils.isEmpty(userType)) {
			if (userType.equals(UserBeanFactory.Student)) {
				count = parentInfoList.size();
			}
			else if (userType.equals(UserBeanFactory.Parent)) {
				count = studentInfoList.size();
			}
		}
		return count;
	}

	@Override
	public Integer getItem(int position) {
		// Returns the position itself boxed, not a record; the record must be read from the
		// matching list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BindListAdapter$ViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.student_bind_item, null);
			holder = new BindListAdapter$ViewHolder(this);
			holder.text1 = (TextView) convertView.findViewById(R.id.student_pad_bind_class);
			holder.text2 = (TextView) convertView.findViewById(R.id.student_pad_bind_name);
			holder.text3 = (TextView) convertView.findViewById(R.id.student_pad_bind_num);
			convertView.setTag(holder);
		}
		else {
			holder = (BindListAdapter$ViewHolder) convertView.getTag();
		}
		
		// Same branches as getCount, so position indexes the list that was counted.
		if (userType.equals(UserBeanFactory.Student)) {
			//学生---家长视图
			UserModule.ParentsInfo mParentsInfo = parentInfoList.get(position);
			// Every text is set on each draw because a recycled row still holds another person's
			// values.
			holder.text1.setText(CommonUtils.nullToString(mParentsInfo.getRelationShip()));
			holder.text2.setText(CommonUtils.nullToString(mParentsInfo.getUserName()));
			holder.text3.setText(CommonUtils.nullToString(mParentsInfo.getUserCode()));
			//设置长按事件
			convertView.setOnLongClickListener(new BindParentLongClickListener(this, mParentsInfo));
			
		}
		else if (userType.equals(UserBeanFactory.Parent)) {
			//家长---孩子视图
			UserModule.StudentsInfo mStudentsInfo = studentInfoList.get(position);
			holder.text1.setText(CommonUtils.nullToString(mStudentsInfo.getRelationShip()));
			holder.text2.setText(CommonUtils.nullToString(mStudentsInfo.getUserName()));
			holder.text3.setText(CommonUtils.nullToString(mStudentsInfo.getUserCode()));
			//设置长按事件
			convertView.setOnLongClickListener(new BindStudentLongClickListener(this, mStudentsInfo));
		}
		
		return convertView;
	}
	
	public void setParentsInfoList(List<UserModule.ParentsInfo> parentInfoList, String userType) {
		this.parentInfoList = parentInfoList;
		this.userType = userType;
		// The type, not the setter, picks the list: setParentsInfoList(parents, Parent) stores the
		// parents but displays studentInfoList.
		notifyDataSetChanged();
	}
	
	public void setStudentInfoList(List<UserModule.StudentsInfo> studentInfoList, String userType) {
		this.studentInfoList = studentInfoList;
		this.userType = userType;
		notifyDataSetChanged();
	}
	

	 public void setOnBindUserListItemListener(BindListAdapter$OnBindUserListItemListener listener) {
		this.listener = listener; 
	 }

	public static BindListAdapter$OnBindUserListItemListener getOnBindUserListItemListener(BindListAdapter adapter) {
		// Static accessor for code holding only the adapter; null until a listener is set.
		return adapter.listener;
	}
	
	
}
