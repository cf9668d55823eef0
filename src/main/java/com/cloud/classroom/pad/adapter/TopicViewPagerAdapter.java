/*
 * Pages through objective questions, one page per TopicBean. Each page shows the question number,
 * the content with a selection-type label, and an options list backed by a new
 * TopicOptionDoAdapter in the pager's mode. instantiateItem returns the page view itself, which
 * isViewFromObject and destroyItem rely on.
 */
package com.cloud.classroom.pad.adapter;

import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 客观题，一页一题。mode 0 作答，2 查看（显示所选和正确答案）。
 */
public class TopicViewPagerAdapter extends PagerAdapter {

	private ArrayList<TopicBean> topicList;
	private int mode;

	/**
	 * The FragmentManager argument is not stored or used.
	 */
	public TopicViewPagerAdapter(FragmentManager fm, ArrayList<TopicBean> topicList, int mode) {
		this.topicList = topicList;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TopicBean topic = topicList.get(position);
		View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_topic_page, container, false);
		// A selection number of 1 gives "(单选)" and 0 gives "(多选)"; any other value n gives
		// "(最多选n项)", e.g. 3 gives "(最多选3项)".
		String type = topic.getSelectionNumber() == 1 ? "(单选)" : topic.getSelectionNumber() == 0 ? "(多选)" : "(最多选" + topic.getSelectionNumber() + "项)";
		((TextView) page.findViewById(R.id.topic_page_content)).setText(
				(position + 1) + ". " + CommonUtils.nullToString(topic.getContent()) + type);
		ListView optionList = (ListView) page.findViewById(R.id.topic_page_options);
		// A new options adapter is built each time a page is created. In modes other than 0 this
		// copies the topic's saved selection into the options again.
		optionList.setAdapter(new TopicOptionDoAdapter(container.getContext(), topic, mode));
		// The page must be added to the container before it is returned so the pager can show it.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
