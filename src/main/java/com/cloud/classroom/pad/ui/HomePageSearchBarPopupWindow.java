/*
 * Shows a popup under a search bar with two keyword lists: search history read from a local
 * database, and hot keywords fetched through GetHotKeyWord. Tapping a row in either list closes
 * the popup and passes its text to an OnHomePageSearchListItemListener. The window and its views
 * are wired on the first show() and again after dismiss() clears the window. Fetched hot keywords
 * stay cached on the instance, so later shows fill that list without a new request. Each show()
 * rereads history and refreshes hot keywords before positioning the window.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cloud.classroom.pad.adapter.SearchRecordAdapter;
import com.cloud.classroom.bean.HotKeyWordBean;
import com.cloud.classroom.pad.db.SearchRecordDatabaseHelper;
import com.cloud.classroom.entry.GetHotKeyWord;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class HomePageSearchBarPopupWindow  implements GetHotKeyWord.GetHotKeyWordListListener {
	private LayoutInflater inflater;
	private View RootView;
	private PopupWindow popupWindow;
	private Context mContext;
	private ListView searchRecordListView;
	private SearchRecordAdapter searchRecordAdapter;
	private SearchRecordAdapter searchHotAdapter;
	private ListView searchHotListView;
	/**
	 * Receives the text of any tapped row from either list.
	 */
	private OnHomePageSearchListItemListener listener;
	/**
	 * Applied only when the window is created and only if non-null at that moment.
	 */
	private PopupWindow.OnDismissListener mOnDismissListener;
	private LoadingCommonView searchRecordLoadingCommonView;
	private LoadingCommonView searchHotLoadingcommonView;
	
	
	public HomePageSearchBarPopupWindow(
			Context context,
			OnHomePageSearchListItemListener li) {
		mContext = context;
		this.listener = li;
		inflater = LayoutInflater.from(mContext);
		RootView = inflater.inflate(R.layout.popu_search_list, null);
	}

	/**
	 * Refreshes both lists even when the popup is already visible, and places the window only when
	 * it is hidden.
	 */
	public void show(View view) {
		if (popupWindow == null) {
			initPupWindow();
			initView();
		}
		getHotKeyWordList();
		setSearchRecordList();
		if (!popupWindow.isShowing()) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			Rect anchorRect = new Rect(location[0], location[1], location[0]
					+ view.getWidth(), location[1] + view.getHeight());
			// The window's left edge sits dip2px(30) left of the anchor's right edge, and its top
			// sits dip2px(10) below the anchor's bottom, in screen coordinates.
			int xPos = anchorRect.right-CommonUtils.dip2px(mContext, 30);
			int yPos = anchorRect.bottom+CommonUtils.dip2px(mContext, 10);
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, xPos, yPos);
		}
	}

	private ImageView deleteSearchRecord;
	private void initView() {
		deleteSearchRecord = (ImageView)RootView.findViewById(R.id.delete_search_record);
		
		searchRecordLoadingCommonView = (LoadingCommonView) RootView.findViewById(R.id.search_object_loadingcommon);
		searchHotLoadingcommonView = (LoadingCommonView) RootView.findViewById(R.id.search_hot_loadingcommon);
		
		searchRecordListView = (ListView) RootView.findViewById(R.id.search_object_List);
		
		searchHotListView = (ListView) RootView.findViewById(R.id.search_hot_List);
		
		// Hot keywords and history use the same adapter class and differ only in text colour.
		searchHotAdapter = new SearchRecordAdapter(mContext,Color.parseColor("#00d6ff"));
		searchHotListView.setAdapter(searchHotAdapter);
		
		searchRecordAdapter = new SearchRecordAdapter(mContext,Color.parseColor("#232323"));
		
		// Tapping the error layout retries the hot-keyword request.
		searchHotLoadingcommonView.setErrorLayoutClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getHotKeyWordList();
			}
		});
		searchRecordListView.setAdapter(searchRecordAdapter);
		
		searchRecordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dismisses before notifying, so the popup is already closed when the listener
				// runs; the adapter still holds the tapped row's text.
				dismiss();
				String searchKey = searchRecordAdapter.getItem(position);
				if (listener != null) {
					listener.onHomePageSearchListItem(searchKey);
				}
			}
		});
		searchHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dismiss();
				String searchKey = searchHotAdapter.getItem(position);
				if (listener != null) {
					listener.onHomePageSearchListItem(searchKey);
				}
			}
		});
		
		// Deletes every stored record, then reloads the now empty list, which brings up the
		// empty-history state.
		deleteSearchRecord.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//删除SearchRecord列表
				SearchRecordDatabaseHelper.deleteAllSearchRecords(mContext, "","");
				//刷新 SearchRecord列表
				setSearchRecordList();
			}
		});
		
	}
	
	/**
	 * Rereads history from the database on each call; an empty result shows the no-data view with
	 * an empty-history message.
	 */
	private void setSearchRecordList(){
		List<String> mRecordList = SearchRecordDatabaseHelper.getKeyWordList(mContext, "", "");
		searchRecordAdapter.setDataList(mRecordList);
		
		if (mRecordList.size() == 0)
		{
			searchRecordLoadingCommonView.setVisibility(View.VISIBLE);
			searchRecordLoadingCommonView.setNodataState(-1, "历史记录为空");
		} else {
			searchRecordLoadingCommonView.setVisibility(View.GONE);
		}
	}
	
	public void initPupWindow() {

		// Width and height are each a third of the display metrics from CommonUtils, with integer
		// division, so 1280 by 720 gives 426 by 240.
		popupWindow = new PopupWindow(RootView, CommonUtils
				.getDisplayMetricsWidth(mContext) / 3, 
				CommonUtils.getDisplayMetricsHeight(mContext) / 3);
		if (mOnDismissListener != null) {
			popupWindow.setOnDismissListener(mOnDismissListener);
		}
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(dw);
		// Lets the window resize when the soft keyboard appears.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  
	}

	/**
	 * Always nulls the field, so the next show() creates a new window and reruns initView(), which
	 * reattaches listeners to the same inflated views.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.setTouchable(true);
			popupWindow.dismiss();
		}
		popupWindow = null;
	}
	
	/**
	 * Reports false when no window exists, as after dismiss().
	 */
	public boolean isShowing()
	{
		if (popupWindow != null)
		{
			return popupWindow.isShowing();
		}
		return false;
	}

	private GetHotKeyWord mGetHotKeyWord;
	private List<HotKeyWordBean> mHotKeyWordList = new ArrayList<HotKeyWordBean>();
	/**
	 * Creates the fetcher on first use. With a cached non-empty list, it refills the adapter and
	 * returns without a request. Otherwise it shows the loading state and asks for the list, whose
	 * answer arrives in onHotKeyWordFinish().
	 */
	public void getHotKeyWordList() {
		if (mGetHotKeyWord == null) {
			mGetHotKeyWord = new GetHotKeyWord(mContext, this);
		}

		if (mHotKeyWordList != null && mHotKeyWordList.size() != 0) {
			searchHotAdapter.setDataList(hotKeyWordToListString(mHotKeyWordList));
		} else {
			searchHotLoadingcommonView.setVisibility(View.VISIBLE);
			searchHotLoadingcommonView.setLoadingState("正在加载...");
			mGetHotKeyWord.getHotKeyWordList();
		}
	}
	@Override
	public void onHotKeyWordFinish(String code, String message,
			List<HotKeyWordBean> mHotKeyWordBeanList) {

		// Hides the loading view first. Code -1 then shows an error and -2 a no-data state, while
		// 0 with a list caches and displays it. Code 0 with a null list, or any other code, leaves
		// the view hidden and the adapter unchanged.
		searchHotLoadingcommonView.setVisibility(View.GONE);
		if (code.equals("-1")) {
			searchHotLoadingcommonView.setVisibility(View.VISIBLE);
			searchHotLoadingcommonView.setErrorState(-1, message);
		}
		if (code.equals("-2")) {
			searchHotLoadingcommonView.setVisibility(View.VISIBLE);
			searchHotLoadingcommonView.setNodataState(-1, "暂无最新热词");
		} else if (code.equals("0")) {
			if (mHotKeyWordBeanList != null) {
				// Caching here lets later calls to getHotKeyWordList() skip the request.
				mHotKeyWordList = mHotKeyWordBeanList;
				searchHotAdapter.setDataList(hotKeyWordToListString(mHotKeyWordList));
			} 
		}
	}
	
	/**
	 * Each bean's toString() becomes the row text, in the same order as the beans.
	 */
	private List<String> hotKeyWordToListString(List<HotKeyWordBean> hotKeyWordBeanList) {
		List<String> recordList = new ArrayList<String>();
		for(HotKeyWordBean hotKeyWordBean:hotKeyWordBeanList) {
			recordList.add(hotKeyWordBean.toString());
		}
		return recordList;
	}
	
	

	/**
	 * Callback that receives the text of a tapped history or hot-keyword row.
	 */
	public interface OnHomePageSearchListItemListener {
        void onHomePageSearchListItem(String name);
    }
}
