/*
 * Runs a keyword product search and shows the results in a pull-to-refresh grid, loading them page
 * by page from the product source list service. The keyword comes from the arguments or from a
 * chosen search suggestion. resultList holds every result loaded so far and is the list the
 * adapter shows. onCreateView sizes each request from the screen width, builds the views and asks
 * for the first page; onProductSourceListFinish appends each response or shows an error. Refresh,
 * item-click, retry and search events go to separate listener objects built with this fragment,
 * which can reach its state through the static accessors.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetProductSourceListEntry;
import com.cloud.classroom.entry.GetProductSourceListEntry.GetProductSourceListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ProductBookGridAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.db.SearchRecordDatabaseHelper;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup.OnOpenBookAnimalListener;
import com.cloud.classroom.pad.ui.HomePageSearchBarControl;
import com.cloud.classroom.pad.ui.HomePageSearchBarControl$OnHomePageSearchListItemListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductHomePageSearchClickListener;
import unnamed.ProductHomePageSearchRefreshListener;
import unnamed.ProductHomePageSearchItemClickListener;
import unnamed.ProductHomePageSearchSoftInputListener;
import unnamed.ProductHomePageSearchCallback;

public class ProductHomePageSearchFragment extends BaseFragment implements View.OnClickListener,GetProductSourceListListener, HomePageSearchBarControl$OnHomePageSearchListItemListener{
	private int columnCount = 16;
	private PullToRefreshGridView gridView; //书本展示区域
	private ProductBookGridAdapter adapter; //书本列表适配器
	private LoadingCommonView loadingView; //加载提示界面
	private GetProductSourceListEntry sourceListEntry; //获取更多资源列表Entry
	/**
	 * The adapter is given this same list object, so it is passed again after each append;
	 * clearing it resets paging to page 1.
	 */
	private List<ProductResourceBean> resultList = new ArrayList<ProductResourceBean>();  //用来承装资源列表数据
	private Button collectionButton; //收藏按钮	
	private TextView backView; //返回按钮

	private OnOpenBookAnimalListener openBookAnimalListener; //打开书本动画效果监听器
	private View pendingView; //展示动画时待显示的View
	private HomePageSearchBarControl searchBarControl; //搜索框显示、隐藏控制器
	private View searchBarLayout; //搜索框所在的layout
	private SearchViewBar searchViewBar; //搜索组件
	private View searchContainer; //包含搜索框的View	
	private String searchWord = "";//用户搜索时输入的文字
	private ProductHomeFragment$OnProductTitleBarListener titleBarListener; //头部按钮点击事件监听器
	
	/**搜索的参数*/
	public String productType = "";
	/**
	 * Sent with every request along with productType; neither is set inside this class, so both
	 * stay empty unless outside code assigns them.
	 */
	public String sourceType = "";
	private String extraFilter = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.producthomepage_searchpage_layout, container, false);
		Resources r = getActivity().getResources();
		int padding = r.getDimensionPixelOffset(R.dimen.product_gridview_item_margin);
		int horizontalSize = padding + CommonUtils.dip2px(getActivity(), 10);
		int screenWidth = CommonUtils.getDisplayMetricsWidth(getActivity());
		//每次请求的数量：一行可放下的书本数乘以4
		columnCount = (screenWidth / horizontalSize) * 4;
		// initViews must run first, because loadData uses loadingView and resultList's adapter
		// binding from it.
		initViews(v);		
		loadData();
		return v;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// With no arguments or no searchWord key, the keyword stays empty.
		if(bundle != null && bundle.containsKey("searchWord")){
			searchWord = bundle.getString("searchWord");
		}
	}	
	@Override
	public void onReceiver(Intent intent) {
	}
	@Override
	public void onProductSourceListFinish(String scriptType, String message,List<ProductResourceBean> list) {
		// Every outcome stops the spinner and hides the loading view first; the codes are checked
		// in separate ifs, but only one can match.
		gridView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// With no results shown yet, an error fills the screen; otherwise a toast keeps the
		// current results visible.
		if(scriptType.equals("-1")){
			//返回结果为错误
			if(resultList.size() == 0){
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, message);
			}else{
				CommonUtils.showShortToast(getActivity(),message);
			}
		}
		// With no results at all this shows the no-match state; otherwise it only reports that
		// there are no more.
		if(scriptType.equals("-2")){
			//没有更多产品了
			if(resultList.size() == 0){
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, "没搜到符合条件的产品");
			}else{
				CommonUtils.showShortToast(getActivity(),"没有更多产品信息了");
			}
		}
		if(scriptType.equals("0")){
			//返回结果正常，有产品时
			if(list != null){
				loadingView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				resultList.addAll(list);
				adapter.setDataList(resultList);				
			}else{
				//返回结果正常，没有产品时
				if(resultList.size() == 0){
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setErrorState(-1, message);
				}else{
					CommonUtils.showShortToast(getActivity(),message);
				}
			}		
		}
	}	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backtxt:
			if(titleBarListener != null){
				titleBarListener.onPopFragment(ProductHomePageSearchFragment.class.getSimpleName());
			}
			break;
		case R.id.top_collection_btn:
			if(titleBarListener != null){
				titleBarListener.onCollectionFragment(ProductHomePageSearchFragment.class.getSimpleName());
			}
			break;

		default:
			break;
		}		
	}
	@Override
	public void releaseResources() {
		// Drops loaded results and cancels any request in flight; the next loadData builds a new
		// entry and starts at page 1.
		resultList.clear();
		if(sourceListEntry != null){
			sourceListEntry.cancelEntry();
			sourceListEntry = null;
		}		
	}
	/**
	 * 创建该Fragment的实例
	 */
	public static ProductHomePageSearchFragment newInstance(String searchWord){
		ProductHomePageSearchFragment fragment = new ProductHomePageSearchFragment();
		Bundle bundle = new Bundle();
		bundle.putString("searchWord", searchWord);
		fragment.setArguments(bundle);
		return fragment;
	}
	public static List<ProductResourceBean> getResultList(ProductHomePageSearchFragment fragment){
		return fragment.resultList;
	}
	public void setOnOpenBookAnimalListener(OnOpenBookAnimalListener listener){
		this.openBookAnimalListener = listener;
	}
	public void setOnProductTitleBarListener(ProductHomeFragment$OnProductTitleBarListener listener){
		this.titleBarListener = listener;
	}
	/**
	 * Only replaces the keyword used by the next loadData; the search box keeps its text until
	 * initViews or a suggestion sets it.
	 */
	public void sethomePageMoreFragmentParams(String searchWordStr){
		this.searchWord = searchWordStr;
	}	
	/**
	 * 获取新数据
	 * 加载动画开始
	 */
	private void loadData(){
		// Created once and registered for callbacks, then reused for later pages.
		if(sourceListEntry == null){
			sourceListEntry = new GetProductSourceListEntry(getActivity());
			sourceListEntry.setGetProductSourceListListener(this);
		}
		int page = 1;		
		// If the last result's current page is 2, page 3 is requested; with no results, page 1 is
		// requested under a full-screen loading state.
		if(resultList.size() > 0){
			//加载下一页的数据
			page = resultList.get(resultList.size() - 1).getCurrentPage() + 1;
		}else{
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载数据...");			
		}
		UserModule um = getUserModule();
		String gradeStr = "";
		// Only student users send their grade; all others send an empty grade.
		if(um.getUserType().equals(UserBeanFactory.Student)){
			gradeStr = um.getGrade();
		}
		String userId = um.getUserId();
		// Here the page size is passed as an int and the page number as text.
		sourceListEntry.getProductSourceList(userId, productType,sourceType, "", "", "", "", page + "",searchWord, gradeStr,columnCount,extraFilter);		
	}
	/**
	 * 初始化控件
	 */
	private void initViews(View v){
		searchBarLayout = v.findViewById(R.id.searchbar_layout);
		searchViewBar = new SearchViewBar(getActivity(), v);
		// The search box starts out showing the keyword the results are for.
		searchViewBar.setText(searchWord);
		
		searchContainer = v.findViewById(R.id.head_searchview_layout);
		backView = (TextView)v.findViewById(R.id.top_backtxt);
		backView.setText("返回");
		collectionButton = (Button)v.findViewById(R.id.top_collection_btn); //收藏按钮
		collectionButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		gridView = (PullToRefreshGridView)v.findViewById(R.id.productbook_grid); //书本展示区域
		loadingView = (LoadingCommonView)v.findViewById(R.id.loading_common); //加载提示界面
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		adapter = new ProductBookGridAdapter(getActivity());  //书本列表适配器
		gridView.setMode(Mode.BOTH);
		
		loadingView.setErrorLayoutClick(new ProductHomePageSearchClickListener(this));
		gridView.setOnRefreshListener(new ProductHomePageSearchRefreshListener(this));
		gridView.setOnItemClickListener(new ProductHomePageSearchItemClickListener(this));		
		gridView.getRefreshableView().setAdapter(adapter);	
		// Clearing here makes a rebuilt view load from page 1 instead of keeping results from an
		// earlier view.
		resultList.clear();
		adapter.setDataList(resultList);
		bindSearchBar();
	}
	private void bindSearchBar(){
		searchViewBar.setOnSoftInputModeClickListener(new ProductHomePageSearchSoftInputListener(this));
		searchViewBar.setSearchViewCallBack(new ProductHomePageSearchCallback(this));		
	}
	@Override
	public void onHomePageSearchListItem(String text) {
		if(searchBarControl != null){
			searchBarControl.hide();
		}
		searchWord = text;
		searchViewBar.setText(text);
		SearchRecordDatabaseHelper.insert(getActivity(), "", searchWord, "");		
		resultList.clear();
		adapter.setDataList(resultList);		
		loadData();				
	}
    /**=========================以下为get获取成员集合================================*/
	public static void triggerLoad(ProductHomePageSearchFragment fragment){
		fragment.loadData();
	}
	public static void setPendingView(ProductHomePageSearchFragment fragment,View v){
		fragment.pendingView = v;
	}
	public static View getPendingView(ProductHomePageSearchFragment fragment){
		return fragment.pendingView;
	}
	public static OnOpenBookAnimalListener getOpenBookAnimalListener(ProductHomePageSearchFragment fragment){
		return fragment.openBookAnimalListener;
	}
	public static ProductBookGridAdapter getAdapter(ProductHomePageSearchFragment fragment){
		return fragment.adapter;
	}	
	public static HomePageSearchBarControl getSearchBarControl(ProductHomePageSearchFragment fragment){
		return fragment.searchBarControl;
	}
	public static void setSearchBarControl(ProductHomePageSearchFragment fragment,HomePageSearchBarControl control){
		fragment.searchBarControl = control;
	}
	public static View getSearchBarLayout(ProductHomePageSearchFragment fragment){
		return fragment.searchBarLayout;
	}
	public static SearchViewBar getSearchViewBar(ProductHomePageSearchFragment fragment){
		return fragment.searchViewBar;
	}
	@Override
	public void fragmentVisiable() {
		// Reveals the view held back for the book-opening animation, then drops the reference so
		// later calls do nothing.
		if(pendingView != null){
			pendingView.setVisibility(View.VISIBLE);
			pendingView = null;
		}
	}
	@Override
	public void fragmentInVisiable() {
		// Hides the search bar when the fragment leaves the screen.
		if(searchBarControl != null){
			searchBarControl.hide();
		}		
	}
	
	
}
