/*
 * Shows the editable answer options of a questionnaire topic, each row with a text field, a
 * correct or wrong toggle and a delete icon. getView inflates a fresh row on every call and wires
 * touch, text, toggle and delete listener objects built with this adapter and the row's option.
 * focusPosition, set from outside through the static setFocusPosition, picks the single row whose
 * field requests focus on the next bind. setTopicOptionCorrect and deleteTopicOption change the
 * option data and refresh the list.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.TopicOptionCorrectClickListener;
import unnamed.TopicOptionDeleteClickListener;
import unnamed.TopicOptionTextWatcher;
import unnamed.TopicOptionTouchListener;

/**
 * 题目选项Adapter
 */
public class QuestionnaireTopicOptionAdapter extends BaseAdapter{

	private LayoutInflater inflater;

	private boolean editable = false;
	
	/**
	 * -1 means no row takes focus; any other value is a row index compared with the position in
	 * getView.
	 */
	private int focusPosition = -1;
	
	public static void setFocusPosition(QuestionnaireTopicOptionAdapter adapter,int position){
		adapter.focusPosition = position;
	}

	private ArrayList<TopicBean.TopicOptionBean> optionList = new ArrayList<TopicBean.TopicOptionBean>();

	public QuestionnaireTopicOptionAdapter(Context context, boolean editable) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.editable = editable;
	}
	
	@Override
	public int getCount() {
		return optionList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return optionList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final TopicBean.TopicOptionBean bean = optionList.get(arg0);
		// The convertView argument is overwritten, so no row is reused; each bind gets new views
		// and new listeners, and a text watcher added below never stays on a view that shows
		// another option.
		arg1 = inflater.inflate(R.layout.questionnaire_topic_option_item, null);
		final QuestionnaireTopicOptionAdapter$ViewHolder holder = new QuestionnaireTopicOptionAdapter$ViewHolder(this);
		holder.input = (EditText) arg1.findViewById(R.id.topic_option_input);
		holder.delete = (ImageView) arg1.findViewById(R.id.topic_delete);
		holder.correct = (Button) arg1.findViewById(R.id.topic_option_correct);
		/*删除选项*/
		holder.delete.setOnClickListener(new TopicOptionDeleteClickListener(this, bean));
		//禁止多个输入框获得焦点
		holder.input.setOnTouchListener(new TopicOptionTouchListener(this, arg0));
		// Cleared first so only the row at focusPosition ends up requesting focus.
		holder.input.clearFocus();
		
		if(focusPosition != -1 && focusPosition == arg0){
			holder.input.requestFocus();
		}
		/*题目选项编辑状态*/
		if (editable) {
			holder.correct.setVisibility(View.VISIBLE);
		} else {
			holder.correct.setVisibility(View.GONE);
		}
		
		/*是否正确*/
		if (bean.getOptionState() == 1) {
			holder.correct.setText("正确");
			holder.correct.setBackgroundResource(R.drawable.select);
		} else if (bean.getOptionState() == 0){
			holder.correct.setText("错误");
			holder.correct.setBackgroundResource(R.drawable.none);
		}
		
		/*点击按钮事件*/
		holder.correct.setOnClickListener(new TopicOptionCorrectClickListener(this, bean));
		
		// The text is set before the watcher is added, so filling the field does not report a
		// change to the option.
		holder.input.setText(CommonUtils.nullToString(bean.getContent()));
		holder.input.addTextChangedListener(new TopicOptionTextWatcher(this, bean));
		return arg1;
	}
	
	/**
	 * 设置选项数据
	 */
	public void setQuestionAnswerTopicOptionList(
			ArrayList<TopicBean.TopicOptionBean> optionList) {
		this.optionList = optionList;
		notifyDataSetChanged();
	}
	
	/**
	 * 切换选项正确与否并刷新
	 */
	public void setTopicOptionCorrect(TopicBean.TopicOptionBean bean){
		//切换bean对应的状态
		if (bean.getOptionState() == 0) {
			bean.setOptionState(1);
		} else if (bean.getOptionState() == 1) {
			bean.setOptionState(0);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 删除选项
	 * @param bean
	 */
	public void deleteTopicOption(TopicBean.TopicOptionBean bean){
		// Matches by UUid rather than by identity and removes only the first match; the break ends
		// the loop right after the removal, before the iterator moves on.
		for(TopicBean.TopicOptionBean optionTemp:optionList){
			if(optionTemp.getUUid().equals(bean.getUUid())){
				optionList.remove(optionTemp);
				break;
			}
		}
		notifyDataSetChanged();
	}
}
