/*
 * Shows the course home page: a radio group picks a product type, and the cached HomePageDataBean
 * for that type drives an auto-scrolling banner gallery and two product grids built at run time.
 * onCreateView sizes pageSize, binds the views and calls initHomePageData. That method seeds
 * homePageDataMap with an empty bean per type, renders it, then requests data; onScuess stores the
 * returned bean under its type and renders again. Tab changes and classification picks both update
 * the selected classifications, re-render from the cache and send a new request. Item clicks go to
 * the titleBarListener host callbacks, the book-opening animation listener or
 * ProductOperationUtils. While the fragment is visible, a self-reposting handler message advances
 * the banner every 6 seconds.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.bean.HomePageDataBean;
import com.cloud.classroom.bean.HomePageDataBean$BannerBean;
import com.cloud.classroom.bean.HomePageDataBean.HomeProductFirstLevelBean;
import com.cloud.classroom.bean.HomePageDataBean.HomeProductSecondLevelBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetHomePageDataEntry;
import com.cloud.classroom.entry.GetHomePageDataEntry.HomePageDataListener;
import com.cloud.classroom.pad.DiscoveryOralEvaluationActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.WebViewActivity;
import com.cloud.classroom.pad.adapter.FancyCoverFlowBaseAdapter;
import com.cloud.classroom.pad.adapter.ProductBookGridAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup;
import com.cloud.classroom.pad.ui.CloudGallery;
import com.cloud.classroom.pad.ui.HomePageClassifyListPopupWindow;
import com.cloud.classroom.pad.ui.HomePageClassifyListPopupWindow$HomePageClassifyListItemClickListener;
import com.cloud.classroom.pad.ui.HomePageSearchBarControl;
import com.cloud.classroom.pad.ui.HomePageSearchBarControl$OnHomePageSearchListItemListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ProductHomeClickListener;
import unnamed.ProductHomeSearchCallBack;
import unnamed.ProductHomeSoftInputListener;

/**
 * 课程首页产品的呈现(推荐，app，点读，静听，微课，悦读)
 */
