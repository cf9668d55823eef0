/*
 * Lists the lessons of a micro-video product and reports the user's choices to a callback.
 * onCreate reads the arguments set by newInstance, and onCreateView sets up the list and calls
 * loadPlayList. For a local product, loadPlayList reads the database and calls
 * onProductSourceListFinish directly; otherwise it asks the server through
 * GetProductSourceListEntry, which calls back. onProductSourceListFinish fills videoList, falls
 * back to the product itself and can autoplay the first item. Item clicks and the adapter's
 * attachment and download callbacks are passed on to OnMicroVideoPlayListClickListener.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.entry.GetProductSourceListEntry;
import com.cloud.classroom.entry.GetProductSourceListEntry.GetProductSourceListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ProductMicroVideoListAdapter;
import com.cloud.classroom.pad.adapter.ProductMicroVideoListAdapter.OnProductMicroVideoListListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.pad.ui.LoadingCommonView;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课播放列表：在线的从服务器取专辑的子目录，本地的从数据库取；只有一节时列出它自己
 */
public class MicroVideoPlayListFragment extends BaseFragment implements GetProductSourceListListener,
		OnProductMicroVideoListListener, AdapterView.OnItemClickListener {

	/**
	 * Set through setMicroVideoPlayListClickListener; while it is null, every event is dropped.
	 */
	public interface OnMicroVideoPlayListClickListener {
		void onProductMicroAttachClick(ImageView attachView, ProductResourceBean productResourceBean);

		void onProductMicroVideoClick(ProductResourceBean productResourceBean, Boolean isAutoPlay);

		void onProductMicroVideoDownLoad(ProductResourceBean productResourceBean);
	}

	private ProductResourceBean productResourceBean;
	/**
	 * When empty, the product's own id is used to fetch the list; see loadPlayList.
	 */
	private String parentProductId = "";
	private boolean isAutoPlay = true;
	private OnMicroVideoPlayListClickListener listener;
	private GetProductSourceListEntry sourceListEntry;
	private ProductMicroVideoListAdapter adapter;
	private LoadingCommonView loadingView;
	/**
	 * The same list object is handed to the adapter, so a click position indexes it directly.
	 */
	private List<ProductResourceBean> videoList = new ArrayList<ProductResourceBean>();

	public static MicroVideoPlayListFragment newInstance(ProductResourceBean productResourceBean,
			String parentProductId, boolean isAutoPlay) {
		MicroVideoPlayListFragment fragment = new MicroVideoPlayListFragment();
		Bundle bundle = new Bundle();
		// These keys must match the ones read in onCreate.
		bundle.putSerializable("ProductResourceBean", productResourceBean);
		bundle.putString("ParentProductId", parentProductId);
		bundle.putBoolean("IsAutoPlay", isAutoPlay);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Set this before the play list loads, or autoplay is skipped because
	 * onProductSourceListFinish finds no listener.
	 */
	public void setMicroVideoPlayListClickListener(OnMicroVideoPlayListClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		productResourceBean = (ProductResourceBean) bundle.getSerializable("ProductResourceBean");
		parentProductId = bundle.getString("ParentProductId");
		isAutoPlay = bundle.getBoolean("IsAutoPlay");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_micro_video_play_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.micro_video_play_list);
		loadingView = (LoadingCommonView) view.findViewById(R.id.micro_video_play_list_loading);
		adapter = new ProductMicroVideoListAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadPlayList();
		return view;
	}

	private void loadPlayList() {
		String productId = productResourceBean.getProductId();
		if (productResourceBean.isLocal()) {
			// The local path is synchronous: result code "0" goes straight to the finish callback,
			// and the loading view is never shown.
			onProductSourceListFinish("0", "", ProductSourceColumnDatabaseHelper.getSubProductResourceList(
					getActivity(), getUserModule().getUserId(), productId));
			return;
		}
		// The entry is created once and reused for later loads.
		if (sourceListEntry == null) {
			sourceListEntry = new GetProductSourceListEntry(getActivity());
			sourceListEntry.setGetProductSourceListListener(this);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在加载目录...");
		// With an empty parentProductId, the product's own id is sent; otherwise the parent's id
		// is sent.
		sourceListEntry.getSubSourceList(getUserModule().getUserId(),
				parentProductId.equals("") ? productId : parentProductId, productResourceBean.getIsEval());
	}

	@Override
	public void onProductSourceListFinish(String resultCode, String resultMessage, List<ProductResourceBean> list) {
		// Hidden on both success and failure.
		loadingView.setVisibility(View.GONE);
		videoList = new ArrayList<ProductResourceBean>();
		// Only code "0" with a non-null list counts as a result; anything else leaves the list
		// empty.
		if (resultCode.equals("0") && list != null) {
			videoList.addAll(list);
		}
		// An empty result falls back to a one-item list holding this product. For example, an
		// error code gives [productResourceBean], and that item is still autoplayed.
		if (videoList.size() == 0) {
			videoList.add(productResourceBean);
		}
		adapter.setDataList(videoList);
		// Autoplay starts the first item with the flag true, while item clicks pass false.
		if (isAutoPlay && listener != null) {
			playVideo(videoList.get(0), true);
		}
	}

	private void playVideo(ProductResourceBean bean, boolean autoPlay) {
		// Marks the item as playing in the adapter even when no listener is set.
		adapter.setPlayingProductId(bean.getProductId());
		if (listener != null) {
			listener.onProductMicroVideoClick(bean, autoPlay);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes videoList, which is the adapter's data.
		playVideo(videoList.get(position), false);
	}

	@Override
	public void onProductMicroVideoAttachList(ImageView attachView, ProductResourceBean bean) {
		if (listener != null) {
			listener.onProductMicroAttachClick(attachView, bean);
		}
	}

	@Override
	public void onProductMicroVideoDownLaod(ProductResourceBean bean) {
		if (listener != null) {
			listener.onProductMicroVideoDownLoad(bean);
		}
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
		// Cancels an outstanding server request and drops the entry; a later loadPlayList would
		// create a new one.
		if (sourceListEntry != null) {
			sourceListEntry.cancelEntry();
			sourceListEntry = null;
		}
	}
}
