/*
 * Shows a paged grid of product resources fetched through GetProductSourceListEntry, filtered by a
 * search word and, for student users, by grade. onCreateView builds the views and requests the
 * first page. loadProductSources derives the next page number from the last loaded bean, and
 * onProductSourceListFinish appends each page to the one productResources list that the adapter
 * also reads. The refresh, item-click and error-retry listeners receive this fragment in initViews
 * and use the static helpers to reach its list, adapter, loading and activity launching.
 * setSearchWord restarts paging by clearing that list.
 */
package com.cloud.classroom.pad.discovery.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetProductSourceListEntry;
import com.cloud.classroom.entry.GetProductSourceListEntry.GetProductSourceListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ProductBookGridAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiscoveryOralEvaluationClickListener;
import unnamed.OralEvaluationRefreshListener;
import unnamed.OralEvaluationItemClickListener;

public class DiscoveryOralEvaluationFragment extends BaseFragment implements
		GetProductSourceListListener {

	private PullToRefreshGridView pullRefreshGridView;
	private ProductBookGridAdapter gridAdapter;
	private LoadingCommonView loadingView;

	/**
	 * The same list instance is handed to the grid adapter. Each successful page is appended, so
	 * its last element carries the page most recently loaded.
	 */
	private List<ProductResourceBean> productResources = new ArrayList<ProductResourceBean>();

	private String searchWord = "";

	public DiscoveryOralEvaluationFragment() {
	}

	public static DiscoveryOralEvaluationFragment newInstance() {
		DiscoveryOralEvaluationFragment fragment = new DiscoveryOralEvaluationFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			if (bundle.containsKey("searchWord")) {
				searchWord = bundle.getString("searchWord");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View retView = inflater.inflate(R.layout.discovery_oral_book_layout,
				container, false);
		// initViews must run first because loadProductSources touches loadingView.
		initViews(retView);
		loadProductSources();
		return retView;
	}

	public String productType = "";

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
		productResources.clear();
		// Dropping the entry means the next loadProductSources builds a new one and registers this
		// fragment as its listener again.
		if (productSourceEntry != null) {
			productSourceEntry.cancelEntry();
			productSourceEntry = null;
		}
	}

	/**
	 * Callable only after onCreateView, since gridAdapter is assigned in initViews.
	 */
	public void setSearchWord(String searchword) {
		searchWord = searchword;
		// Emptying the list makes loadProductSources request page 1 and show the full loading
		// view.
		productResources.clear();
		gridAdapter.notifyDataSetChanged();
		loadProductSources();
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	private void loadProductSources() {
		if (productSourceEntry == null) {
			productSourceEntry = new GetProductSourceListEntry(getActivity());
			productSourceEntry.setGetProductSourceListListener(this);
		}
		// continue after the last loaded page, or start from the first one
		int nextPage = 1;
		// A non-empty list means this is a further page. If the last bean reports getCurrentPage()
		// 3, page 4 is requested.
		if (productResources.size() > 0) {
			nextPage = productResources.get(productResources.size() - 1)
					.getCurrentPage() + 1;
		} else {
			// The full-screen loading view appears only for the first page; later pages show only
			// the pull-to-refresh indicator.
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载数据...");
		}
		UserModule userModule = getUserModule();
		String grade = "";
		// Only students send their grade; other user types send an empty grade.
		if (userModule.getUserType().equals(UserBeanFactory.Student)) {
			grade = userModule.getGrade();
		}

		String userId = userModule.getUserId();
		String tm = searchWord;
		// The page number is sent as a string, with a page size of 20 and order type "1".
		productSourceEntry.getProductSourceList(userId, productType,
				sourceType, "", "", "", "", "" + nextPage, tm, grade,
				pageSize, orderType);
	}

	public static void loadData(DiscoveryOralEvaluationFragment fragment) {
		fragment.loadProductSources();
	}

	public static void startActivityFor(DiscoveryOralEvaluationFragment fragment,
			Class dstClass, Bundle data) {
		fragment.openActivity(dstClass, data);
	}

	public static List getEvaluationList(
			DiscoveryOralEvaluationFragment fragment) {
		return fragment.productResources;
	}

	public static ProductBookGridAdapter getAdapter(
			DiscoveryOralEvaluationFragment fragment) {
		return fragment.gridAdapter;
	}

	private GetProductSourceListEntry productSourceEntry;
	public String sourceType = "";
	private int pageSize = 20;
	private String orderType = "1";

	private void initViews(View parentView) {
		pullRefreshGridView = (PullToRefreshGridView) parentView
				.findViewById(R.id.book_gridview);
		loadingView = (LoadingCommonView) parentView
				.findViewById(R.id.common_loading_layout);
		pullRefreshGridView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true));
		gridAdapter = new ProductBookGridAdapter(getActivity());
		// Pull gestures at both ends of the grid are passed to OralEvaluationRefreshListener.
		pullRefreshGridView.setMode(Mode.BOTH);

		loadingView.setErrorLayoutClick(new DiscoveryOralEvaluationClickListener(this));
		pullRefreshGridView.setOnRefreshListener(new OralEvaluationRefreshListener(this));
		pullRefreshGridView
				.setOnItemClickListener(new OralEvaluationItemClickListener(this));

		pullRefreshGridView.getRefreshableView().setAdapter(gridAdapter);

		// The adapter gets the shared list itself, so later addAll calls change what the grid
		// shows.
		gridAdapter.setDataList(productResources);
	}

	@Override
	public void onProductSourceListFinish(String errorCode, String errorMessage,
			List<ProductResourceBean> productSources) {
		// The refresh indicator and loading view are reset first, so each branch below only shows
		// what it needs.
		pullRefreshGridView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// "-1" is an error. With nothing loaded it fills the screen; otherwise a toast appears and
		// the loaded items stay.
		if (errorCode.equals("-1")) {
			if (productResources.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, errorMessage);
			} else {
				CommonUtils.showShortToast(getActivity(), errorMessage);
			}
		}
		// "-2" means no results. That is a "nothing found" state on the first page and a "no more
		// products" toast on later pages.
		if (errorCode
				.equals("-2")) {
			if (productResources.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, "没搜到符合条件的产品");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多产品信息了");
			}
		}
		if (errorCode.equals("0")) {
			// A success code with a null list is handled like an error.
			if (productSources != null) {
				loadingView.setVisibility(View.GONE);
				pullRefreshGridView.setVisibility(View.VISIBLE);
				// The new page is appended rather than replacing the list, which keeps the page
				// number of the last bean current for the next request.
				productResources.addAll(productSources);
				gridAdapter.setDataList(productResources);
			} else {
				if (productResources.size() == 0) {
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setErrorState(-1, errorMessage);
				} else {
					CommonUtils.showShortToast(getActivity(), errorMessage);
				}
			}
		}
	}

}
