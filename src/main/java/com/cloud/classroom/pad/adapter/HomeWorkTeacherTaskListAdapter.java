/*
 * Binds a list of PublishTaskBean tasks to teacher rows. getView inflates or reuses a row, fills
 * its holder with title, publisher, subject and deadline, then shows class progress: either the
 * counts of students who have not done or have submitted the task, or a finished mark. The detail
 * block, including the 查看题目 button, is filled only when the bean's expand flag is set. setDataList
 * swaps in data and triggers a redraw, while restPublishTaskBeanState clears the expand flags.
 * onAttachBeanClick routes attachment taps by file type to the callback given to
 * setOnAttachBeanClickListener.
 */
package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.pad.ui.AttachBeanClickListener;
import android.app.Activity;
import android.content.Context;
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

import unnamed.TeacherTaskClickListener;
import unnamed.TeacherAttachClickListener;
import unnamed.TeacherTaskExpandListener;

public class HomeWorkTeacherTaskListAdapter extends BaseAdapter {
	/** 上下文实例 **/
	private Activity activity;
	/**
	 * Starts empty, so getCount is 0 until setDataList supplies a list. That method replaces this
	 * reference rather than copying into it.
	 */
	private List<PublishTaskBean> taskList = new ArrayList<PublishTaskBean>();
	/** 附件事件回调 **/
	private AttachBeanClickListener.OnAttachBeanClickListener attachBeanClickListener;
	private LayoutInflater inflater;

