/*
 * Flattens grouped product resources into one list for a ListView, where each row is either a
 * group title or a product. setDataList turns each group into an optional header bean flagged as a
 * title, followed by its products flagged as non-titles, and getView picks which half of the row
 * layout to show from that flag. Rows reuse recycled views through a view holder stored as the
 * tag. Clicks go to listener objects built with this adapter and the row's bean, and the outside
 * listener set through setListener is reached through the static getListener.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.BoutiqueProductResourceBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.QualityExpandClickListener;
import unnamed.QualityMoreClickListener;

/**
 * 单品优质资源adapter
 *
 */
public class ProductQualityListAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	
	private List<ProductResourceBean> resourceList;
	
	private ProductQualityListAdapter$OnTextBookExpandQualityClickListener listener;//给外部使用的按钮事件监听
	
	/**
	 * Decides whether title rows show the "more" text; the one-argument constructor turns it on,
	 * while the two-argument constructor takes it from the caller.
	 */
	private boolean showMoreButton = false;

	public ProductQualityListAdapter(Context context) {
		resourceList = new ArrayList<ProductResourceBean>();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		showMoreButton = true;
	}
	
	/**
	 * 构造器
	 * @param context
	 * @param showMoreButton
	 */
	public ProductQualityListAdapter(Context context, boolean showMoreButton) {
		resourceList = new ArrayList<ProductResourceBean>();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showMoreButton = showMoreButton;
	}

	/**
	 * 供点击监听器获取外部监听器
	 */
	public static ProductQualityListAdapter$OnTextBookExpandQualityClickListener getListener(ProductQualityListAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public int getCount() {
		return resourceList.size();
	}

	@Override
	public ProductResourceBean getItem(int arg0) {
		return resourceList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so an id names a slot rather than a bean and can point
		// at another bean after setDataList.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The bean is read before the view is resolved; position must lie within resourceList, or
		// List.get throws.
		final ProductResourceBean bean = resourceList.get(position);
		
		ProductQualityListAdapter$ViewHolder holder;
		// Inflation and view lookups happen only for a new row; a recycled row gets its holder
		// back from the tag set here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_product_list_item_resource, null);
			holder = new ProductQualityListAdapter$ViewHolder(this);
			holder.titleView = (LinearLayout) convertView.findViewById(R.id.list_title);
			holder.titleName = (TextView) convertView.findViewById(R.id.title_name);
			holder.titleMore = (TextView) convertView.findViewById(R.id.more);
			holder.mTextBookImage = (ImageView)convertView.findViewById(R.id.product_quality_image);
			holder.BookView = (LinearLayout) convertView.findViewById(R.id.book_name);
			holder.mTextBookName = (TextView)convertView.findViewById(R.id.product_resource_name);
			holder.mTextBookType = (TextView)convertView.findViewById(R.id.product_resource_type);
			holder.mTextBookBrief = (TextView)convertView.findViewById(R.id.product_resource_description);
			holder.book_number = (TextView)convertView.findViewById(R.id.book_number);
			convertView.setTag(holder);
		} else {
			holder = (ProductQualityListAdapter$ViewHolder) convertView.getTag();
		}
		
		// Both halves of the layout exist in every row, so each branch sets the visibility of
		// both; a recycled view may come from the other kind of row.
		if (bean.isListTitle()) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.BookView.setVisibility(View.GONE);
			holder.titleName.setText(CommonUtils.nullToString(bean.getTitle()));
			if (showMoreButton) {
				holder.titleMore.setVisibility(View.VISIBLE);
				holder.titleMore.setText(CommonUtils.nullToString("更多"));				
			} else {
				// INVISIBLE rather than GONE keeps the space of the more text, so title rows keep
				// the same layout either way.
				holder.titleMore.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.BookView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			
			//加载产品图片
			UrlImageViewHelper.setUrlDrawable(holder.mTextBookImage, bean.getProductIcon(), R.drawable.textbook_default, 3);
			
			//产品名称
			holder.mTextBookName.setText(CommonUtils.nullToString(bean.getProductName()));
			
			//产品简介
			holder.mTextBookBrief.setText(CommonUtils.nullToString(bean.getProductDesc()));
			
			//所属教材版本的名称和学段
			String texeVersionInfo = CommonUtils.nullToString(bean.getGradeName())+" "+CommonUtils.nullToString(bean.getDisciplineName())+" "+CommonUtils.nullToString(bean.getTextName());
			holder.mTextBookType.setText(CommonUtils.nullToString(texeVersionInfo));
			
			// A new listener on each bind ties the click to the bean at this position, so a
			// recycled view never keeps the bean of its earlier row.
			holder.BookView.setOnClickListener(new QualityExpandClickListener(this, bean));
		}
		// Set on every row, including product rows where the title part is hidden.
		holder.titleMore.setOnClickListener(new QualityMoreClickListener(this, bean));
		return convertView;
	}
	
	/**
	 * 设置数据项
	 * @param dataList 外部数据项
	 * @param withTitle 是否需要标题分组
	 */
	public void setDataList(List<BoutiqueProductResourceBean> dataList, boolean withTitle) {
		// A null list leaves the current rows as they are and sends no change notice; an empty
		// list clears all rows.
		if (null != dataList) {
			resourceList.clear();
			for (BoutiqueProductResourceBean productResource : dataList) {
				//获得列表项
				List<ProductResourceBean> productResourceListActual = productResource.getProductResourceList();
				ProductResourceBean headerBean = null;
				
				// With withTitle, each group adds one header bean built here, carrying the group's
				// title and the title flag. For two groups of 2 and 1 products this yields 5 rows:
				// header, 2 products, header, 1 product; without titles, 3 rows.
				if (withTitle) {
					headerBean = new ProductResourceBean();
					headerBean.setListTitle(true);
					headerBean.setTitle(productResource.getTitle());
					resourceList.add(headerBean);
				}
				
				if (null != productResourceListActual) {
					for (ProductResourceBean productResourceBean : productResourceListActual) {
						// Each product overwrites the header's type and product type, so the
						// header ends up with the values of the group's last product; a group with
						// no products leaves them as a new ProductResourceBean holds them.
						if (withTitle && headerBean != null) {
							headerBean.setType(productResourceBean.getType());
							headerBean.setProductType(productResourceBean.getProductType());	
						}
						// The caller's beans are changed in place and added by reference, so a
						// bean that arrived flagged as a title is shown as a product.
						productResourceBean.setListTitle(false);
						resourceList.add(productResourceBean);
					}	
				}
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 获得产品数据项
	 * @return
	 */
	public List<ProductResourceBean> getProductResourceBeanList() {
		// Returns the adapter's own list, so a caller's changes to it show after the next
		// notifyDataSetChanged.
		return resourceList;
	}
	
	/**
	 * 设置监听器
	 */
	public void setListener(
			ProductQualityListAdapter$OnTextBookExpandQualityClickListener listener) {
		this.listener = listener;
	}

}
