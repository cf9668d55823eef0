/*
 * Shows one product category's full book list in a pull-to-refresh grid, loading it page by page
 * from the home-page data service. onCreate reads the category parameters from the arguments.
 * onCreateView works out the page size from the screen width, builds the views and asks for the
 * first page. onScuess then fills or extends productBean, which holds every book loaded so far.
 * Refresh, item-click, retry and search events go to separate listener objects built with this
 * fragment, and the static accessors at the end expose its private state to that outside code.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.bean.HomePageDataBean;
import com.cloud.classroom.bean.HomePageDataBean.HomeProductFirstLevelBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetHomePageDataEntry;
import com.cloud.classroom.entry.GetHomePageDataEntry.HomePageDataListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ProductBookGridAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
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

import unnamed.ProductHomePageMoreClickListener;
import unnamed.ProductHomePageMoreItemClickListener;
import unnamed.ProductHomePageMoreRefreshListener;
import unnamed.ProductHomePageMoreSoftInputListener;
import unnamed.ProductHomePageMoreSearchCallback;

public class ProductHomePageMoreFragment extends BaseFragment implements View.OnClickListener, HomePageDataListener, HomePageSearchBarControl$OnHomePageSearchListItemListener{
	/**
	 * Request and title parameters, set from the arguments in onCreate or by
	 * sethomePageMoreFragmentParams; an empty productType makes loadData send nothing.
	 */
	private String productType = "";
	private String showAll = "";
	private String productName = "";
	private String showAllName = "";
	/**
	 * Page size sent with each request; 16 only until onCreateView replaces it with a width-based
	 * value.
	 */
	private int columnCount = 16;
	private PullToRefreshGridView gridView; //书本展示区域
	private ProductBookGridAdapter adapter; //书本列表适配器
	private LoadingCommonView loadingView; //加载提示界面
	/**
	 * Null until a first page with at least one book arrives; after that its first list gathers
	 * every loaded page, is what the adapter shows, and its last item's page number decides the
	 * next request.
	 */
	private HomeProductFirstLevelBean productBean; //一级标签Bean
	private GetHomePageDataEntry homePageDataEntry; 	//首页数据Entry
	private ProductHomeFragment$OnProductTitleBarListener titleBarListener; //头部按钮点击事件监听器
	private Button collectionButton; //收藏按钮	
	private TextView backView; //返回按钮
	private TextView titleView; //标题

	private OnOpenBookAnimalListener openBookAnimalListener; //打开书本动画效果监听器
	/**
	 * Shown and cleared by fragmentVisiable, so it is revealed only once.
	 */
	private View pendingView; //展示动画时待显示的View
	/**
	 * Assigned only through setSearchBarControl, so it may be null and each use checks it.
	 */
	private HomePageSearchBarControl searchBarControl; //搜索框显示、隐藏控制器
	private View searchBarLayout; //搜索框所在的layout
	private SearchViewBar searchViewBar; //搜索组件
	private View searchContainer; //包含搜索框的View	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.producthomepage_morepage_layout, container, false);
		Resources r = getActivity().getResources();
		int padding = r.getDimensionPixelOffset(R.dimen.product_gridview_item_margin);
		int horizontalSize = padding + CommonUtils.dip2px(getActivity(), 10);
		int screenWidth = CommonUtils.getDisplayMetricsWidth(getActivity());
		//每次请求的数量：一行可放下的书本数乘以4
		columnCount = (screenWidth / horizontalSize) * 4;
		// initViews must run before loadData, because loadData uses loadingView, which initViews
		// looks up.
		initViews(v);		
		loadData();
		return v;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing key gives a null string; a null productType makes loadData skip the request.
		Bundle bundle = getArguments();
		productType = bundle.getString("productType");
		showAll = bundle.getString("showAll");
		showAllName = bundle.getString("showAllName");
		productName = bundle.getString("productName");
	}	
	@Override
	public void onReceiver(Intent intent) {
	}
	@Override
	public void onClick(View v) {
		// Both buttons pass this fragment's simple class name to the parent listener; with no
		// listener set, the clicks do nothing.
		switch (v.getId()) {
		case R.id.top_backtxt:
			if(titleBarListener != null){
				titleBarListener.onPopFragment(ProductHomePageMoreFragment.class.getSimpleName());
			}
			break;
		case R.id.top_collection_btn:
			if(titleBarListener != null){
				titleBarListener.onCollectionFragment(ProductHomePageMoreFragment.class.getSimpleName());
			}
			break;

		default:
			break;
		}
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
		if(searchBarControl != null){
			searchBarControl.hide();
		}			
	}
	@Override
	public void onScuess(String scripType, String message, String status,HomePageDataBean data) {
		// The refresh spinner and the loading view are cleared for every outcome; the error
		// branches show the loading view again when needed.
		gridView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// "0" is success, "-1" an error and "-2" no data; any other code only stops the spinner
		// and hides the loading view.
		if(scripType.equals("0")){
			//请求数据成功，App可以正常显示
			loadingView.setVisibility(View.GONE);
			if(data != null){
				// A first page must hold at least one book to become productBean; an empty first
				// page leaves productBean null and shows the no-products message, so the next load
				// asks for page 1 again.
				if(productBean == null){
					if(data.getHomeProductFirstLevelBean().getFristList().size() > 0){
						productBean = data.getHomeProductFirstLevelBean();	
						adapter.setDataList(productBean.getFristList());
					}else{
						loadingView.setVisibility(View.VISIBLE);
						loadingView.setErrorState(-1, "没有查询到产品信息");
					}
				}else{
					// Later pages are appended to the list already held and the whole list is
					// handed to the adapter, so after two pages of 128 the grid shows 256 books.
					if(productBean.getFristList().size() > 0){
						if(data.getHomeProductFirstLevelBean().getFristList().size() > 0){
							productBean.getFristList().addAll(data.getHomeProductFirstLevelBean().getFristList());
							adapter.setDataList(productBean.getFristList());
						}else{
							CommonUtils.showShortToast(getActivity(),"没有更多产品信息了");
						}
					}else{
						CommonUtils.showShortToast(getActivity(),"没有更多产品信息了");
					}					
				}
			}
		}else if(scripType.equals("-1")){
			//请求错误
			if(productBean == null){
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, message);
			}else{
				CommonUtils.showShortToast(getActivity(),message);
			}			
		}else if(scripType.equals("-2")){
			//暂无数据
			if(productBean == null){
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, message);				
			}else{
				CommonUtils.showShortToast(getActivity(),message);
			}				
		}		
	}
	@Override
	public void releaseResources() {
		// Cancels any request in flight and drops the entry; loadData creates a new one on its
		// next call.
		if(homePageDataEntry != null){
			homePageDataEntry.cancelEntry();
			homePageDataEntry = null;
		}
	}
	
	/**
	 * 创建该Fragment的实例
	 */
	public static ProductHomePageMoreFragment newInstance(String productType,String productName ,String showAll ,String showAllName){
		ProductHomePageMoreFragment fragment = new ProductHomePageMoreFragment();
		Bundle bundle = new Bundle();
		bundle.putString("productType", productType);
		bundle.putString("showAll", showAll);
		bundle.putString("showAllName", showAllName);
		bundle.putString("productName", productName);
		fragment.setArguments(bundle);
		return fragment;
	}	
	
	public void setOnOpenBookAnimalListener(OnOpenBookAnimalListener listener){
		this.openBookAnimalListener = listener;
	}
	public void setOnProductTitleBarListener(ProductHomeFragment$OnProductTitleBarListener listener){
		this.titleBarListener = listener;
	}
	/**
	 * Replaces the values read in onCreate; the request parameters take effect on the next
	 * loadData, and the title only when initViews runs again.
	 */
	public void sethomePageMoreFragmentParams(String typeStr,String productNameStr,String showAllStr,String showAllNameStr){
		this.productType = typeStr;
		this.showAll = showAllStr;
		this.showAllName = showAllNameStr;
		this.productName = productNameStr;
	}
	/**
	 * 获取新数据
	 * 加载动画开始
	 */
	private void loadData(){
		// With no product type, no request is made and the loading view is left as it is.
		if(!TextUtils.isEmpty(productType)){
			UserModule um = getUserModule();
			String gradeStr = "";
			// Only student users send their grade; all others send an empty grade.
			if(um.getUserType().equals(UserBeanFactory.Student)){
				gradeStr = um.getGrade();
			}
			// The entry is reused for every page and rebuilt only after releaseResources has
			// cleared it.
			if(homePageDataEntry == null){
				homePageDataEntry = new GetHomePageDataEntry(getActivity(), this);
			}
			int page = 1;
			// Without productBean nothing is shown yet, so page 1 is requested under a full-screen
			// loading state; otherwise the next page follows the last loaded book, so a current
			// page of 3 asks for page 4.
			if(productBean == null){
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setLoadingState("正在加载...");
			}else{
				List<ProductResourceBean> productList = productBean.getFristList();
				if(productList.size() > 0){
					page = productList.get(productList.size() - 1).getCurrentPage() + 1;
				}
			}
			// Page size and page number are both sent as strings.
			homePageDataEntry.getHomePageData(um.getUserId(), productType, "" ,"", "", showAll, gradeStr,columnCount + "", page + "");
		}
	}
	/**
	 * 初始化控件
	 */
	private void initViews(View v){
		searchBarLayout = v.findViewById(R.id.searchbar_layout);
		searchViewBar = new SearchViewBar(getActivity(), v);
		searchContainer = v.findViewById(R.id.head_searchview_layout);				
		
		backView = (TextView)v.findViewById(R.id.top_backtxt);
		backView.setText("返回");
		titleView = (TextView)v.findViewById(R.id.top_book_title);
		titleView.setText(productName + "-" + showAllName);
		collectionButton = (Button)v.findViewById(R.id.top_collection_btn); //收藏按钮
		collectionButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		gridView = (PullToRefreshGridView)v.findViewById(R.id.productbook_grid); //书本展示区域
		loadingView = (LoadingCommonView)v.findViewById(R.id.loading_common); //加载提示界面
		// Pauses image loading while the grid scrolls or flings.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		adapter = new ProductBookGridAdapter(getActivity());  //书本列表适配器
		// Lets the grid be pulled from both the top and the bottom.
		gridView.setMode(Mode.BOTH);
		loadingView.setErrorLayoutClick(new ProductHomePageMoreClickListener(this));
		gridView.setOnItemClickListener(new ProductHomePageMoreItemClickListener(this));
		gridView.setOnRefreshListener(new ProductHomePageMoreRefreshListener(this));
		gridView.getRefreshableView().setAdapter(adapter);
		// Resetting productBean and giving the adapter an empty list makes a rebuilt view start
		// again from page 1 instead of appending to data from an earlier view.
		productBean = null;
		adapter.setDataList(new ArrayList<ProductResourceBean>());
		bindSearchBar();		
	}
	private void bindSearchBar(){
		searchViewBar.setOnSoftInputModeClickListener(new ProductHomePageMoreSoftInputListener(this));
		searchViewBar.setSearchViewCallBack(new ProductHomePageMoreSearchCallback(this));		
	}
	@Override
	public void onHomePageSearchListItem(String text) {
		if(searchBarControl != null){
			searchBarControl.hide();
		}		
		searchViewBar.setText(text);
		searchViewBar.hideSoftInputFromWindow();
		if(titleBarListener != null){
			titleBarListener.onProductSearchFragment(text);
		}			
	}
    /**=========================以下为get获取成员集合================================*/
	public static void triggerLoad(ProductHomePageMoreFragment fragment){
		fragment.loadData();
	}
	public static void setPendingView(ProductHomePageMoreFragment fragment,View v){
		fragment.pendingView = v;
	}
	/**
	 * Replacing productBean changes which page loadData asks for next and whether later responses
	 * append or start over.
	 */
	public static void setProductBean(ProductHomePageMoreFragment fragment,HomeProductFirstLevelBean bean){
		fragment.productBean = bean;
	}
	public static View getPendingView(ProductHomePageMoreFragment fragment){
		return fragment.pendingView;
	}
	public static OnOpenBookAnimalListener getOpenBookAnimalListener(ProductHomePageMoreFragment fragment){
		return fragment.openBookAnimalListener;
	}
	public static ProductBookGridAdapter getAdapter(ProductHomePageMoreFragment fragment){
		return fragment.adapter;
	}	
	public static HomeProductFirstLevelBean getProductBean(ProductHomePageMoreFragment fragment){
		return fragment.productBean;
	}	
	public static HomePageSearchBarControl getSearchBarControl(ProductHomePageMoreFragment fragment){
		return fragment.searchBarControl;
	}
	public static void setSearchBarControl(ProductHomePageMoreFragment fragment,HomePageSearchBarControl control){
		fragment.searchBarControl = control;
	}
	public static SearchViewBar getSearchViewBar(ProductHomePageMoreFragment fragment){
		return fragment.searchViewBar;
	}
	public static View getSearchBarLayout(ProductHomePageMoreFragment fragment){
		return fragment.searchBarLayout;
	}
	public static ProductHomeFragment$OnProductTitleBarListener getTitleBarListener(ProductHomePageMoreFragment fragment){
		return fragment.titleBarListener;
	}
	
	
}
