/*
 * Lists the items of an album, each with an icon, a name and one action button whose label and
 * click handler depend on the item. getView picks the action in priority order: charged items
 * first, then installed apps, then apk or ebook items judged by whether their file is already
 * stored for this user, then everything else. The callback is reached through the static accessor.
 * setSourceList copies the given list.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductDramaAppClickListener;
import unnamed.ProductDramaOpenAppClickListener;
import unnamed.ProductDramaOpenClickListener;

/**
 * 专辑的子目录：应用可打开、安装或下载，电子书可阅读或下载，其余进入详情
 */
public class ProductDramaListAdapter extends BaseAdapter {

	/**
	 * Callback for album row actions: open an installed app by package and class name, open a
	 * resource, or collect it.
	 */
	public interface OnProductDramaListItemClickListener {
		void openApp(String packageName, String className, ProductResourceBean bean);

		void openProductResourceBean(ProductResourceBean bean);

		void collectionProduct(ProductResourceBean bean);
	}

	private Context context;
	private LayoutInflater inflater;
	private String userId;
	private List<ProductResourceBean> sourceList = new ArrayList<ProductResourceBean>();
	private OnProductDramaListItemClickListener listener;

	/**
	 * userId is stored for the per-user file check in getView; the context serves both inflation
	 * and app lookups.
	 */
	public ProductDramaListAdapter(Context context, String downloadModule, String userId) {
		this.context = context;
		this.userId = userId;
		inflater = LayoutInflater.from(context);
	}

	public void setSourceList(List<ProductResourceBean> sourceList) {
		if (sourceList != null) {
			// Copies into a new ArrayList, so later changes to the caller's list do not reach the
			// adapter until setSourceList is called again.
			this.sourceList = new ArrayList<ProductResourceBean>(sourceList);
			notifyDataSetChanged();
		}
	}

	public void setOnProductDramaListClick(OnProductDramaListItemClickListener listener) {
		this.listener = listener;
	}

	public static OnProductDramaListItemClickListener getListener(ProductDramaListAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public int getCount() {
		return sourceList.size();
	}

	@Override
	public ProductResourceBean getItem(int position) {
		return sourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_product_drama, parent, false);
		}
		ProductResourceBean bean = sourceList.get(position);
		UrlImageViewHelper.setUrlDrawable((ImageView) convertView.findViewById(R.id.product_drama_icon),
				bean.getProductIcon(), R.drawable.default_square, 3);
		((TextView) convertView.findViewById(R.id.product_drama_name)).setText(CommonUtils.nullToString(bean.getProductName()));
		Button action = (Button) convertView.findViewById(R.id.product_drama_action);
		// equals is called on the type and the flag themselves, so both must be non-null for every
		// item.
		String type = bean.getProductType();
		// Tells whether this item's file is stored locally for this user; only the apk and ebook
		// branch reads it.
		boolean exist = ProductOperationUtils.isProductFileExist(context, userId, bean);
		// Charged items show 购买 whatever their type, and use the same open handler as the final
		// branch.
		if (bean.getProductFlag().equals("charge")) {
			action.setText("购买");
			action.setOnClickListener(new ProductDramaOpenClickListener(this, bean));
		} else if (type.equals("apk") && CommonUtils.checkAPPExist(context, bean.getPackageName())) {
			action.setText("打开");
			action.setOnClickListener(new ProductDramaAppClickListener(this,
					CommonUtils.getAppionInfoBean(context, bean.getPackageName()), bean));
		} else if (type.equals("apk") || type.equals("ebook")) {
			// A stored apk shows 安装, a stored ebook shows 阅读, and either one not yet stored shows
			// 下载.
			action.setText(exist ? (type.equals("apk") ? "安装" : "阅读") : "下载");
			action.setOnClickListener(new ProductDramaOpenAppClickListener(this, bean));
		} else {
			// Any other type shows 查看 and opens through the resource handler.
			action.setText("查看");
			action.setOnClickListener(new ProductDramaOpenClickListener(this, bean));
		}
		return convertView;
	}
}
