/*
 * Shows a grid of collected products, each cell holding a cover and name, plus a remove button in
 * delete state. Taps go to the callback: cover taps pass the cover view and the bean, remove taps
 * pass the bean alone. setDeleteState refreshes the list, so the remove button appears or hides on
 * every cell at once.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductCollectionClickListener;
import unnamed.ProductUnCollectClickListener;

/**
 * 我的课程（收藏）网格：点击封面打开产品，编辑状态下显示取消收藏按钮
 */
public class ProductCollectionGridAdapter extends BaseAdapter {

	/**
	 * Callback for cell taps; the View argument gives the receiver the cover image that was
	 * tapped.
	 */
	public interface OnProductCollectAdapterClickListener {
		void OnProductClick(View view, ProductResourceBean bean);

		void OnProductUnCollectClick(ProductResourceBean bean);
	}

	private LayoutInflater inflater;
	private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();
	private OnProductCollectAdapterClickListener listener;
	/**
	 * Edit-mode flag; false keeps every remove button invisible.
	 */
	private boolean deleteState = false;

	public ProductCollectionGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Null is ignored; a non-null list is held by reference, not copied.
	 */
	public void setDataList(List<ProductResourceBean> productList) {
		if (productList != null) {
			this.productList = productList;
			notifyDataSetChanged();
		}
	}

	public void setOnProductClickListener(OnProductCollectAdapterClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Static accessor for the callback; it returns null until setOnProductClickListener is called.
	 */
	public static OnProductCollectAdapterClickListener getListener(ProductCollectionGridAdapter adapter) {
		return adapter.listener;
	}

	public void setDeleteState(boolean state) {
		deleteState = state;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public ProductResourceBean getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item_product_collection, parent, false);
		}
		ProductResourceBean bean = productList.get(position);
		ImageView cover = (ImageView) convertView.findViewById(R.id.image_id);
		TextView name = (TextView) convertView.findViewById(R.id.product_book_name);
		View unCollect = convertView.findViewById(R.id.product_collection_delete);
		UrlImageViewHelper.setUrlDrawable(cover, bean.getProductIcon(), R.drawable.default_textbook, 3);
		name.setText(CommonUtils.nullToString(bean.getProductName()));
		// INVISIBLE instead of GONE keeps the button's space, so cells keep the same size when
		// edit mode is toggled.
		unCollect.setVisibility(deleteState ? View.VISIBLE : View.INVISIBLE);
		// Both handlers are replaced on each bind so a recycled cell acts on its current product;
		// the cover handler also receives the ImageView.
		cover.setOnClickListener(new ProductCollectionClickListener(this, cover, bean));
		unCollect.setOnClickListener(new ProductUnCollectClickListener(this, bean));
		return convertView;
	}
}
