/*
 * Lists published homework tasks, each row showing publisher and time, title, the linked resource
 * or else the discipline, a detail link, a delete icon and a submitted count. setDataList replaces
 * the task list, setDeleteState switches delete icons for all rows and refreshes, and getView
 * binds a recycled row through its view holder. Detail and delete clicks go to listener objects
 * built with this adapter and the row's bean; the outside listener set through setListener is
 * reached through the static getListener.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkDetailClickListener;
import unnamed.HomeWorkDeleteClickListener;

/**
 * 发布作业列表adapter
 * 
 */
public class PublishTaskListAdapter extends BaseAdapter{
	
	/**
	 * When true, every row shows its delete icon with a click handler; it changes only through
	 * setDeleteState.
	 */
	private boolean deleteState = false;
	private LayoutInflater inflater;
	private List<PublishTaskBean> taskList;
	private PublishTaskListAdapter$OnPublishHomeWorkListClickListener listener;//给外部使用的按钮事件监听
	
	/**
	 * 调转到作业详情文字
	 */
	private String detailText = "详情";
	
	/**
	 * Fixed at construction; decides for all rows whether the detail text is shown.
	 */
	private boolean showDetail = false;
	
	/**
	 * 构造器
	 * @param context
	 * @param showDetail
	 */
	public PublishTaskListAdapter(Context context, boolean showDetail) {
		taskList = new ArrayList<PublishTaskBean>();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showDetail = showDetail;
	}

	/**
	 * 供点击监听器获取外部监听器
	 */
	public static PublishTaskListAdapter$OnPublishHomeWorkListClickListener getListener(PublishTaskListAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public int getCount() {
		return taskList.size();
	}

	@Override
	public PublishTaskBean getItem(int arg0) {
		return taskList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PublishTaskBean bean = taskList.get(position);
		PublishTaskListAdapter$CousreViewHolder holder;
		
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.teacher_homework_item_resource, null);
			holder = new PublishTaskListAdapter$CousreViewHolder(this);
			holder.taskName = (TextView) convertView.findViewById(R.id.task_teacher_name);
			holder.tasktime = (TextView) convertView.findViewById(R.id.tasktime);
			holder.taskTitle = (TextView) convertView.findViewById(R.id.task_title);
			holder.teacherHomwworkNumber = (TextView) convertView.findViewById(R.id.teacher_homework_number);
			holder.taskdetail = (TextView) convertView.findViewById(R.id.task_teacher_detail);
			holder.homeworkDelete = (ImageView) convertView.findViewById(R.id.homework_delete);
			convertView.setTag(holder);
		} else {
			holder = (PublishTaskListAdapter$CousreViewHolder) convertView.getTag();
		}
		// User A and time T give "A  发布于  T".
		holder.tasktime.setText(CommonUtils.nullToString(bean.getUserName())+"  发布于  "+CommonUtils.nullToString(bean.getCreateTime()));
		holder.taskTitle.setText(CommonUtils.nullToString(bean.getTitle()));
		String tname = CommonUtils.nullToString(bean.getSourceName())+"-"+CommonUtils.nullToString(bean.getCatalogTitle());
		// When both parts are empty only the "-" separator is left, which marks a task with no
		// linked resource; the discipline name is then shown as returned, without nullToString.
		if (tname.equals("-")) {//作业未选择关联资源
			holder.taskName.setText(bean.getDisciplineName());
		} else {//作业有关联资源，显示资源标题
			holder.taskName.setText(tname);
		}
		//是否展示作业打灰详情按钮文字
		if (showDetail) {
			holder.taskdetail.setVisibility(View.VISIBLE);
		} else {
			holder.taskdetail.setVisibility(View.GONE);
		}
		
		//判断是否为草稿
		if (null!=bean.getIsDraft()&&bean.getIsDraft().equals("0")) {
			// Only tasks with isDraft "0" get the detail text set here; for any other value the
			// view keeps the text it already had, from the layout or from the row it showed
			// before.
			holder.taskdetail.setText(detailText);
		}
		/**点击作业列表详情链接事件*/
		holder.taskdetail.setOnClickListener(new HomeWorkDetailClickListener(this, bean));
		/*是否删除*/
		if(deleteState) {
			holder.homeworkDelete.setVisibility(View.VISIBLE);
			holder.homeworkDelete.setOnClickListener(new HomeWorkDeleteClickListener(this, bean));
		} else {
			holder.homeworkDelete.setVisibility(View.GONE);
		}
		/*平板作业中提交的作业本数*/
		if (null!=bean.getHwkNums()&&!bean.getHwkNums().equals("")) {//提交的作业本数不为空
			if (bean.getHwkNums().equals("0")) {
				holder.teacherHomwworkNumber.setVisibility(View.GONE);
			} else {
				holder.teacherHomwworkNumber.setText(bean.getHwkNums());
				holder.teacherHomwworkNumber.setVisibility(View.VISIBLE);
			}
		} else {//提交的作业本数为空
			holder.teacherHomwworkNumber.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * 外部设置作业列表的数据项
	 * @param taskList
	 */
	public void setDataList(List<PublishTaskBean> taskList) {
		// A null list is ignored; otherwise the caller's list is kept by reference, so an empty
		// list clears the rows.
		if (null != taskList) {
			this.taskList = taskList;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置作业本列表删除状态
	 * @param deleteState
	 */
	public void setDeleteState(boolean deleteState) {
		// Refreshes at once so every visible row picks up the new delete icon state.
		this.deleteState = deleteState;
		notifyDataSetChanged();
	}
	
	/**
	 * 设置监听器
	 */
	public void setListener(
			PublishTaskListAdapter$OnPublishHomeWorkListClickListener listener) {
		this.listener = listener;
	}
	
}