public class ProductHomeFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		RadioGroup.OnCheckedChangeListener, Handler.Callback,
		GetHomePageDataEntry.HomePageDataListener,
		HomePageSearchBarControl$OnHomePageSearchListItemListener,
		HomePageClassifyListPopupWindow$HomePageClassifyListItemClickListener {

	/**
	 * 首页分类按钮
	 */
	public TextView homeProductClassify;
	public SearchViewBar mSearchViewBar;
	public View searchView;
	/**
	 * Uses this fragment as its Callback, so auto-scroll messages are delivered to handleMessage
	 * on the main looper.
	 */
	private Handler messageHandler = new Handler(this);
	private Button collectionButton;
	private TextView mTitleName;

	/**
	 * 课程首页 分类，轮播图，资源数据接口
	 */
	private GetHomePageDataEntry homePageDataEntry;

	private View titleBarView;
	private CloudGallery bannerGallery;
	private FancyCoverFlowBaseAdapter bannerAdapter;
	private static final int MESSAGE_AUTO_SCROLL_ID = 1;
	/**
	 * Delay in milliseconds before each banner step; every step posts the next one with this same
	 * delay.
	 */
	private final int autoScrollInterval = 6000; // 6 Second

	// 一级资源布局
	private LinearLayout firstLevelLayout;
	/**
	 * Holds the grid that is built on each render; firstLevelGrid and firstLevelAdapter stay null
	 * while the list is empty.
	 */
	private LinearLayout firstLevelContainer;
	private GridView firstLevelGrid;
	private ProductBookGridAdapter firstLevelAdapter;
	private TextView firstLevelTitle;
	private TextView firstLevelMoreText;
	private LoadingCommonView firstLevelLoading;

	// 二级资源布局
	private LinearLayout secondLevelLayout;
	/**
	 * Same role as the first-level fields, for the second section; secondLevelGrid is null while
	 * its list is empty.
	 */
	private LinearLayout secondLevelContainer;
	private GridView secondLevelGrid;
	private ProductBookGridAdapter secondLevelAdapter;
	private TextView secondLevelTitle;
	private TextView secondLevelMoreText;
	private LoadingCommonView secondLevelLoading;

	// 内容大布局
	private LinearLayout contentLayout;

	// 请求是否成功显示的布局
	private LoadingCommonView pageLoading;

	// 当前的产品类型
	private String currentProductType = "homePage";
	/**
	 * Display name passed to onProductMoreFragment; onCheckedChanged keeps it in step with
	 * currentProductType.
	 */
	private String currentProductName = "推荐";
	/**
	 * Keys seeded into homePageDataMap by initHomePageData; they match the type strings
	 * onCheckedChanged assigns, so lookups by currentProductType find a bean once the page is
	 * initialized.
	 */
	private final String[] productTypes = new String[] { "homePage", "apk", "reading", "sound",
			"microclass", "ebook" };

	/**
	 * Latest data for each product type; on a tab switch the cached bean is shown while the new
	 * request is in flight.
	 */
	private HashMap<String, HomePageDataBean> homePageDataMap = new HashMap<String, HomePageDataBean>();
	/**
	 * Banners on screen; each successful response replaces it, but a render only takes banners
	 * from the cache when this list is empty, so banners carry over between tabs.
	 */
	private List<HomePageDataBean$BannerBean> bannerList = new ArrayList<HomePageDataBean$BannerBean>();

	// 根据屏幕宽度计算每次请求的数量
	private int pageSize = 16;

	/**
	 * 课程首页 选项卡布局的 分类
	 */
	private RadioGroup categoryGroup;
	private HomePageSearchBarControl searchBarControl;
	private HomePageClassifyListPopupWindow classifyPopupWindow;
	/**
	 * Levels picked in the classification popup; their dic codes become the parent, classify and
	 * root ids of the request, and null sends an empty string.
	 */
	private DictionaryBean selectedClassifyFirst, selectedClassifySecond, selectedClassifyThird;

	/**
	 * 点击课程首页已选择的分类
	 */
	private TextView classifyText;
	/**
	 * Grid cell hidden while the open-book animation runs; fragmentVisiable makes it visible again
	 * and clears the field.
	 */
	private View animatingView;

	/**
	 * 打开书本动画的回调
	 */
	private BookAnimalViewGroup.OnOpenBookAnimalListener openBookAnimalListener;

	/**
	 * 课程首页所有事件的回调接口
	 */
	private ProductHomeFragment$OnProductTitleBarListener titleBarListener;

	/**
	 * 设置监听接口
	 */
	public void setOnProductHomeElementListener(ProductHomeFragment$OnProductTitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}

	/**
	 * Assigns the same field as setOnProductHomeElementListener, so whichever setter is called
	 * last wins.
	 */
	public void setOnProductTitleBarListener(ProductHomeFragment$OnProductTitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}

	/**
	 * Rebuilds the first-level section from scratch on every render, so an old grid never sits
	 * beside a new one.
	 */
	private void showFirstLevelProducts(HomePageDataBean.HomeProductFirstLevelBean firstLevel) {

		firstLevelTitle.setText(firstLevel.getShowName());
		if (firstLevelGrid != null) {
			firstLevelContainer.removeView(firstLevelGrid);
			firstLevelGrid = null;
			firstLevelAdapter = null;
		}

		// An empty list shows the "coming soon" message only when the full-page loading or error
		// view is not already showing; otherwise just the section is hidden.
		if (firstLevel.getFristList().size() == 0) {

			if (pageLoading.getVisibility() != View.VISIBLE) {
				firstLevelLoading.setVisibility(View.VISIBLE);
				firstLevelLoading.setNodataState(-1, "敬请期待新资源...");
				firstLevelLayout.setVisibility(View.INVISIBLE);
			} else {
				firstLevelLayout.setVisibility(View.INVISIBLE);
			}

		} else {

			// Clears the section's loading view before showing the grid; items are sized to 1/6.5
			// of the screen width below, e.g. 1300 px gives 200 px per column.
			firstLevelLoading.setLoadingState("");
			firstLevelLoading.setVisibility(View.INVISIBLE);
			firstLevelLayout.setVisibility(View.VISIBLE);

			// 计算固定显示个数情况下动态的宽度
			int width = (int) (CommonUtils.getDisplayMetricsWidth(getActivity()) / 6.5f);

			// 动态生成GridView
			firstLevelGrid = createProductGrid(firstLevel.getFristList().size(), width);
			firstLevelContainer.addView(firstLevelGrid);

			// onItemClick compares parent ids against this value to tell this grid apart from the
			// second grid and the banner gallery.
			firstLevelGrid.setId(1);
			firstLevelGrid.setOnItemClickListener(this);
			firstLevelAdapter = new ProductBookGridAdapter(getActivity(),
					firstLevel.getFristList());
			firstLevelGrid.setAdapter(firstLevelAdapter);
		}
	}

	/**
	 * Mirrors showFirstLevelProducts for the second list: it removes the old grid, then shows
	 * either the empty state or a new grid.
	 */
	private void showSecondLevelProducts(HomePageDataBean.HomeProductSecondLevelBean secondLevel) {

		secondLevelTitle.setText(secondLevel.getShowName());
		if (secondLevelGrid != null) {
			secondLevelContainer.removeView(secondLevelGrid);
			secondLevelGrid = null;
			secondLevelAdapter = null;
		}

		if (secondLevel.getSecondList().size() == 0) {
			if (pageLoading.getVisibility() != View.VISIBLE) {
				secondLevelLoading.setVisibility(View.VISIBLE);
				secondLevelLoading.setNodataState(-1, "敬请期待新资源...");
				secondLevelLayout.setVisibility(View.INVISIBLE);
			} else {
				secondLevelLayout.setVisibility(View.INVISIBLE);
			}

		} else {

			secondLevelLoading.setLoadingState("");
			secondLevelLoading.setVisibility(View.INVISIBLE);
			secondLevelLayout.setVisibility(View.VISIBLE);

			// 计算固定显示个数情况下动态的宽度
			int width = (int) (CommonUtils.getDisplayMetricsWidth(getActivity()) / 6.5f);

			// 动态生成GridView
			secondLevelGrid = createProductGrid(secondLevel.getSecondList().size(), width);
			// Id 2 is what onItemClick matches to route taps to the second list.
			secondLevelGrid.setId(2);
			secondLevelContainer.addView(secondLevelGrid);
			secondLevelGrid.setOnItemClickListener(this);
			secondLevelAdapter = new ProductBookGridAdapter(getActivity(),
					secondLevel.getSecondList());
			secondLevelGrid.setAdapter(secondLevelAdapter);
		}
	}

	/**
	 * Builds a single-row grid with one fixed-width column per item and 10dp gaps, so items never
	 * wrap or stretch.
	 */
	private GridView createProductGrid(int size, int gridItemWidth) {

		// 按列数、列宽和间距计算GridView总宽度
		int column = size;
		int margin = CommonUtils.dip2px(getActivity(), 10.0f);
		// column - 1 gaps separate column items; e.g. 4 items of 200 px with a 20 px margin give
		// 4*200 + 20*3 = 860 px. Callers only pass non-empty list sizes, so column is at least 1.
		int gridWidth = column * gridItemWidth + margin * (column - 1);

		GridView gridView = new GridView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(gridItemWidth);
		gridView.setHorizontalSpacing(CommonUtils.dip2px(getActivity(), 10.0f));
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(column);

		return gridView;

	}

	/**
	 * Must run before initHomePageData, because rendering and requests touch the views bound here.
	 */
	private void initViews(View view) {

		titleBarView = view.findViewById(R.id.main_title_bar);
		mSearchViewBar = new SearchViewBar(getActivity(), view);
		searchView = view.findViewById(R.id.include_adaptionSearchViewBar);

		/**
		 * 课程首页标题
		 */
		mTitleName = (TextView) view.findViewById(R.id.tv_title_bar_title);
		mTitleName.setText("课程");

		homeProductClassify = (TextView) view.findViewById(R.id.tv_title_bar_classify);
		homeProductClassify.setText("分类");
		homeProductClassify.setOnClickListener(this);
		// Hidden at start because the initial type is "homePage"; showHomePageState shows it for
		// every other type.
		homeProductClassify.setVisibility(View.GONE);

		collectionButton = (Button) view.findViewById(R.id.btn_title_bar_collection);
		collectionButton.setText("我的课程");
		collectionButton.setOnClickListener(this);

		classifyText = (TextView) view.findViewById(R.id.tv_title_bar_classifychoose);

		/**
		 * 课程推荐菜单栏
		 */
		categoryGroup = (RadioGroup) view.findViewById(R.id.rg_home_product_topic);
		categoryGroup.setOnCheckedChangeListener(this);

		/**
		 * 产品分类标题
		 */
		firstLevelTitle = (TextView) view.findViewById(R.id.tv_home_first_level_bar);
		secondLevelTitle = (TextView) view.findViewById(R.id.tv_home_second_level_bar);

		/**
		 * 产品分类显示更多
		 */
		firstLevelMoreText = (TextView) view.findViewById(R.id.tv_home_fist_level_more);
		secondLevelMoreText = (TextView) view.findViewById(R.id.tv_home_second_level_more);
		firstLevelMoreText.setOnClickListener(this);
		secondLevelMoreText.setOnClickListener(this);
		firstLevelMoreText.setText("显示全部");
		secondLevelMoreText.setText("显示全部");

		firstLevelContainer = (LinearLayout) view.findViewById(R.id.ll_home_first_level_container);
		secondLevelContainer = (LinearLayout) view
				.findViewById(R.id.ll_home_second_level_container);

		firstLevelLayout = (LinearLayout) view.findViewById(R.id.ll_home_first_level_layout);
		secondLevelLayout = (LinearLayout) view.findViewById(R.id.ll_home_second_level_layout);

		contentLayout = (LinearLayout) view.findViewById(R.id.ll_home_product_container);

		bannerGallery = (CloudGallery) view.findViewById(R.id.main_home_gallery);
		// Banner taps share onItemClick with the product grids, which tell them apart by parent
		// view id.
		bannerGallery.setOnItemClickListener(this);

		firstLevelLoading = (LoadingCommonView) view.findViewById(R.id.lcv_first_level_laoding);
		secondLevelLoading = (LoadingCommonView) view.findViewById(R.id.lcv_second_level_laoding);

		pageLoading = (LoadingCommonView) view.findViewById(R.id.lcv_page_laoding);

		bindSearchViewBarListeners();

	}

	private void bindSearchViewBarListeners() {

		// 软键盘模式点击回调
		mSearchViewBar.setOnSoftInputModeClickListener(new ProductHomeSoftInputListener(this));

		// 搜索回调
		mSearchViewBar.setSearchViewCallBack(new ProductHomeSearchCallBack(this));
	}

	/**
	 * 处理Banner广告位跳转操作
	 * 
	 * @param bannerBean
	 */
	private void handleBannerClick(HomePageDataBean$BannerBean bannerBean) {

		// Banners without a product type are ignored, because the branches below compare on it.
		if (bannerBean == null || TextUtils.isEmpty(bannerBean.getProductType())) {
			return;
		}

		// 网络链接资源的打开
		if (bannerBean.getProductType().equals("link")) {

			Bundle bundle = new Bundle();
			bundle.putSerializable("BannerBean", bannerBean);
			openActivity(WebViewActivity.class, bundle);
			return;
		}

		if (bannerBean.getProductType().equals("eval")) {
			openActivity(DiscoveryOralEvaluationActivity.class);
			return;
		}

		ProductResourceBean productResourceBean = new ProductResourceBean();
		productResourceBean.setProductType(bannerBean.getProductType());
		productResourceBean.setProductId(bannerBean.getProductId());
		productResourceBean.setProductName(bannerBean.getProductName());
		productResourceBean.setIsSub(bannerBean.getIsSub());

		ProductOperationUtils.openProductResource(getActivity(), productResourceBean, null);
	}

	/**
	 * Sends one request for currentProductType with the chosen classification codes; the answer
	 * comes back through onScuess.
	 */
	private void requestHomePageData() {

		if (TextUtils.isEmpty(currentProductType)) {
			return;
		}

		// 学生用户才传入年级
		UserModule userModule = getUserModule();
		String classes = "";
		// Only student accounts send their grade as classes; every other user type sends an empty
		// string.
		if (userModule.getUserType().equals(UserBeanFactory.Student)) {
			classes = userModule.getGrade();
		}

		// 找到对应的数据map
		HomePageDataBean dataBean = homePageDataMap.get(currentProductType);
		// The full-page loading view appears only when the cached bean for this type has nothing
		// in either list; cached content stays on screen while it refreshes.
		if (dataBean.getHomeProductFirstLevelBean().getFristList().size() == 0
				&& dataBean.getHomeProductSecondLevelBean().getSecondList().size() == 0) {
			pageLoading.setVisibility(View.VISIBLE);
			pageLoading.setLoadingState("正在加载...");
		}

		// 选择的一级分类 二级分类
		String classifyId = "", classifyParentId = "", rootId = "";
		if (selectedClassifyFirst != null) {
			classifyParentId = selectedClassifyFirst.getDicCode();
		}

		if (selectedClassifySecond != null) {
			classifyId = selectedClassifySecond.getDicCode();
		}

		if (selectedClassifyThird != null) {
			rootId = selectedClassifyThird.getDicCode();
		}

		// Created lazily and reused for later requests; releaseResources cancels it and sets it to
		// null, so the next request creates a new one.
		if (homePageDataEntry == null) {
			homePageDataEntry = new GetHomePageDataEntry(getActivity(), this);
		}

		// Always asks for page "1", with pageSize items passed as a string.
		homePageDataEntry.getHomePageData(userModule.getUserId(), currentProductType,
				classifyParentId, classifyId, rootId, "", classes, pageSize + "", "1");
	}

	/**
	 * 首页Fragment的初始化数据
	 */
	public void initHomePageData() {

		// One empty bean per type means the first render finds a bean for the current type before
		// any response arrives.
		for (String productType : productTypes) {
			HomePageDataBean dataBean = new HomePageDataBean();
			homePageDataMap.put(productType, dataBean);
		}

		// 设置首页状态
		showHomePageDataByProductType();

		// 网络请求
		requestHomePageData();
	}

	/**
	 * Gives the fragment an empty arguments bundle.
	 */
	public static ProductHomeFragment newInstance() {
		ProductHomeFragment f = new ProductHomeFragment();
		f.setArguments(new Bundle());
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View currentView = inflater.inflate(R.layout.fragment_home, container, false);

		// Integer division happens before the doubling, e.g. 1280 px / 150 px = 8, times 2 = 16
		// items, two rows' worth of icons.
		pageSize = CommonUtils.getDisplayMetricsWidth(getActivity())
				/ getActivity().getResources().getDimensionPixelOffset(R.dimen.product_bookIcon_main_area_width) * 2;

		initViews(currentView);

		// Runs after initViews, because the first render and the loading state need the bound
		// views.
		initHomePageData();

		return currentView;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MESSAGE_AUTO_SCROLL_ID:

				// Stops the loop when there are no banners; nothing reposts the message in that
				// case.
				if (bannerList == null || bannerList.size() == 0) {
					break;
				}

				// Steps forward one position; onItemClick maps positions back to banners with
				// position % bannerList.size().
				int nextPosition = bannerGallery.getSelectedItemPosition() + 1;
				bannerGallery.setSelection(nextPosition);
				// Reposting from inside the handler keeps the loop going until removeMessages
				// cancels the pending message.
				messageHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL_ID, autoScrollInterval);
				break;
		}
		return false;
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

		// Cancels any request still in flight, so no response arrives after release.
		if (homePageDataEntry != null) {
			homePageDataEntry.cancelEntry();
			homePageDataEntry = null;
		}

		homePageDataMap.clear();

		bannerAdapter = null;

		// Stops the auto-scroll loop so no banner message runs after release.
		messageHandler.removeMessages(MESSAGE_AUTO_SCROLL_ID);

	}

	@Override
	public void fragmentVisiable() {

		// Removes any pending message before posting, so only one scroll message is pending and
		// the banner never advances twice per interval.
		if (bannerList != null && bannerList.size() > 0) {
			messageHandler.removeMessages(MESSAGE_AUTO_SCROLL_ID);
			messageHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL_ID, autoScrollInterval);
		}

		// Shows the cell hidden when the open-book animation started, once the fragment is visible
		// again.
		if (animatingView != null) {
			animatingView.setVisibility(View.VISIBLE);
			animatingView = null;
		}
	}

	@Override
	public void fragmentInVisiable() {

		messageHandler.removeMessages(MESSAGE_AUTO_SCROLL_ID);

		// Hides the search dropdown, if one was created, when the fragment goes out of view.
		if (searchBarControl != null) {
			searchBarControl.hide();
		}

	}

	@Override
	public void onClick(View v) {

		// Looked up once, for the two "show all" cases below.
		HomePageDataBean dataBean = homePageDataMap.get(currentProductType);
		String showValue, showName;

		switch (v.getId()) {

			case R.id.btn_title_bar_collection:

				if (titleBarListener != null) {
					// The tag is the simple class name, "ProductHomeFragment", which tells the
					// host which fragment made the request.
					titleBarListener.onCollectionFragment(ProductHomeFragment.class
							.getSimpleName());
				}

				break;

			case R.id.tv_title_bar_classify:

				// Created once and reused; each show anchors it on the classify button and passes
				// the current type.
				if (classifyPopupWindow == null) {
					classifyPopupWindow = new HomePageClassifyListPopupWindow(getActivity(), this);
				}

				classifyPopupWindow.show(homeProductClassify, currentProductType);
				break;

			case R.id.tv_home_fist_level_more:

				showValue = dataBean.getHomeProductFirstLevelBean().getShowValue();
				showName = dataBean.getHomeProductFirstLevelBean().getShowName();

				// A section without a show value shows a toast instead of opening the
				// more-products fragment.
				if (TextUtils.isEmpty(showValue)) {
					CommonUtils.showShortToast(getActivity(), "没有更多数据");
				} else {
					if (titleBarListener != null) {
						titleBarListener.onProductMoreFragment(currentProductType,
								currentProductName, showValue, showName);
					}
				}

				break;

			case R.id.tv_home_second_level_more:

				showValue = dataBean.getHomeProductSecondLevelBean().getShowValue();
				showName = dataBean.getHomeProductSecondLevelBean().getShowName();

				if (TextUtils.isEmpty(showValue)) {
					CommonUtils.showShortToast(getActivity(), "没有更多数据");
				} else {
					if (titleBarListener != null) {
						titleBarListener.onProductMoreFragment(currentProductType,
								currentProductName, showValue, showName);
					}
				}

				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

		// Shared by the banner gallery and both grids; each branch below checks the parent id to
		// find the source.
		HomePageDataBean mHomePageDataBean = homePageDataMap.get(currentProductType);
		if (mHomePageDataBean == null) {
			return;
		}

		// 广告栏
		if (bannerGallery != null && parent.getId() == bannerGallery.getId()) {
			if (bannerList.size() > 0) {
				// The modulo maps large gallery positions onto the list, e.g. the start position
				// 1073741823 with 3 banners gives index 0.
				handleBannerClick(bannerList.get(position % bannerList.size()));
			}
		}

		// 一级产品列表
		if (firstLevelGrid != null && parent.getId() == firstLevelGrid.getId()) {
			if (mHomePageDataBean.getHomeProductFirstLevelBean().getFristList().size() == 0) {
				return;
			}

			ProductResourceBean product = mHomePageDataBean.getHomeProductFirstLevelBean()
					.getFristList().get(position);

			// 悦读
			if (product.getProductType().equals("ebook")) {

				// Ebook and apk items hide the tapped cell and hand it to the animation listener
				// instead of opening directly; fragmentVisiable restores the cell.
				animatingView = view;
				animatingView.setVisibility(View.INVISIBLE);
				if (openBookAnimalListener != null) {
					openBookAnimalListener.onOpenAnimal(animatingView, product);
				}

				return;
			}

			// APK
			if (product.getProductType().equals("apk")) {

				animatingView = view;
				animatingView.setVisibility(View.INVISIBLE);
				if (openBookAnimalListener != null) {
					openBookAnimalListener.onOpenAnimal(animatingView, product);
				}

				return;
			}

			// Other product types open straight away, with no animation.
			ProductOperationUtils.openProductResource(getActivity(), product, null);
		}

		// 二级产品列表
		if (secondLevelGrid != null && parent.getId() == secondLevelGrid.getId()) {
			// An empty second list ignores the tap.
			if (mHomePageDataBean.getHomeProductSecondLevelBean().getSecondList().size() != 0) {
				ProductResourceBean product = mHomePageDataBean.getHomeProductSecondLevelBean()
						.getSecondList().get(position);

				// 判断是否是悦读
				if (product.getProductType().equals("ebook")) {

					animatingView = view;
					animatingView.setVisibility(View.INVISIBLE);
					if (openBookAnimalListener != null) {
						openBookAnimalListener.onOpenAnimal(animatingView, product);
					}

					return;
				}

				if (product.getProductType().equals("apk")) {

					animatingView = view;
					animatingView.setVisibility(View.INVISIBLE);
					if (openBookAnimalListener != null) {
						openBookAnimalListener.onOpenAnimal(animatingView, product);
					}

					return;
				}

				// Non-ebook, non-apk second-level items open straight away.
				ProductOperationUtils.openProductResource(getActivity(), product, null);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Maps each tab to its type key and display name; the classification label is hidden only
		// on the recommended tab.
		switch (checkedId) {

			case R.id.rb_homePage:

				currentProductType = "homePage";
				currentProductName = "推荐";
				classifyText.setVisibility(View.GONE);
				break;

			case R.id.rb_apk:

				currentProductType = "apk";
				currentProductName = "APP";
				classifyText.setVisibility(View.VISIBLE);
				break;

			case R.id.rb_reading:

				currentProductType = "reading";
				currentProductName = "点读";
				classifyText.setVisibility(View.VISIBLE);
				break;

			case R.id.rb_sound:

				currentProductType = "sound";
				currentProductName = "静听";
				classifyText.setVisibility(View.VISIBLE);
				break;

			case R.id.rb_microClass:

				currentProductType = "microclass";
				currentProductName = "微课";
				classifyText.setVisibility(View.VISIBLE);
				break;

			case R.id.rb_ebook:

				currentProductType = "ebook";
				currentProductName = "悦读";
				classifyText.setVisibility(View.VISIBLE);
				break;
		}

		// 控制分类按钮显示隐藏
		showHomePageState(currentProductType);

		// 清空数据重新请求网络数据
		selectedClassifyFirst = selectedClassifySecond = selectedClassifyThird = null;
		classifyText.setText("");

		// 设置首页状态
		showHomePageDataByProductType();

		// 请求网络
		requestHomePageData();
	}

	/**
	 * 根据产品类型设置首页状态
	 * 
	 * @param productType
	 */
	public void showHomePageState(String productType) {

		// The classify button appears for every type except "homePage".
		if (productType.equals("homePage")) {
			homeProductClassify.setVisibility(View.GONE);
		} else {
			homeProductClassify.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Renders whatever is cached for currentProductType; it does no network work itself.
	 */
	public void showHomePageDataByProductType() {

		HomePageDataBean homePageDataBean = homePageDataMap.get(currentProductType);

		// 设置轮播图片
		if (bannerList.size() == 0) {
			// Takes banners from the cache only when none are shown yet, so a tab whose bean has
			// no banners keeps the existing ones.
			bannerList = homePageDataBean.getHomeBannerBean().getBannerList();
		}

		// 一级产品
		showFirstLevelProducts(homePageDataBean.getHomeProductFirstLevelBean());

		// 二级产品
		showSecondLevelProducts(homePageDataBean.getHomeProductSecondLevelBean());

		if (bannerList.size() > 0) {
			bannerAdapter = new FancyCoverFlowBaseAdapter(getActivity(), bannerList);
			bannerGallery.setAdapter(bannerAdapter);
			// Starts at Integer.MAX_VALUE / 2 so the gallery can scroll far in either direction,
			// with positions mapped by modulo.
			bannerGallery.setSelection(Integer.MAX_VALUE / 2);
			// Clears any pending message before posting, so renders don't stack extra scroll
			// loops.
			messageHandler.removeMessages(MESSAGE_AUTO_SCROLL_ID);
			messageHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL_ID, autoScrollInterval);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		if (bannerList == null || bannerList.size() == 0) {
			return;
		}

		int showNumber = position % bannerList.size();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * The bean is stored under the productType the response names, but rendering always uses
	 * currentProductType, so a late reply for another tab only updates the cache.
	 */
	@Override
	public void onScuess(String responseCode, String message, String productType,
			HomePageDataBean homePageDataBean) {

		// "0" is success; "-1" shows the message page; "-2" (nothing matches) empties this type and
		// shows its no-data state.
		if (responseCode.equals("0")) {

			// 显示请求成功的界面
			pageLoading.setVisibility(View.GONE);
			firstLevelLoading.setVisibility(View.INVISIBLE);
			secondLevelLoading.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);

			if (homePageDataBean != null) {
				// Banners come from every successful response, even when the new list is empty.
				bannerList = homePageDataBean.getHomeBannerBean().getBannerList();
				homePageDataMap.put(productType, homePageDataBean);

				showHomePageDataByProductType();

			} else {
				// A success with no bean shows the empty page with a retry click handler.
				setEmptyView();
			}

		} else if (responseCode.equals("-1")) {
			pageLoading.setVisibility(View.VISIBLE);
			pageLoading.setNodataState(-1, message);
		} else if (responseCode.equals("-2")) {

			// The type's earlier list does not stay on screen under a classification that matches
			// nothing.
			homePageDataMap.put(productType, new HomePageDataBean());
			// The empty bean is rendered with the page view visible, so the sections hide without
			// adding their own no-data messages.
			pageLoading.setVisibility(View.VISIBLE);
			pageLoading.setNodataState(-1, message);
			showHomePageDataByProductType();
		}
	}

	/**
	 * Shows the full-page no-data message and makes its layout clickable through a listener built
	 * around this fragment.
	 */
	public void setEmptyView() {
		pageLoading.setVisibility(View.VISIBLE);
		pageLoading.setNodataState(-1, "首页数据为空");

		pageLoading.setNoDataLayoutClick(new ProductHomeClickListener(this));

	}

	public void setOnOpenBookAnimalListener(BookAnimalViewGroup.OnOpenBookAnimalListener openBookAnimalListener) {
		this.openBookAnimalListener = openBookAnimalListener;
	}

	/**
	 * Puts the chosen suggestion in the search bar and closes the dropdown and keyboard before
	 * handing the keyword to the host.
	 */
	@Override
	public void onHomePageSearchListItem(String keyword) {

		if (searchBarControl != null) {
			searchBarControl.hide();
		}

		mSearchViewBar.setText(keyword);
		mSearchViewBar.hideSoftInputFromWindow();

		if (titleBarListener != null) {
			titleBarListener.onProductSearchFragment(keyword);
		}
	}

	/**
	 * Saves the three levels for requestHomePageData and builds a comma-joined label from the
	 * levels that have both a name and a code. For example, first "Math", a second level with an
	 * empty code and third "Grade 3" give "Math,Grade 3".
	 */
	@Override
	public void onClassifyListItemClick(DictionaryBean classifyFirst, DictionaryBean classifySecond, DictionaryBean classifyThird) {

		selectedClassifyFirst = classifyFirst;
		selectedClassifySecond = classifySecond;
		selectedClassifyThird = classifyThird;

		StringBuffer classifyBuffer = new StringBuffer();

		if (classifyFirst != null && !TextUtils.isEmpty(classifyFirst.getDicName())
				&& !TextUtils.isEmpty(classifyFirst.getDicCode())) {

			classifyBuffer.append(classifyFirst.getDicName());
		}

		if (classifySecond != null && !TextUtils.isEmpty(classifySecond.getDicName())
				&& !TextUtils.isEmpty(classifySecond.getDicCode())) {

			String secondName = classifySecond.getDicName();
			if (TextUtils.isEmpty(classifyBuffer.toString())) {
				classifyBuffer.append(secondName);
			} else {
				classifyBuffer.append("," + secondName);
			}
		}

		if (classifyThird != null && !TextUtils.isEmpty(classifyThird.getDicName())
				&& !TextUtils.isEmpty(classifyThird.getDicCode())) {

			String rootName = classifyThird.getDicName();
			if (TextUtils.isEmpty(classifyBuffer.toString())) {
				classifyBuffer.append(rootName);
			} else {
				classifyBuffer.append("," + rootName);
			}
		}

		// The request below still uses the code of any non-null level, even one left out of the
		// label.
		classifyText.setText(classifyBuffer);

		// 设置首页状态
		showHomePageDataByProductType();

		// 请求网络
		requestHomePageData();
	}

	/**
	 * These static accessors let code outside the class read and set private state and rerun the
	 * request.
	 */
	public static HomePageSearchBarControl getSearchBarControl(ProductHomeFragment fragment) {
		return fragment.searchBarControl;
	}

	public static void setSearchBarControl(ProductHomeFragment fragment, HomePageSearchBarControl searchBarControl) {
		fragment.searchBarControl = searchBarControl;
	}

	public static View getTitleBarView(ProductHomeFragment fragment) {
		return fragment.titleBarView;
	}

	public static ProductHomeFragment$OnProductTitleBarListener getTitleBarListener(ProductHomeFragment fragment) {
		return fragment.titleBarListener;
	}

	public static void reloadHomePageData(ProductHomeFragment fragment) {
		// Sends a new request with the current type and classifications.
		fragment.requestHomePageData();
	}

}