	public HomeWorkTeacherTaskListAdapter(Activity activity) {
		super();
		this.activity = activity;
		// The inflater is taken from the activity's LAYOUT_INFLATER_SERVICE, so rows inflate with
		// the activity's theme.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * These static accessors take the adapter as an argument, letting code outside the class read
	 * the private activity and callback. The callback stays null until
	 * setOnAttachBeanClickListener is called.
	 */
	public static Activity getActivity(HomeWorkTeacherTaskListAdapter adapter) {
		return adapter.activity;
	}

	public static AttachBeanClickListener.OnAttachBeanClickListener getAttachBeanClickListener(
			HomeWorkTeacherTaskListAdapter adapter) {
		return adapter.attachBeanClickListener;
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
		// Ids are just positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so any property set in only some branches keeps the value the reused
		// row had for its previous task.
		final PublishTaskBean mIvConversationBean = taskList.get(position);
		HomeWorkTeacherTaskListAdapter$BriefInformationViewHolder briefInformationViewHolder = null;
		// Only a new row is inflated and searched with findViewById. Its holder goes into the view
		// tag and is read back when the list reuses the row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.interval_study_teacher_list_item_layout, null);
			briefInformationViewHolder = new HomeWorkTeacherTaskListAdapter$BriefInformationViewHolder(this);
			briefInformationViewHolder.taskTitle = (TextView) convertView.findViewById(R.id.taskTitle);
			briefInformationViewHolder.taskTitleAttachement = (TextView) convertView
					.findViewById(R.id.taskTitleAttachement);
			briefInformationViewHolder.taskAttribute1 = (TextView) convertView.findViewById(R.id.taskAttribute1);
			briefInformationViewHolder.taskAttribute2 = (TextView) convertView.findViewById(R.id.taskAttribute2);
			briefInformationViewHolder.taskAttribute3 = (TextView) convertView.findViewById(R.id.taskAttribute3);
			briefInformationViewHolder.taskState1 = (TextView) convertView.findViewById(R.id.taskState1);
			briefInformationViewHolder.taskState2 = (TextView) convertView.findViewById(R.id.taskState2);
			briefInformationViewHolder.taskStateView1 = (RelativeLayout) convertView
					.findViewById(R.id.taskStateView1);
			briefInformationViewHolder.taskStateView2 = (RelativeLayout) convertView
					.findViewById(R.id.taskStateView2);
			briefInformationViewHolder.homeWorkArrow = (ImageView) convertView.findViewById(R.id.homeWorkArrow);
			briefInformationViewHolder.taskTextbook = (TextView) convertView.findViewById(R.id.taskTextbook);
			briefInformationViewHolder.taskStateViewLine = convertView
					.findViewById(R.id.taskStateViewLine);
			briefInformationViewHolder.taskChapter = (TextView) convertView.findViewById(R.id.taskChapter);
			briefInformationViewHolder.taskContent = (TextView) convertView.findViewById(R.id.taskContent);
			briefInformationViewHolder.taskTopicDetails = (Button) convertView.findViewById(R.id.taskTopicDetails);
			briefInformationViewHolder.mAttachBeanSmallGridLayout = (AttachBeanSmallGridLayout) convertView
					.findViewById(R.id.listItemAttach);
			briefInformationViewHolder.taskDetailExpend = (LinearLayout) convertView
					.findViewById(R.id.taskDetailExpend);
			convertView.setTag(briefInformationViewHolder);
		} else {
			briefInformationViewHolder = (HomeWorkTeacherTaskListAdapter$BriefInformationViewHolder) convertView.getTag();
		}
		// 作业题目
		briefInformationViewHolder.taskTitle.setText(CommonUtils.nullToString(mIvConversationBean.getTitle()));
		// 发布人,发布时间
		if (mIvConversationBean.getIsDraft().equals("0")) {
			// A published task (isDraft "0") shows the publisher and the creation date as
			// yyyy-MM-dd in grey. A draft ("1") shows 未发布 in red. getIsDraft must not return null,
			// because equals is called on its result.
			briefInformationViewHolder.taskAttribute1.setTextColor(Color.parseColor("#999999"));
			briefInformationViewHolder.taskAttribute1
					.setText(CommonUtils.nullToString(mIvConversationBean.getUserName()) + "  发布于  "
							+ CommonUtils.formatStringPattern(mIvConversationBean.getCreateTime(), "yyyy-MM-dd"));
		} else if (mIvConversationBean.getIsDraft().equals("1")) {
			briefInformationViewHolder.taskAttribute1.setText("未发布");
			briefInformationViewHolder.taskAttribute1.setTextColor(Color.parseColor("#ff0000"));
		}

		// 学科，作业类型
		briefInformationViewHolder.taskAttribute2.setText(HomeWorkConfig.getHomeWorkName(mIvConversationBean
				.getTaskType()) + "  " + mIvConversationBean.getDisciplineName());
		// 截止时间
		if (!TextUtils.isEmpty(mIvConversationBean.getFinishDate())) {
			// The deadline is shown only when getFinishDate is non-empty, and hidden otherwise so
			// a reused row does not keep an earlier date.
			briefInformationViewHolder.taskAttribute3
					.setText(CommonUtils.nullToString("截止时间:" + mIvConversationBean.getFinishDate()));
			briefInformationViewHolder.taskAttribute3.setVisibility(View.VISIBLE);
		} else {
			briefInformationViewHolder.taskAttribute3.setVisibility(View.GONE);
		}
		// 状态
		if (mIvConversationBean.getTaskStatus().equals("0")) {
			// 未完成
			briefInformationViewHolder.taskStateView1.setVisibility(View.VISIBLE);
			// Status "0" shows both state blocks and the divider between them. With getNohwkNums
			// of 5 and getHwkNums of 20, the texts read 未做5人 in red and 已提交20人 in grey.
			// getTaskStatus must not return null.
			briefInformationViewHolder.taskStateViewLine.setVisibility(View.VISIBLE);
			briefInformationViewHolder.taskState1.setTextColor(Color.parseColor("#ff0000"));
			briefInformationViewHolder.taskState1.setText(CommonUtils.nullToString("未做"
					+ mIvConversationBean.getNohwkNums() + "人"));
			briefInformationViewHolder.taskStateView2.setVisibility(View.VISIBLE);
			briefInformationViewHolder.taskState2.setTextColor(Color.parseColor("#999999"));
			briefInformationViewHolder.taskState2.setText(CommonUtils.nullToString("已提交"
					+ mIvConversationBean.getHwkNums() + "人"));
		} else if (mIvConversationBean.getTaskStatus().equals("1")) {
			// 完成
			briefInformationViewHolder.taskStateView1.setVisibility(View.GONE);
			// Status "1" hides the first block and the divider and shows only the second block,
			// reading 完结 in green.
			briefInformationViewHolder.taskStateView2.setVisibility(View.VISIBLE);
			briefInformationViewHolder.taskStateViewLine.setVisibility(View.GONE);
			briefInformationViewHolder.taskState2.setTextColor(Color.parseColor("#68bf34"));
			briefInformationViewHolder.taskState2.setText(CommonUtils.nullToString("完结"));
		}

		// The expand flag is stored on the bean, so each task keeps its own expanded state when
		// rows are recycled. The arrow image switches between up and down to match.
		if (mIvConversationBean.isExpend()) {
			briefInformationViewHolder.homeWorkArrow.setImageResource(R.drawable.list_item_up_arrow);
			briefInformationViewHolder.taskDetailExpend.setVisibility(View.VISIBLE);
			// 课本,章节
			if (TextUtils.isEmpty(mIvConversationBean.getChapter())) {
				briefInformationViewHolder.taskChapter.setVisibility(View.GONE);
			} else {
				briefInformationViewHolder.taskChapter.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(mIvConversationBean.getSourceName())) {
				briefInformationViewHolder.taskTextbook.setVisibility(View.GONE);
			} else {
				briefInformationViewHolder.taskTextbook.setVisibility(View.VISIBLE);
			}

			// 任务内容
			if (TextUtils.isEmpty(mIvConversationBean.getContent())) {
				briefInformationViewHolder.taskContent.setVisibility(View.GONE);
			} else {
				briefInformationViewHolder.taskContent.setVisibility(View.VISIBLE);
			}
			// The chapter and textbook lines are set again here together with their text. The
			// chapter line shows 章节: followed by getCatalogTitle, while getChapter only decides
			// whether it is visible.
			if (!TextUtils.isEmpty(mIvConversationBean.getChapter())) {
				briefInformationViewHolder.taskChapter.setVisibility(View.VISIBLE);
				briefInformationViewHolder.taskChapter.setText("章节:"
						+ CommonUtils.nullToString(mIvConversationBean.getCatalogTitle()));
			} else {
				briefInformationViewHolder.taskChapter.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mIvConversationBean.getSourceName())) {
				briefInformationViewHolder.taskTextbook.setVisibility(View.VISIBLE);
				briefInformationViewHolder.taskTextbook.setText(CommonUtils.nullToString("课本:"
						+ mIvConversationBean.getSourceName()));
			} else {
				briefInformationViewHolder.taskTextbook.setVisibility(View.GONE);
			}
			// The content text is set even when empty, because its visibility was decided above.
			briefInformationViewHolder.taskContent.setText(CommonUtils.nullToString(mIvConversationBean.getContent()));
			// Within the expanded branch, the button is reset to GONE before the type checks, so a
			// reused row does not keep a button from an earlier task. Type 2 needs a published
			// task; other types, apart from type 3, leave the button hidden.
			briefInformationViewHolder.taskTopicDetails.setVisibility(View.GONE);
			if (mIvConversationBean.getTaskType() == 2 && mIvConversationBean.getIsDraft().equals("0")) {
				briefInformationViewHolder.taskTopicDetails.setVisibility(View.VISIBLE);
				briefInformationViewHolder.taskTopicDetails.setText("查看题目");
			} else if (mIvConversationBean.getTaskType() == 3) {
				// For type 3, the check reads the chapter line's visibility instead of the bean.
				// It must therefore stay after the chapter visibility is set above, where the line
				// is visible exactly when getChapter is non-empty.
				if (briefInformationViewHolder.taskChapter.getVisibility() == View.VISIBLE) {
					briefInformationViewHolder.taskTopicDetails.setVisibility(View.VISIBLE);
					briefInformationViewHolder.taskTopicDetails.setText("查看题目");
				}
			}
			// A new listener is built on each expanded bind so it carries the current row's bean.
			briefInformationViewHolder.taskTopicDetails.setOnClickListener(new TeacherTaskClickListener(this,
					mIvConversationBean));
		} else {
			// A collapsed row hides the detail block, and none of the detail fields or the button
			// are touched here.
			briefInformationViewHolder.homeWorkArrow.setImageResource(R.drawable.list_item_down_arrow);
			briefInformationViewHolder.taskDetailExpend.setVisibility(View.GONE);
		}
		// getAttachBeanList must return a non-null list. With one or more attachments, the title
		// moves to taskTitleAttachement; otherwise taskTitle shows it, so only one of the two is
		// visible.
		List<AttachBean> attachBeans = mIvConversationBean.getAttachBeanList();
		if (attachBeans.size() > 0) {
			briefInformationViewHolder.taskTitle.setVisibility(View.GONE);
			briefInformationViewHolder.taskTitleAttachement.setVisibility(View.VISIBLE);
			briefInformationViewHolder.taskTitleAttachement.setText(CommonUtils.nullToString(mIvConversationBean
					.getTitle()));
		} else {
			briefInformationViewHolder.taskTitle.setVisibility(View.VISIBLE);
			briefInformationViewHolder.taskTitleAttachement.setVisibility(View.GONE);
			briefInformationViewHolder.taskTitle.setText(CommonUtils.nullToString(mIvConversationBean.getTitle()));
		}
		// The grid gets this task's attachments and a fresh listener on every bind, so taps in a
		// reused row refer to the current task.
		briefInformationViewHolder.mAttachBeanSmallGridLayout.setAttachBeanList(attachBeans, true);
		briefInformationViewHolder.mAttachBeanSmallGridLayout.setListener(new TeacherAttachClickListener(this,
				attachBeans));

