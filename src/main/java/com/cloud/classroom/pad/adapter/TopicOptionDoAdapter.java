/*
 * Shows one objective question's options as rows labelled A, B, C and so on, each with a check
 * box. In mode 0 each row gets a click listener built with the adapter and the option. That
 * listener uses the static helpers for the selection limit, the checked count and clearing the
 * selection. In any other mode the constructor copies the saved selection into the options' check
 * states, and rows only display their state.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.pad.R;

import java.util.ArrayList;

import unnamed.TopicOptionClickListener;

/**
 * 一道客观题的选项。mode 0 点击选项作答；其他 mode 只显示：所选的打勾，正确答案为绿色。
 */
public class TopicOptionDoAdapter extends BaseAdapter {

	private Context context;
	private TopicBean topic;
	/**
	 * The topic's own option list. Check states are changed on these shared option objects.
	 */
	private ArrayList<TopicBean.TopicOptionBean> optionList;
	private int mode;

	public TopicOptionDoAdapter(Context context, TopicBean topic, int mode) {
		this.context = context;
		this.topic = topic;
		this.mode = mode;
		this.optionList = topic.getTopicOptionList();
		if (mode != 0) {
			// An option is checked when its id appears in the topic's selection list.
			ArrayList<String> selected = topic.getSelectionIdList();
			for (TopicBean.TopicOptionBean option : optionList) {
				option.setCheckState(selected.contains(option.getId()));
			}
		}
	}

	public static Context getContext(TopicOptionDoAdapter adapter) {
		return adapter.context;
	}

	/**
	 * The number of options the question allows: 1 is a single choice. A question without a set
	 * number allows all its options.
	 */
	public static int getSelectionLimit(TopicOptionDoAdapter adapter) {
		int number = adapter.topic.getSelectionNumber();
		// A limit of 0 or less means no set number, so for example 0 with 4 options gives 4.
		return number > 0 ? number : adapter.optionList.size();
	}

	/**
	 * The number of options checked so far.
	 */
	public static int getCheckedCount(TopicOptionDoAdapter adapter) {
		int checked = 0;
		for (TopicBean.TopicOptionBean option : adapter.optionList) {
			if (option.isCheckState()) {
				checked++;
			}
		}
		return checked;
	}

	/**
	 * Clears every option's check state; the caller must refresh the list for the change to show.
	 */
	public static void clearSelection(TopicOptionDoAdapter adapter) {
		for (TopicBean.TopicOptionBean option : adapter.optionList) {
			option.setCheckState(false);
		}
	}

	@Override
	public int getCount() {
		return optionList.size();
	}

	@Override
	public Object getItem(int position) {
		return optionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent view group, so the row's root layout parameters come from
			// the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_option, null);
		}
		TopicBean.TopicOptionBean option = optionList.get(position);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.topic_option_check);
		TextView text = (TextView) convertView.findViewById(R.id.topic_option_text);
		check.setChecked(option.isCheckState());
		// The letter comes from the position, e.g. position 2 gives "C. ".
		text.setText((char) ('A' + position) + ". " + CommonUtils.nullToString(option.getContent()));
		// mode is fixed for the adapter's lifetime, so a recycled row never mixes the
		// answer-taking and display styles.
		if (mode == 0) {
			convertView.setOnClickListener(new TopicOptionClickListener(this, option));
		} else {
			// Options whose optionState is 1 get the highlight colour; all others get the normal
			// text colour.
			text.setTextColor(option.getOptionState() == 1 ? 0xFF2E9E4F : 0xFF232323);
		}
		return convertView;
	}
}
