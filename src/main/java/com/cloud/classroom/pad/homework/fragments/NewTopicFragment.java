/*
 * Lets the user write one question with its options and submit it, either as a survey item
 * (topicType 1) or as a homework item with marked correct answers (topicType 2). newInstance packs
 * the survey id, the type and an optional existing topic, and onCreate reads them back.
 * onCreateView sets up the title bar, calls initViews and then, when editing, fillTopic, which
 * must follow initViews because it uses the views and the adapter. The options list is shared with
 * the adapter; publishQuestionnaireEntry validates it, wraps it in a TopicBean and posts it
 * through PublishTopicEntry. onFinish closes the activity with RESULT_OK when the result code is
 * "0".
 */
package com.cloud.classroom.pad.homework.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;
import com.cloud.classroom.entry.PublishTopicEntry;
import com.cloud.classroom.entry.PublishTopicEntry.PublishTopicEntryListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.QuestionnaireTopicOptionAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.NewTopicBackClickListener;
import unnamed.NewTopicOptionDialogListener;
import unnamed.NewTopicQuestionnaireClickListener;
import unnamed.NewTopicSpinnerSelectListener;

/**
 * 新增题目
 */
public class NewTopicFragment extends BaseFragment implements OnClickListener, PublishTopicEntryListener  {

	private EditText questionEdit;		//题目编辑框
	private TextView addOptionButton;	//新增选项
	private ListView optionListView;	//选项列表
	private TextView typeText;			//试题类型
	private RelativeLayout typeLayout;	//试题类型布局
	private LinearLayout optionsLayout; //选项布局

	/**
	 * 1 selects survey mode and 2 selects homework mode. The value stays -1 when the arguments
	 * lack an "id" key.
	 */
	private int topicType = -1;
	private TopicBean topic;
	private String surveyId = "";
	private QuestionnaireTopicOptionAdapter optionAdapter;

	//题目选项
	private ArrayList<TopicBean.TopicOptionBean> options = new ArrayList<TopicBean.TopicOptionBean>();
	private PublishTopicEntry publishEntry;
	
	/**
	 * Set only after a successful publish, and read through isHasWebOperate.
	 */
	private boolean hasWebOperate=false;	/*是否有update等网络操作*/

	
	/**
	 * Type 1 shows the options layout and type 2 hides it. The adapter's boolean flag is false for
	 * type 1 and true for type 2.
	 */
	private void initViews(View view)
	{
		optionsLayout = (LinearLayout) view.findViewById(R.id.linearlayout_options);
		if(topicType==1)
		{
			optionsLayout.setVisibility(View.VISIBLE);
		}else if(topicType==2)
		{
			optionsLayout.setVisibility(View.GONE);
		}
		typeLayout = (RelativeLayout) view.findViewById(R.id.new_topic_type);
		typeText = (TextView) view.findViewById(R.id.new_topic_type_text);
		// The tag holds the selection number as an Integer and starts at 1.
		// publishQuestionnaireEntry casts it back to Integer, so it must stay an Integer.
		typeText.setTag(1);
		questionEdit = (EditText) view.findViewById(R.id.new_topic_edittext);
		addOptionButton = (TextView) view.findViewById(R.id.new_topic_add);
		optionListView = (ListView) view.findViewById(R.id.questionnaire_optionlist);
		if(topicType==1)
		{
			optionAdapter = new QuestionnaireTopicOptionAdapter(getActivity(), false);
		}else if(topicType==2)
		{
			optionAdapter = new QuestionnaireTopicOptionAdapter(getActivity(), true);
		}
		optionListView.setAdapter(optionAdapter);

		addOptionButton.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		optionListView.requestFocus();
		optionListView.setOnItemSelectedListener(new NewTopicSpinnerSelectListener(NewTopicFragment.this));

		// A new topic starts with three blank options. Homework options start with state 0 and
		// survey options with -1, the same rule the add button uses.
		if (topic == null) 
		{
			int isCorrect=-1;
			if(topicType==2)
			{
				isCorrect=0;
			}
			options.add(new TopicOptionBean("", "", isCorrect));
			options.add(new TopicOptionBean("", "", isCorrect));
			options.add(new TopicOptionBean("", "", isCorrect));
			optionAdapter.setQuestionAnswerTopicOptionList(options);
		}
	}
	
	
	public static NewTopicFragment newInstance(String surveyId,TopicBean topicBean,int topicType)
	{
		NewTopicFragment newTopicFragment = new NewTopicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", surveyId);
		bundle.putInt("topicType", topicType);
		bundle.putSerializable("TopicBean", topicBean);
		newTopicFragment.setArguments(bundle);
		return newTopicFragment;
	}