		// The arrow listener is rebuilt per bind so it holds the current bean.
		briefInformationViewHolder.homeWorkArrow.setOnClickListener(new TeacherTaskExpandListener(this,
				mIvConversationBean));
		return convertView;
	}

	/**
	 * This clears the expand flag on every bean but does not redraw. The caller must call
	 * notifyDataSetChanged for the rows to collapse.
	 */
	public void restPublishTaskBeanState() {
		for (PublishTaskBean entity : taskList) {
			entity.setExpend(false);
		}
	}

	/**
	 * 重置数据
	 * */
	public void setDataList(List<PublishTaskBean> notifyList) {
		// Null input is ignored and the old list stays. Otherwise the caller's list is kept by
		// reference and the list is redrawn.
		if (notifyList != null) {
			this.taskList = notifyList;
			notifyDataSetChanged();
		}
	}

	/**
	 * 附件点击事件
	 */
	public void onAttachBeanClick(List<AttachBean> mAttachBeans, int index) {
		// index must be within mAttachBeans, and getFileType must not return null. Image and sound
		// taps pass the list that getAttachTypeList returns for that type together with the tapped
		// bean; any other type passes only the bean. Without a callback, nothing happens.
		AttachBean mAttachBean = mAttachBeans.get(index);
		if (mAttachBean.getFileType().equals("image")) {
			// 图片类型附件
			if (attachBeanClickListener != null) {
				attachBeanClickListener.onImgaeAttachBean(
						CommonUtils.getAttachTypeList(mAttachBeans, "image"), mAttachBean);
			}
		} else if (mAttachBean.getFileType().equals("sound")) {
			// 音频类型附件
			if (attachBeanClickListener != null) {
				attachBeanClickListener.onAudioAttachBean(
						CommonUtils.getAttachTypeList(mAttachBeans, "sound"), mAttachBean);
			}
		} else {
			if (attachBeanClickListener != null) {
				// 其它类型文件
				attachBeanClickListener.onFileAttachBean(mAttachBean);
			}
		}
	}

	/**
	 * onAttachBeanClick reads this field on each tap, so the callback can be set or replaced at
	 * any time. Passing null disables attachment taps.
	 */
	public void setOnAttachBeanClickListener(AttachBeanClickListener.OnAttachBeanClickListener attachBeanClickListener) {
		this.attachBeanClickListener = attachBeanClickListener;
	}
}
