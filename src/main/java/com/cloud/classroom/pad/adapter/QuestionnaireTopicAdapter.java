/*
 * Lists questionnaire topics by their content. In editable mode it adds one trailing row labelled
 * for adding a topic and gives each topic row a delete icon. getCount and getView share the rule
 * that this extra row sits at index topicList.size(). Delete clicks go to a listener object built
 * with this adapter and the topic, and the outside listener is reached through the static
 * getListener.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.QuestionnaireTopicDeleteClickListener;

public class QuestionnaireTopicAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	
	private QuestionnaireTopicAdapter$OnQuestionnaireTopicDeleteClickListener listener;

	private boolean editable = false;

	private ArrayList<TopicBean> topicList = new ArrayList<TopicBean>();

	public QuestionnaireTopicAdapter(Context context, boolean editable) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.editable = editable;
	}

	/**
	 * 供点击监听器获取外部监听器
	 */
	public static QuestionnaireTopicAdapter$OnQuestionnaireTopicDeleteClickListener getListener(QuestionnaireTopicAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public int getCount() {
		// With 3 topics there are 4 rows when editable (indexes 0 to 2 for topics, 3 for the add
		// row) and 3 rows otherwise.
		return editable ? (topicList.size() + 1) : topicList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, boxed, rather than a topic.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		QuestionnaireTopicAdapter$ViewHolder holder;
		
		if (null == arg1) {
			arg1 = inflater.inflate(R.layout.questionnaire_topic_item, null);
			holder = new QuestionnaireTopicAdapter$ViewHolder(this);
			holder.title = (TextView) arg1.findViewById(R.id.topic_title);
			holder.delete = (ImageView) arg1.findViewById(R.id.topic_delete);
			arg1.setTag(holder);
		} else {
			holder = (QuestionnaireTopicAdapter$ViewHolder) arg1.getTag();
		}
		// Hidden first because a recycled row may have shown a topic's delete icon; only topic
		// rows in editable mode turn it back on.
		holder.delete.setVisibility(View.GONE);
		if (editable) {
			final TopicBean topic;
			//最后一项为增加题目
			if (arg0 == topicList.size()) {
				holder.title.setText(CommonUtils.nullToString("新增题目"));
			} else {
				topic = topicList.get(arg0);
				holder.title.setText(CommonUtils.nullToString(topic.getContent()));
				holder.delete.setVisibility(View.VISIBLE);
				holder.delete.setOnClickListener(new QuestionnaireTopicDeleteClickListener(this, topic));
			}			
		} else {
			final TopicBean topic = topicList.get(arg0);
			holder.title.setText(CommonUtils.nullToString(topic.getContent()));
		}		
		return arg1;
	}
	
	public void setOnQuestionnaireTopicDeleteClickListener(
			QuestionnaireTopicAdapter$OnQuestionnaireTopicDeleteClickListener listener) {
		this.listener = listener;
	}

	public void setTopicBeanList(ArrayList<TopicBean> topicList) {
		// Stored by reference with no null check, and getCount reads its size.
		this.topicList = topicList;
		notifyDataSetChanged();
	}
	
}
