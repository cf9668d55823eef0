/*
 * Runs a search panel inside a given root view with two lists: search history read from
 * SearchRecordDatabaseHelper and hot keywords fetched with GetHotKeyWord. The constructor binds
 * the views and click listener objects. show makes the panel visible, fills the hot keywords from
 * the cache or the network, and rereads history. hide hides the panel and cancels any pending
 * fetch. Hot keywords stay cached across hide and show, while history is reread on every show.
 * Static accessors expose the adapters, listener and activity to code that holds only this
 * control.
 */
package com.cloud.classroom.pad.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.HotKeyWordBean;
import com.cloud.classroom.entry.GetHotKeyWord;
import com.cloud.classroom.entry.GetHotKeyWord.GetHotKeyWordListListener;
import com.cloud.classroom.pad.adapter.SearchRecordAdapter;
import com.cloud.classroom.pad.db.SearchRecordDatabaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.HotKeyWordClickListener;
import unnamed.SearchListItemClickListener;
import unnamed.SearchSuggestItemClickListener;
import unnamed.ClearSearchRecordsClickListener;

public class HomePageSearchBarControl implements GetHotKeyWord.GetHotKeyWordListListener {

	private Activity activity;
	private View rootView;
	private ImageView clearButton;
	private ListView historyList;
	private ListView keyWordlist;
	private GetHotKeyWord hotKeyWordRequest;
	private LoadingCommonView hotKeyLoadingView;
	private LoadingCommonView historyLoadingView;
	private HomePageSearchBarControl$OnHomePageSearchListItemListener listener;
	private SearchRecordAdapter keyWordAdapter;
	private SearchRecordAdapter historyAdapter;
	/**
	 * Cached hot keywords. Empty means the next show fetches, and only a successful result
	 * replaces them.
	 */
	private List<HotKeyWordBean> hotKeyWords = new ArrayList<HotKeyWordBean>();

	public HomePageSearchBarControl(Activity activity, View rootView,HomePageSearchBarControl$OnHomePageSearchListItemListener listener) {
		this.activity = activity;
		this.listener = listener;
		this.rootView = rootView;
		initViews();
	}

	public static SearchRecordAdapter getHistoryAdapter(HomePageSearchBarControl control) {
		return control.historyAdapter;
	}

	public static HomePageSearchBarControl$OnHomePageSearchListItemListener getListener(HomePageSearchBarControl control) {
		return control.listener;
	}

	public static SearchRecordAdapter getKeyWordAdapter(HomePageSearchBarControl control) {
		return control.keyWordAdapter;
	}

	public static Activity getActivity(HomePageSearchBarControl control) {
		return control.activity;
	}

	/**
	 * Rereads history from the database, for example after records are cleared.
	 */
	public static void reloadHistory(HomePageSearchBarControl control) {
		control.loadHistory();
	}

	private void initViews() {
		clearButton = ((ImageView) this.rootView.findViewById(R.id.search_history_clear));
		historyLoadingView = ((LoadingCommonView) this.rootView.findViewById(R.id.search_history_loading));
		hotKeyLoadingView = ((LoadingCommonView) this.rootView.findViewById(R.id.search_hot_keyword_loading));
		historyList = ((ListView) this.rootView.findViewById(R.id.search_history_list));
		keyWordlist = ((ListView) this.rootView.findViewById(R.id.search_hot_keyword_list));
		// The two adapters differ only in the color passed to them.
		keyWordAdapter = new SearchRecordAdapter(this.activity,Color.parseColor("#00d6ff"));
		keyWordlist.setAdapter(keyWordAdapter);
		historyAdapter = new SearchRecordAdapter(this.activity,Color.parseColor("#232323"));
		hotKeyLoadingView.setErrorLayoutClick(new HotKeyWordClickListener(this));
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new SearchListItemClickListener(this));
		keyWordlist.setOnItemClickListener(new SearchSuggestItemClickListener(this));
		clearButton.setOnClickListener(new ClearSearchRecordsClickListener(this));
	}

	private void loadHistory() {
		// Reads with both filter arguments empty.
		List<String> history = SearchRecordDatabaseHelper.getKeyWordList(
				this.activity, "", "");
		historyAdapter.setDataList(history);
		// An empty history shows the no-data view instead of the list.
		if (history.size() == 0) {
			historyLoadingView.setVisibility(View.VISIBLE);
			historyLoadingView.setNodataState(-1,
					"历史记录为空");
		} else {
			historyLoadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Display text comes from each bean's toString, in list order.
	 */
	private List<String> toStringList(List<HotKeyWordBean> list) {
		List<String> result = new ArrayList<String>();
		for (Iterator<HotKeyWordBean> iterator = list.iterator(); iterator
				.hasNext();) {
			HotKeyWordBean bean = iterator.next();
			result.add(bean.toString());
		}
		return result;
	}

	public void getHotKeyWordList() {
		if (this.hotKeyWordRequest == null) {
			this.hotKeyWordRequest = new GetHotKeyWord(activity, this);
		}
		// Goes to the network only when nothing is cached. Otherwise the adapter is refilled from
		// the cache without showing the loading view.
		if ((this.hotKeyWords == null) || (this.hotKeyWords.size() == 0)) {
			this.hotKeyLoadingView.setVisibility(View.VISIBLE);
			this.hotKeyLoadingView
					.setLoadingState("正在加载...");
			this.hotKeyWordRequest.getHotKeyWordList();
		} else {
			keyWordAdapter.setDataList(toStringList(this.hotKeyWords));
		}
	}

	@Override
	public void onHotKeyWordFinish(String code, String message,
			List<HotKeyWordBean> keyWords) {
		// The loading view is hidden first and shown again only for an error or an empty result.
		// Neither case changes the cache. A success with null keywords also leaves the cache
		// empty, so the next show fetches again.
		this.hotKeyLoadingView.setVisibility(View.GONE);
		if (code.equals("-1")) {
			this.hotKeyLoadingView.setVisibility(View.VISIBLE);
			this.hotKeyLoadingView.setErrorState(-1, message);
		}
		if (code.equals("-2")) {
			this.hotKeyLoadingView.setVisibility(View.VISIBLE);
			this.hotKeyLoadingView.setNodataState(-1,
					"暂无最新热词");
		}
		if (code.equals("0") && (keyWords != null)) {
			this.hotKeyWords = keyWords;
			keyWordAdapter.setDataList(toStringList(this.hotKeyWords));
		}
	}

	public void hide() {
		this.rootView.setVisibility(View.GONE);
		// Dropping the request makes the next fetch build a new one.
		if (this.hotKeyWordRequest != null) {
			this.hotKeyWordRequest.cancelEntry();
			this.hotKeyWordRequest = null;
		}
	}

	public void show() {
		this.rootView.setVisibility(View.VISIBLE);
		getHotKeyWordList();
		loadHistory();
	}

}
