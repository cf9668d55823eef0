/*
 * Shows a product's description text and a single row of its introduction pictures, both read from
 * the ProductResourceBean in the newInstance arguments. The BaseFragment lifecycle hooks do
 * nothing here.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.AppIntroductionPictureGridAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 产品详情的“介绍”页：产品描述和介绍图片
 */
public class ProductIntroductionFragment extends BaseFragment {
	private ProductResourceBean productResourceBean;

	public static ProductIntroductionFragment newInstance(ProductResourceBean productResourceBean) {
		ProductIntroductionFragment fragment = new ProductIntroductionFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ProductResourceBean", productResourceBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the arguments written by newInstance.
		productResourceBean = (ProductResourceBean) getArguments().getSerializable("ProductResourceBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product_introduction, container, false);
		TextView descView = (TextView) view.findViewById(R.id.product_introduction_desc);
		descView.setText(CommonUtils.nullToString(productResourceBean.getProductDesc()));
		GridView pictureGrid = (GridView) view.findViewById(R.id.product_introduction_pictures);
		int imageWidth = CommonUtils.dip2px(getActivity(), 160);
		// One column per picture puts all pictures in a single horizontal row.
		pictureGrid.setNumColumns(productResourceBean.getMorePicUrlList().size());
		// Width is (image width + 10 dp gap) × picture count. For example, 3 pictures with dip2px
		// results of 320 px and 20 px give (320 + 20) × 3 = 1020 px. Height is fixed at 240 dp.
		// The params are LinearLayout ones, so the grid's parent is expected to be a LinearLayout.
		pictureGrid.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				(imageWidth + CommonUtils.dip2px(getActivity(), 10)) * productResourceBean.getMorePicUrlList().size(),
				CommonUtils.dip2px(getActivity(), 240)));
		// The adapter receives the same image width used for the grid width, so the cells line up
		// with the computed strip.
		pictureGrid.setAdapter(new AppIntroductionPictureGridAdapter(getActivity(),
				productResourceBean.getMorePicUrlList(), imageWidth));
		return view;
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
	}
}