	@Override
	public void fragmentInVisiable() 
	{
		
	}


	/**
	 * 填充数据
	 */
	private void fillTopic() 
	{
		// Replaces the options reference with the topic's list, so later edits and submission work
		// on that list. A stored selection number of 1 is shown as single choice, and n as a
		// maximum of n.
		questionEdit.setText(CommonUtils.nullToString(topic.getContent()));
		options = topic.getTopicOptionList();
		optionAdapter.setQuestionAnswerTopicOptionList(options);
		typeText.setTag(topic.getSelectionNumber());
		if(topic.getSelectionNumber()==1)
		{
			typeText.setText("单选");
		}else
		{
			typeText.setText("最多选" + topic.getSelectionNumber() + "项");
		}
	}


	/**
	 * 统计正确选项的个数
	 * @return
	 */
	private int countCorrectOptions(ArrayList<TopicOptionBean> _options)
	{
		// Counts the options whose state is 1. Example: states 1, 0, 1 give 2, which becomes the
		// homework topic's selection number.
		int count=0;
		
		for(TopicOptionBean option:_options)
		{
			if(option.getOptionState()==1)
			{
				count++;
			}
		}
		return count;
	}
	
	
	/**
	 * 判断选项中有没有一个正确答案
	 * @return
	 */
	public boolean hasCorrectOption()
	{
		for(TopicOptionBean option:options)
		{
			if(option.getOptionState()==1)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断选项中是否有空
	 * @return
	 */
	public boolean hasEmptyOption()
	{
		// Trims each option's content before testing it and scans the whole list instead of
		// stopping at the first blank.
		boolean hasEmpty=false;
		for(TopicOptionBean option:options)
		{
			if(TextUtils.isEmpty(option.getContent().trim()))
			{
				hasEmpty=true;
			}
		}
		return hasEmpty;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.new_topic_add:
				int isCorrect=-1;
				if(topicType==2)
				{
					isCorrect=0;
				}
				TopicOptionBean optionBean = new TopicOptionBean("", "", isCorrect);
				options.add(optionBean);
				optionAdapter.setQuestionAnswerTopicOptionList(options);
				break;
			case R.id.new_topic_type:
				showSelectionDialog();
				break;
			default:
				break;
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		// Type and topic are read only when an "id" key is present, which newInstance always puts.
		if (bundle != null && bundle.containsKey("id")) 
		{
			surveyId = bundle.getString("id");
			topicType=bundle.getInt("topicType");
			if (bundle.containsKey("TopicBean")) {
				topic = (TopicBean) bundle.getSerializable("TopicBean");
			}
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View contentView = inflater.inflate(R.layout.fragment_new_topic, container, false);
		
		initTitleBar(contentView);
		setTitle("新增题目");
		setTitleLeftBack("取消");
		setTitleRightText("提交");
		setTitleLeftClick(new NewTopicBackClickListener(this));
		setTitleRightClick(new NewTopicQuestionnaireClickListener(this));
		
		initViews(contentView);
		
		if (topic != null) 
		{
			fillTopic();
		}
		return contentView;
	}




	@Override
	public void onFinish(String resultCode, String message) 
	{
		dismissProgressDialog();
		// Only result code "0" counts as success. The progress dialog is dismissed in both cases,
		// and a failure shows the returned message.
		if (resultCode.equals("0")) 
		{
			hasWebOperate=true;
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else 
		{
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	/**
	 * 提交题目
	 */
	public void publishQuestionnaireEntry() 
	{
		getUserModule();
		String content = questionEdit.getText().toString().trim();
		int selectionNumber = (Integer) typeText.getTag();

		// The checks run in order and stop at the first failure with a toast: a non-empty
		// question, at least two options, no blank option, and for homework at least one correct
		// option.
		if (TextUtils.isEmpty(content))
		{
			CommonUtils.showShortToast(getActivity(), "请输入题目");
			return;
		}
		if (options.size() < 2) 
		{
			CommonUtils.showShortToast(getActivity(), "选项至少有2个");
			return;
		}
		if(hasEmptyOption())
		{
			CommonUtils.showShortToast(getActivity(), "您还有未输入的空项");
			return;
		}
		
		if(topicType==2)
		{
			if(!hasCorrectOption())
			{
				CommonUtils.showShortToast(getActivity(), "至少有一个正确选项");
				return;
			}
		}

		TopicBean topicBean = new TopicBean();
		topicBean.setContent(content);
		topicBean.setSurveyId(surveyId);
		// Editing keeps the existing topic's id on the new bean; a new topic is sent without one.
		if(topic!=null)
		{
			topicBean.setId(topic.getId());
		}
		topicBean.setTopicOptionList(options);
		// Homework derives the selection number from the count of correct options, and surveys
		// take the chosen number from the tag. Any other type leaves it unset.
		if(topicType==2)
		{
			topicBean.setSelectionNumber(countCorrectOptions(topicBean.getTopicOptionList()));
		}else if(topicType==1)
		{
			topicBean.setSelectionNumber(selectionNumber);
		}

		String postString = "";
		if(topicType==2)
		{
			postString = CommonUtils.getHomeWrokTopicCommitUrls(topicBean,surveyId);
		}else
		{
			postString = CommonUtils.getSurveyTopicCommitUrls(topicBean);
		}

		// An empty post string from either builder is rejected before any request is made.
		if (TextUtils.isEmpty(postString)) 
		{
			CommonUtils.showShortToast(getActivity(), "题目不可为空");
			return;
		}

		showProgressDialog("正在生成题目，请稍后...");

		// The entry is created once and reused. releaseResources cancels it and clears the field,
		// so the next submit builds a new one.
		if (publishEntry == null) 
		{
			publishEntry = new PublishTopicEntry(getActivity(), this);
		}
		publishEntry.publishTopic(surveyId,topicType, postString);
	}

	

	
	@Override
	public void releaseResources() 
	{
		if (publishEntry != null)
		{
			publishEntry.cancelEntry();
			publishEntry = null;
		}
	}


	
	@Override
	public void fragmentVisiable()
	{
		
	}


	
	/**
	 * 显示选择答案的对话框
	 */
	private void showSelectionDialog()
	{
		// At least two options are needed. n options give n labels: the first for single choice
		// and entry i for at most i+1 choices. Example: 3 options give the single-choice label,
		// then at most 2 and at most 3.
		if (options.size() > 1) 
		{
			String[] mStrings = new String[options.size()];
			for (int i = 0, l = 1; l <= options.size(); i++, l++) 
			{
				if (l == 1) 
				{
					mStrings[i] = "单选";
				} else {
					mStrings[i] = "最多选" + l + "项";
				}
			}
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
			builder.setTitle("选择投票方式");
			builder.setItems(mStrings, new NewTopicOptionDialogListener(NewTopicFragment.this, mStrings));
			builder.show();
		} else
		{
			CommonUtils.showShortToast(getActivity(), "请添加更多的选项");
		}
	}

	/**
	 * Static accessors expose private views to classes that hold a reference to this fragment.
	 */
	public static TextView getTypeText(NewTopicFragment newTopicFragment) {
		return newTopicFragment.typeText;
	}


	public static ListView getOptionListView(NewTopicFragment newTopicFragment) {
		return newTopicFragment.optionListView;
	}
	
	
	public boolean isHasWebOperate() {
		return hasWebOperate;
	}

}
