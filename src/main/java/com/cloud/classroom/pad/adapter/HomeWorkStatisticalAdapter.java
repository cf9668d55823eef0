/*
 * Lists homework questions with a correct count and a wrong count for each one, one row per
 * TopicBean. setTopicList supplies the questions and the number of submitters together, then
 * refreshes. getView derives each row's two numbers from that pair.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业统计结果：每道题答对、答错的人数。statNum 是答对的人数，totalNum 是交了作业的人数。
 */
public class HomeWorkStatisticalAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TopicBean> topicList = new ArrayList<TopicBean>();
	/**
	 * The number of submitters, shared by every row; each row's wrong count is derived from it.
	 */
	private int totalNum = 0;

	public HomeWorkStatisticalAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference without copying it, so the list must be non-null
	 * because getCount calls size() on it.
	 */
	public void setTopicList(List<TopicBean> topicList, int totalNum) {
		this.topicList = topicList;
		this.totalNum = totalNum;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_homework_statistical, null);
		}
		TopicBean topic = topicList.get(position);
		// Negative counts are clamped to 0, and wrong is totalNum minus right, also clamped. For
		// example, totalNum 30 and statNum 32 shows 正确(32) 错误(0).
		int right = Math.max(topic.getStatNum(), 0);
		((TextView) convertView.findViewById(R.id.statistical_topic)).setText(
				(position + 1) + ". " + CommonUtils.nullToString(topic.getContent()));
		((TextView) convertView.findViewById(R.id.statistical_right)).setText("正确(" + right + ")");
		((TextView) convertView.findViewById(R.id.statistical_wrong)).setText("错误(" + Math.max(totalNum - right, 0) + ")");
		return convertView;
	}
}
