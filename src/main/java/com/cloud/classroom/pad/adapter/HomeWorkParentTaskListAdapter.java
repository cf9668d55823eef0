/*
 * Binds a list of published tasks to list rows: setDataList swaps in the list, and getView
 * inflates or recycles a row, caches its child views in a BriefInformationViewHolder stored as the
 * view tag, and fills them from one PublishTaskBean. Each row's expanded or collapsed state is
 * read from the bean, so it stays with the task when views are recycled. Click handlers for the
 * detail button, the arrow and the attachment grid are built with this adapter and the task or its
 * attachments. Attachment clicks are routed by onAttachBeanClick, by file type, to the listener
 * set through setOnAttachBeanClickListener.
 */
package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.pad.ui.AttachBeanClickListener;
import android.app.Activity;
import android.app.Service;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.homework.HomeWorkConfig;
import com.cloud.classroom.pad.ui.AttachBeanClickListener.OnAttachBeanClickListener;
import com.cloud.classroom.pad.ui.AttachBeanSmallGridLayout;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParentAttachClickListener;
import unnamed.ParentTaskClickListener;
import unnamed.ParentTaskExpandListener;

/**
 * 主页家长任务
 */
public class HomeWorkParentTaskListAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 before any data is set; setDataList replaces it by
	 * reference.
	 */
	private List<PublishTaskBean> taskList = new ArrayList<PublishTaskBean>();
	private LayoutInflater inflater;
	private Activity activity;

	/**
	 * Optional receiver of attachment clicks; while it is null, onAttachBeanClick does nothing.
	 */
	private AttachBeanClickListener.OnAttachBeanClickListener attachBeanClickListener;

	/**
	 * The inflater is obtained once from the activity's system services and reused for every row.
	 */
	public HomeWorkParentTaskListAdapter(Activity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}

	/** 获取适配器所属的Activity **/
	public static Activity getActivity(HomeWorkParentTaskListAdapter adapter) {
		return adapter.activity;
	}

	/** 获取点击附件监听器 **/
	public static AttachBeanClickListener.OnAttachBeanClickListener getAttachBeanClickListener(
			HomeWorkParentTaskListAdapter adapter) {
		return adapter.attachBeanClickListener;
	}

	/**
	 * A null list is ignored and the previous data stays. Otherwise the given list object itself
	 * is kept, so later changes the caller makes to it show up at the next refresh.
	 */
	public void setDataList(List<PublishTaskBean> dataList) {
		if (dataList != null) {
			this.taskList = dataList;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return taskList.size();
	}

	@Override
	public PublishTaskBean getItem(int position) {
		return taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not follow a task when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PublishTaskBean mTask = taskList.get(position);
		// convertView为null的时候初始化convertView。
		HomeWorkParentTaskListAdapter$BriefInformationViewHolder briefInformationViewHolder;
		// On first use a row is inflated and each child view is looked up once. The holder is
		// stored as the tag so that a recycled convertView skips all the findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_homework_task, null);
			briefInformationViewHolder = new HomeWorkParentTaskListAdapter$BriefInformationViewHolder(this);

			briefInformationViewHolder.taskTitle = (TextView) convertView
					.findViewById(R.id.task_title_text);
			briefInformationViewHolder.taskTitleAttachement = (TextView) convertView
					.findViewById(R.id.task_title_attachement);
			briefInformationViewHolder.taskAttribute1 = (TextView) convertView
					.findViewById(R.id.task_attribute1);
			briefInformationViewHolder.taskAttribute2 = (TextView) convertView
					.findViewById(R.id.task_attribute2);
			briefInformationViewHolder.taskAttribute3 = (TextView) convertView
					.findViewById(R.id.task_attribute3);
			briefInformationViewHolder.taskState1 = (TextView) convertView
					.findViewById(R.id.task_state1);
			briefInformationViewHolder.taskState2 = (TextView) convertView
					.findViewById(R.id.task_state2);
			briefInformationViewHolder.taskStateView1 = (RelativeLayout) convertView
					.findViewById(R.id.task_state_bg1);
			briefInformationViewHolder.taskStateView2 = (RelativeLayout) convertView
					.findViewById(R.id.task_state_bg2);
			briefInformationViewHolder.homeWorkArrow = (ImageView) convertView
					.findViewById(R.id.home_work_arrow);

			briefInformationViewHolder.taskTextbook = (TextView) convertView
					.findViewById(R.id.homework_textbook);
			briefInformationViewHolder.taskChapter = (TextView) convertView
					.findViewById(R.id.homework_chapter);
			briefInformationViewHolder.taskContent = (TextView) convertView
					.findViewById(R.id.homework_content);
			briefInformationViewHolder.taskTopicDetails = (Button) convertView
					.findViewById(R.id.task_topic_details);
			briefInformationViewHolder.mAttachBeanSmallGridLayout = (AttachBeanSmallGridLayout) convertView
					.findViewById(R.id.screban_shot_gridview);
			briefInformationViewHolder.taskDetailExpend = (LinearLayout) convertView
					.findViewById(R.id.task_detail_expend);
			convertView.setTag(briefInformationViewHolder);
		} else {
			briefInformationViewHolder = (HomeWorkParentTaskListAdapter$BriefInformationViewHolder) convertView
					.getTag();
		}

		// With isDraft "0" the row shows the publisher name and the creation time formatted as
		// yyyy-MM-dd, in grey. With "1" it shows a fixed label in red. The comparison calls equals
		// on the field, so it must not be null.
		if (mTask.getIsDraft().equals("0")) {
			briefInformationViewHolder.taskAttribute1.setTextColor(Color
					.parseColor("#999999"));
			briefInformationViewHolder.taskAttribute1.setText(CommonUtils
					.nullToString(mTask.getUserName())
					+ "  \u53d1\u5e03\u4e8e  "
					+ CommonUtils.formatStringPattern(mTask.getCreateTime(),
							"yyyy-MM-dd"));
		} else if (mTask.getIsDraft().equals("1")) {
			briefInformationViewHolder.taskAttribute1.setText("\u672a\u53d1\u5e03");
			briefInformationViewHolder.taskAttribute1.setTextColor(Color
					.parseColor("#ff0000"));
		}
		// Joins the name HomeWorkConfig gives for the task type and the discipline name, with two
		// spaces between them.
		briefInformationViewHolder.taskAttribute2.setText(HomeWorkConfig.getHomeWorkName(mTask.getTaskType()) + "  "
				+ mTask.getDisciplineName());
		// 状态一
		if (!TextUtils.isEmpty(mTask.getFinishDate())) {
			// The deadline line is shown only when finishDate is non-empty; otherwise it is set to
			// GONE so it takes no space.
			briefInformationViewHolder.taskAttribute3.setText(CommonUtils
					.nullToString("\u622a\u6b62\u65f6\u95f4:" + mTask.getFinishDate()));
			briefInformationViewHolder.taskAttribute3.setVisibility(View.VISIBLE);
		} else {
			briefInformationViewHolder.taskAttribute3.setVisibility(View.GONE);
		}

		// 状态二
		briefInformationViewHolder.taskState2.setText("");
		// The text was cleared just above, so a recycled row never keeps the previous task's state
		// when status is null, empty or a code other than "0" to "3". In that case only the text
		// colour may carry over.
		if (mTask.getStatus() != null && !mTask.getStatus().equals("")) {
			if (mTask.getStatus().equals("0")) {
				briefInformationViewHolder.taskState2.setTextColor(Color
						.parseColor("#ff0000"));
				briefInformationViewHolder.taskState2.setText(CommonUtils
						.nullToString("\u5f85\u505a"));
			} else if (mTask.getStatus().equals("1")) {
				briefInformationViewHolder.taskState2.setTextColor(Color
						.parseColor("#999999"));
				briefInformationViewHolder.taskState2.setText(CommonUtils
						.nullToString("\u5df2\u63d0\u4ea4"));
			} else if (mTask.getStatus().equals("2")) { // 需订正
				briefInformationViewHolder.taskState2.setTextColor(Color
						.parseColor("#ff0000"));
				briefInformationViewHolder.taskState2.setText(CommonUtils
						.nullToString("\u9700\u8ba2\u6b63"));
			} else if (mTask.getStatus().equals("3")) {
				briefInformationViewHolder.taskState2.setTextColor(Color
						.parseColor("#68bf34"));
				// For status "3" the score gets a prefix chosen by task type: type 3 and type 2
				// each have their own fixed label, and any other type shows the score alone. For
				// example, type 1 with score "85" shows just 85.
				String score = mTask.getScore();
				if(mTask.getTaskType()==3){
					briefInformationViewHolder.taskState2.setText("\u8bc4\u5206:"
							+ CommonUtils.nullToString(score));
				}else if(mTask.getTaskType()==2){
					briefInformationViewHolder.taskState2.setText("\u6b63\u786e\u7387:"
							+ CommonUtils.nullToString(score));
				}else{
					briefInformationViewHolder.taskState2
							.setText(CommonUtils.nullToString(score));
				}
			}
		}
		// 状态三
		briefInformationViewHolder.taskState1.setTextColor(Color
				.parseColor("#68bf34"));
		// The student name is written on every bind, always in the same green.
		briefInformationViewHolder.taskState1.setText(CommonUtils
				.nullToString(mTask.getStudentName()));

		// Expansion is a flag on the bean, so a recycled view shows each task's own state. The
		// detail block is filled only when the task is expanded.
		if (mTask.isExpend()) {// 当前是否为展开状态 true 为展开 false 为收缩
			briefInformationViewHolder.homeWorkArrow
					.setImageResource(R.drawable.arrow_up);
			briefInformationViewHolder.taskDetailExpend
					.setVisibility(View.VISIBLE);

			if (TextUtils.isEmpty(mTask.getChapter())) {
				briefInformationViewHolder.taskChapter
						.setVisibility(View.GONE);
			} else {
				briefInformationViewHolder.taskChapter
						.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(mTask.getSourceName())) {
				briefInformationViewHolder.taskTextbook
						.setVisibility(View.GONE);
			} else {
				briefInformationViewHolder.taskTextbook
						.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(mTask.getContent())) {
				briefInformationViewHolder.taskContent.setVisibility(View.GONE);
			} else {
				briefInformationViewHolder.taskContent.setVisibility(View.VISIBLE);;
			}
			// Whether the chapter line is visible depends on getChapter being non-empty, but its
			// text comes from getCatalogTitle.
			if (!TextUtils.isEmpty(mTask.getChapter())) {
				briefInformationViewHolder.taskChapter.setVisibility(View.VISIBLE);
				briefInformationViewHolder.taskChapter.setText("\u7ae0\u8282:"
						+ CommonUtils.nullToString(mTask.getCatalogTitle()));
			} else {
				briefInformationViewHolder.taskChapter.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mTask.getSourceName())) {
				briefInformationViewHolder.taskTextbook.setVisibility(View.VISIBLE);
				briefInformationViewHolder.taskTextbook.setText(CommonUtils
						.nullToString("\u8bfe\u672c:" + mTask.getSourceName()));
			} else {
				briefInformationViewHolder.taskTextbook.setVisibility(View.GONE);
			}
			briefInformationViewHolder.taskContent.setText(CommonUtils
					.nullToString(mTask.getContent()));

			// The detail button is hidden first so a recycled row does not keep it. It is shown
			// for type 2 when published (isDraft "0"), or for type 3 when the chapter line is
			// visible, which means getChapter is non-empty. That second test relies on the chapter
			// visibility set just above.
			briefInformationViewHolder.taskTopicDetails.setVisibility(View.GONE);
			if (mTask.getTaskType() == 2 && mTask.getIsDraft().equals("0")) {
				briefInformationViewHolder.taskTopicDetails
						.setVisibility(View.VISIBLE);
				briefInformationViewHolder.taskTopicDetails.setText("\u5ba2\u89c2\u9898\u76ee");
			} else if (mTask.getTaskType() == 3 && briefInformationViewHolder.taskChapter.getVisibility()==View.VISIBLE) {
				briefInformationViewHolder.taskTopicDetails
						.setVisibility(View.VISIBLE);
				briefInformationViewHolder.taskTopicDetails.setText("\u8bc4\u6d4b\u9898\u76ee");
			}
			// The listener is attached whether or not the button is visible, and it holds the task
			// currently bound to this row.
			briefInformationViewHolder.taskTopicDetails
					.setOnClickListener(new ParentTaskClickListener(this, mTask));
		} else {
			briefInformationViewHolder.homeWorkArrow
					.setImageResource(R.drawable.arrow_down);
			briefInformationViewHolder.taskDetailExpend
					.setVisibility(View.GONE);
		}

		// Exactly one of the two title views is visible: the attachment variant when the task has
		// at least one attachment, and the plain one otherwise.
		final List<AttachBean> attachBeanList = mTask.getAttachBeanList();
		if (attachBeanList.size() > 0) {
			briefInformationViewHolder.taskTitle.setVisibility(View.GONE);
			briefInformationViewHolder.taskTitleAttachement
					.setVisibility(View.VISIBLE);
			briefInformationViewHolder.taskTitleAttachement.setText(CommonUtils
					.nullToString(mTask.getTitle()));
		} else {
			briefInformationViewHolder.taskTitle.setVisibility(View.VISIBLE);
			briefInformationViewHolder.taskTitleAttachement
					.setVisibility(View.GONE);
			briefInformationViewHolder.taskTitle.setText(CommonUtils
					.nullToString(mTask.getTitle()));
		}
		// The grid and its click listener are reset on every bind, so a recycled row shows this
		// task's attachments and not the previous task's.
		briefInformationViewHolder.mAttachBeanSmallGridLayout
				.setAttachBeanList(attachBeanList, true);
		// 附件点击
		briefInformationViewHolder.mAttachBeanSmallGridLayout
				.setListener(new ParentAttachClickListener(
						HomeWorkParentTaskListAdapter.this, attachBeanList));
		// The arrow listener is rebuilt on each bind with the current task, so a click acts on the
		// bean now shown in the row.
		briefInformationViewHolder.homeWorkArrow
				.setOnClickListener(new ParentTaskExpandListener(this,
						mTask));
		return convertView;
	}

	/** 附件点击处理 **/
	public void onAttachBeanClick(List<AttachBean> attachBeanList, int position) {
		// position indexes the given attachment list and must be in range. An image or sound is
		// passed on together with the subset of same-type attachments from
		// CommonUtils.getAttachTypeList. Any other fileType is passed on alone as a file.
		final AttachBean bean = attachBeanList.get(position);
		if (bean.getFileType().equals("image")) {// 图片
			if (attachBeanClickListener != null) {
				attachBeanClickListener.onImgaeAttachBean(
						CommonUtils.getAttachTypeList(attachBeanList, "image"),
						bean);
			}
		} else if (bean.getFileType().equals("sound")) {// 音频
			if (attachBeanClickListener != null) {
				attachBeanClickListener.onAudioAttachBean(
						CommonUtils.getAttachTypeList(attachBeanList, "sound"),
						bean);
			}
		} else {
			if (attachBeanClickListener != null) {
				attachBeanClickListener.onFileAttachBean(bean);
			}
		}
	}

	/** 恢复所有任务为收缩状态 **/
	public void restPublishTaskBeanState() {
		// Only clears the flags on the beans and does not call notifyDataSetChanged, so visible
		// rows keep their look until the caller refreshes the list.
		for (PublishTaskBean task : taskList) {
			task.setExpend(false);
		}
	}

	/** 设置点击附件监听器 **/
	public void setOnAttachBeanClickListener(
			AttachBeanClickListener.OnAttachBeanClickListener attachBeanClickListener) {
		this.attachBeanClickListener = attachBeanClickListener;
	}
}
