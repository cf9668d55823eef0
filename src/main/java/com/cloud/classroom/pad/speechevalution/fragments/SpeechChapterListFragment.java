/*
 * Loads the textbook chapters for a product as soon as its view is created and lists them. The
 * chosen chapter is reported to the hosting Activity through
 * SpeechChapterListFragment$OnSpeechChapterListItemListener. The first chapter is reported
 * automatically after each successful non-empty load. Later taps report a chapter only when its
 * catalogId differs from the last tapped one. The visibility and broadcast hooks are empty, and
 * releaseResources cancels the chapter entry.
 */
package com.cloud.classroom.pad.speechevalution.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.entry.GetHomeWorkChapterList;
import com.cloud.classroom.entry.GetHomeWorkChapterList.GetChapterListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.SpeechChapterListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpeechChapterListClickListener;

/**
 * 横屏模式下 ------- 语音课后作业-----的教材列表
 */
public class SpeechChapterListFragment extends BaseFragment implements AdapterView.OnItemClickListener,GetHomeWorkChapterList.GetChapterListListener 
{
	/**
	 * Set from the Activity in onAttach, since the fragment cannot attach to an Activity that
	 * lacks this interface.
	 */
	private SpeechChapterListFragment$OnSpeechChapterListItemListener listener;
	
	private ListView listView;
	private LoadingCommonView loadingView;
	// 产品id
	private String productId = "";
	//归属任务类型 --- 填写 evaluation
	private String taskType = "evaluation";
	// 章id
	private String catalogId = "";
	
	private ArrayList<BookChapterBean> chapters = new ArrayList<BookChapterBean>();
	private SpeechChapterListAdapter adapter;
	private GetHomeWorkChapterList chapterEntry;
	private BookChapterBean selectedChapter;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails at attach time with a
			// ClassCastException that names it.
			listener = (SpeechChapterListFragment$OnSpeechChapterListItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					activity.toString()
							+ " must implement onSpeechChapterListItemListener");
		}
	}
	
	/**
	 * @param productId：
	 *            产品id
	 */
	public static SpeechChapterListFragment newInstance(String productId,String taskType,String catalogId) {
		// A null value is stored under its key as well, and onCreate would then replace that
		// field's default with null.
		SpeechChapterListFragment fragment = new SpeechChapterListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("productId", productId);
		bundle.putString("catalogId", catalogId);
		bundle.putString("taskType", taskType);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 解析传递过来的参数数据
		Bundle bundle = this.getArguments();
		if (bundle != null && bundle.containsKey("productId")) {
			productId = bundle.getString("productId");
		}
		
		if (bundle != null && bundle.containsKey("catalogId")) {
			catalogId = bundle.getString("catalogId");
		}
		
		if (bundle != null && bundle.containsKey("taskType")) {
			taskType = bundle.getString("taskType");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_speech_chapter_list,container,false);
		
		initViews(view);
		// The chapter request starts right after the views exist, because onGetChapterFinish
		// writes into listView and loadingView.
		getChapterList();
		
		return view;
	}
	
	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.list);
		loadingView = (LoadingCommonView) view.findViewById(R.id.loadingCommonView);

		listView.setOnItemClickListener(this);
		loadingView.setErrorLayoutClick(new SpeechChapterListClickListener(this));
	}
	
	@Override
	public void fragmentInVisiable() {}
	
	@Override
	public void fragmentVisiable() {}
	
	@Override
	public void onReceiver(Intent intent) {}
	
	/**
	 * 查询教材章节
	 */
	public void getChapterList() {
		if (chapterEntry == null) {
			chapterEntry = new GetHomeWorkChapterList(getActivity(),this);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在获取资源详细信息...");
		// The task type sent is the literal "evaluation", and the product and catalogId from the
		// arguments narrow the request.
		chapterEntry.getChapterList(productId,"","evaluation",catalogId);
	}
	
	@Override
	public void onGetChapterFinish(String productName, String end,
			String des, List<BookChapterBean> chapterArray) {
		// End code -2 shows a no-permission or removed message, -1 shows the server's text, and 0
		// hides the loading view.
		if (end.equals("-2")) {
			// 数据为空
			loadingView.setVisibility(View.VISIBLE);
			loadingView
					.setErrorState(-1, "该资源您无查看权限，或者该资源已下架");
		} else if (end.equals("-1")) {
			// 错误
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, des);
		} else if (end.equals("0")) {
			loadingView.setVisibility(View.GONE);
			// 请求成功，数据显示
			int size = chapterArray.size();
			// An empty successful result leaves the old list and adapter in place and reports
			// nothing.
			if (size > 0)
			{
				// Chapters replace what the list already holds.
				chapters.clear();
				chapters.addAll(chapterArray);
				
				// A new adapter is built on each successful load over the shared chapters list.
				adapter = new SpeechChapterListAdapter(getActivity(), chapters);
				listView.setAdapter(adapter);
				
				if (listener != null) {
					// The first chapter is reported without setting selectedChapter, so a later
					// tap on it is still passed on.
					listener.onSpeechChapterListItemClick(chapters.get(0));
				}
			}	
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		BookChapterBean bean = chapters.get(position);
		
		// The row is highlighted before the duplicate check, so a repeated tap still updates the
		// highlight but sends no callback. Example: tapping row 2 twice reports its chapter once,
		// and tapping row 3 afterwards reports again.
		adapter.setPlayingPosition(position);
				
		// 选中同一章节时不重复回调
		if (selectedChapter == null) {
			// 第一次
			selectedChapter = bean;
		} else {
			if (!selectedChapter.getCatalogId().equals(
					bean.getCatalogId())) {
				selectedChapter = bean;
			} else {
				return;
			}
		}
		if (listener != null) {
			listener.onSpeechChapterListItemClick(selectedChapter);
		}
	}
	
	@Override
	public void releaseResources() {
		// Nulling the entry makes getChapterList create a new one if it is called again.
		if (chapterEntry != null) {
			chapterEntry.cancelEntry();
			chapterEntry = null;
		}
	}
}
