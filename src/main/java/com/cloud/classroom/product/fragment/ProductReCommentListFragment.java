/*
 * Shows one product's recommended resources in a paged pull-to-refresh list. onCreate reads the
 * product id from the arguments and onCreateView builds the list, its refresh and click listeners
 * and the adapter. onResume starts a load when the logged-in user has changed or nothing is loaded
 * yet. getProductCommentList requests the page after the last item held.
 * onProductRecommendListFinish appends that page or shows a no-data or error state. resourceList
 * is the same object handed to the adapter, and the static accessors expose that live list and the
 * adapter to code outside the fragment.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetProductRecommendListEntry;
import com.cloud.classroom.entry.GetProductRecommendListEntry.GetProductRecommendListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ProductReCommentListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductReCommentItemClickListener;
import unnamed.ProductReCommentRefreshListener;

public class ProductReCommentListFragment extends BaseFragment implements
		GetProductRecommendListEntry.GetProductRecommendListListener {

	/**
	 * 上拉下拉刷新的listview
	 */
	private PullToRefreshListView listView;
	/**
	 * 资源文件 数据
	 */
	private List<ProductResourceBean> resourceList = new ArrayList<ProductResourceBean>();
	/**
	 * 资源内容列表 适配器
	 */
	private ProductReCommentListAdapter adapter;

	/**
	 * Created on the first request and then reused, with this fragment registered once as its
	 * result listener.
	 */
	private GetProductRecommendListEntry entry;

	private String productId = "";

	private LoadingCommonView loadingView;

	/**
	 * 当前登录的用户Id
	 */
	private String currentUserId = "";

	/**
	 * Returns the fragment's own list object, so changes made through it are the same items the
	 * adapter is given.
	 */
	public static List<ProductResourceBean> getResourceList(ProductReCommentListFragment fragment) {
		return fragment.resourceList;
	}

	public static ProductReCommentListAdapter getListAdapter(ProductReCommentListFragment fragment) {
		return fragment.adapter;
	}

	/**
	 * The id is stored under "productId", which onCreate reads back with getString, so the
	 * fragment must be built here for its arguments to exist.
	 */
	public static ProductReCommentListFragment newInstance(String productId) {
		ProductReCommentListFragment fragment = new ProductReCommentListFragment();
		Bundle data = new Bundle();
		data.putSerializable("productId", productId);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		productId = bundle.getString("productId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_re_comment_list_layout,
				container, false);
		UserModule module = getUserModule();
		// Records who was logged in when the view was built, so onResume can tell whether the user
		// changed while the fragment was away.
		currentUserId = module.getUserId();
		loadingView = (LoadingCommonView) view.findViewById(R.id.cv_comment);

		listView = (PullToRefreshListView) view
				.findViewById(R.id.listview_comment_list);

		// BOTH enables pulling down as well as pulling up, and both gestures go to the same
		// refresh listener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new ProductReCommentRefreshListener(this));
		listView.getRefreshableView().setOnItemClickListener(
				new ProductReCommentItemClickListener(this));

		adapter = new ProductReCommentListAdapter(getActivity());
		listView.getRefreshableView().setAdapter(adapter);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		UserModule module = getUserModule();
		String userId = module.getUserId();
		// 用户发生了改变
		if (!userId.equals(currentUserId)) {
			currentUserId = module.getUserId();
			// 清空历史数据
			resourceList.clear();
			// The adapter gets the emptied list before the request so stale rows vanish at once
			// instead of after the reply.
			adapter.setDataList(resourceList);
			getProductCommentList();
		} else {
			// For the same user, a fetch happens only when nothing is loaded, so coming back to
			// the fragment does not append a repeated page.
			if (resourceList.size() == 0) {
				getProductCommentList();
			}
		}
	}

	public void getProductCommentList() {
		if (entry == null) {
			entry = new GetProductRecommendListEntry(getActivity());
			entry.setGetProductSourceListListener(this);
		}
		// The page asked for is 1 when empty, otherwise the last item's current page plus one; for
		// example, a last item on page 3 makes this request page 4.
		int size = 1;
		if (resourceList.size() > 0) {
			ProductResourceBean bean = resourceList.get(resourceList.size() - 1);
			size = bean.getCurrentPage() + 1;
		} else {
			// The full-screen loading view appears only for the first page; later pages show only
			// the list's own refresh indicator.
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询,请稍后...");
		}
		UserModule module = getUserModule();
		String userId = module.getUserId();
		String grade = "";
		String userType = module.getUserType();
		// Grade is sent only for student accounts; everyone else sends an empty string.
		if (userType.equals(UserBeanFactory.Student)) {
			// 只有是学生才有
			grade = module.getGrade();
		}
		entry.getProductRecommendList(userId, productId, size + "", grade);
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void onProductRecommendListFinish(String resultCode, String msg,
			List<ProductResourceBean> list) {
		// The refresh indicator is stopped first, whatever the result, so a failed or empty reply
		// does not leave it spinning.
		listView.onRefreshComplete();
		// "-2" means nothing came back: with no items yet the list is hidden behind a no-data
		// message, otherwise only a short "no more" toast appears and the loaded rows stay.
		if (resultCode.equals("-2")) {
			if (resourceList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setNodataState(-1, "暂无相关资源信息");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多相关资源了");
			}

		}
		// "-1" shows the server's message the same way: as the empty state when nothing is loaded,
		// else as a toast.
		if (resultCode.equals("-1")) {
			if (resourceList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setNodataState(-1, msg);
			} else {
				CommonUtils.showShortToast(getActivity(), msg);
			}

		}
		// On "0" the page is appended to the rows already held, which is what lets the next
		// request work out the following page number.
		if (resultCode.equals("0")) {
			if (resourceList != null) {
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				resourceList.addAll(list);
				adapter.setDataList(resourceList);
			}
		}
	}
}
