/*
 * Lists the comments of one product in a pull-to-refresh list, fetching them page by page through
 * ProductCommentEntry and appending each page to comments. The product id comes from the arguments
 * built by newInstance and is read in onCreate. onResume starts the first load when nothing is
 * cached, and onProductCommentListFinish handles each reply. A "ProductCommentAction" broadcast
 * naming the same product clears the list and reloads from page 1. Adding a comment opens a dialog
 * activity for signed-in users and the login screen otherwise.
 */
package com.cloud.classroom.product.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cloud.classroom.bean.ProductComment;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.ProductCommentEntry;
import com.cloud.classroom.entry.ProductCommentEntry.OnProductCommentListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.product.ProductCommentDialogActivity;
import com.cloud.classroom.pad.adapter.ProductCommentListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductCommentAddClickListener;
import unnamed.ProductCommentRefreshListener;

public class ProductCommentListFragment extends BaseFragment implements
		OnProductCommentListListener {

	private PullToRefreshListView listView;
	private LoadingCommonView loadingView;
	private Button addButton;

	/**
	 * Empty until onCreate reads it from the fragment arguments.
	 */
	private String productId = "";
	private ProductCommentEntry commentEntry;
	/**
	 * Passed to the adapter through setDataList; the page of its last item decides the next
	 * request.
	 */
	private List<ProductComment> comments = new ArrayList<ProductComment>();
	private ProductCommentListAdapter adapter;
	private String[] actionNames = new String[] { "ProductCommentAction" };

	// Accessors used by the listener classes
	public static List getComments(ProductCommentListFragment fragment) {
		return fragment.comments;
	}

	public static ProductCommentListAdapter getAdapter(
			ProductCommentListFragment fragment) {
		return fragment.adapter;
	}

	/**
	 * The id is stored with putSerializable and read back with getString in onCreate, which works
	 * because the value is a String.
	 */
	public static ProductCommentListFragment newInstance(String productId) {
		ProductCommentListFragment f = new ProductCommentListFragment();
		Bundle args = new Bundle();
		args.putSerializable("productId", productId);
		f.setArguments(args);
		return f;
	}

	/**
	 * An empty user id is treated as signed out, so the login screen opens instead of the comment
	 * dialog.
	 */
	public void addComments() {
		UserModule module = getUserModule();
		if (!TextUtils.isEmpty(module.getUserId())) {
			Bundle bundle = new Bundle();
			bundle.putString("productId", productId);
			openActivity(ProductCommentDialogActivity.class, bundle);
		} else {
			startLoginActivity();
		}
	}

	/**
	 * Empties the cache and the list; with replayQuery true the next query starts from page 1
	 * because the cache is empty.
	 */
	public void clearProductCommentList(boolean replayQuery) {
		comments.clear();
		adapter.setDataList(comments);
		if (replayQuery) {
			getProductCommentList();
		}
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	/**
	 * The next page is one past the last comment's start page; for example, a last page of 3
	 * requests "4". An empty cache requests "1" and shows the loading view.
	 */
	public void getProductCommentList() {
		if (commentEntry == null) {
			commentEntry = new ProductCommentEntry(getActivity());
			commentEntry.setProductCommentListListener(this);
		}
		int startPage = 1;
		if (comments.size() > 0) {
			startPage = comments.get(comments.size() - 1).getStartPage() + 1;
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询,请稍后...");
		}
		commentEntry
				.queryCommentListByProductId(productId, startPage + "");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productId = getArguments().getString("productId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_comment_list_activity,
				container, false);
		registBaseReceiver(actionNames, false, false);
		loadingView = (LoadingCommonView) view.findViewById(R.id.common_loading);
		listView = (PullToRefreshListView) view.findViewById(R.id.comment_list);
		addButton = (Button) view.findViewById(R.id.comment_add);
		addButton.setOnClickListener(new ProductCommentAddClickListener(this));
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new ProductCommentRefreshListener(this));
		adapter = new ProductCommentListAdapter(getActivity());
		listView.getRefreshableView().setAdapter(adapter);
		return view;
	}

	/**
	 * The parameter comments is the new page, while this.comments is the cache. "-2" means no more
	 * comments: an empty cache shows the no-data view, otherwise a toast. "-1" shows the no-data
	 * view with the message and a toast. "0" appends the page and shows the list.
	 */
	@Override
	public void onProductCommentListFinish(String statusCode, String message,
			List<ProductComment> comments) {
		listView.onRefreshComplete();
		if (statusCode.equals("-2")) {
			// no comments
			if (this.comments.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setNodataState(-1, "暂无评价信息");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多评价信息了");
			}
		}
		if (statusCode.equals("-1")) {
			// fail view
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, message);
			CommonUtils.showShortToast(getActivity(), message);
		}
		if (statusCode.equals("0")) {
			if (comments != null) {
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				this.comments.addAll(comments);
				adapter.setDataList(this.comments);
			}
		}
	}

	/**
	 * Only a broadcast naming this fragment's product triggers a reload; the list is cleared first
	 * so the query restarts at page 1.
	 */
	@Override
	public void onReceiver(Intent intent) {
		if (intent.getAction().equals("ProductCommentAction")) {
			Bundle bundle = intent.getExtras();
			if (bundle.containsKey("ProductId")) {
				String currentProductId = bundle.getString("ProductId");
				if (productId.equals(currentProductId)) {
					comments.clear();
					adapter.setDataList(comments);
					getProductCommentList();
				}
			} 
		}
	}

	/**
	 * Loads only when nothing is cached, so returning to this screen keeps the pages already
	 * fetched.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (comments.size() == 0) {
			getProductCommentList();
		}
	}

	/**
	 * Cancels any outstanding query and nulls the entry, so getProductCommentList builds a new one
	 * next time.
	 */
	@Override
	public void releaseResources() {
		if (commentEntry != null) {
			commentEntry.cancelEntry();
			commentEntry = null;
		}
	}

}
