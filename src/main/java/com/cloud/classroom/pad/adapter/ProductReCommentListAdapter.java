/*
 * Shows a flat list of recommended products, one row each with an icon, a name and a line of
 * discipline, grade and text names. setDataList swaps in the caller's list, and getView fills
 * recycled rows through a view holder kept as the row tag.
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

/*
 * 
 * 单品推荐adapter
 */
public class ProductReCommentListAdapter extends BaseAdapter {

private LayoutInflater inflater;
	
	private List<ProductResourceBean> resourceList;


	public ProductReCommentListAdapter(Context context) {
		resourceList = new ArrayList<ProductResourceBean>();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ProductResourceBean bean = resourceList.get(position);
		
		ProductReCommentListAdapter$ViewHolder holder;
		// Views are inflated and looked up only for a new row; recycled rows reuse the holder from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_product_recomment_item_resource, null);
			holder = new ProductReCommentListAdapter$ViewHolder(this);
			holder.productIcon = (ImageView) convertView.findViewById(R.id.product_recomment_image);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.productType = (TextView) convertView.findViewById(R.id.product_type);
			convertView.setTag(holder);
		} else {
			holder = (ProductReCommentListAdapter$ViewHolder) convertView.getTag();
		}
		
		holder.productName.setText(CommonUtils.nullToString(bean.getProductName()));
		// Parts are joined by two spaces, so discipline X, grade Y and text Z give "X  Y  Z"; a
		// null part becomes what nullToString returns and the separators stay.
		String info = CommonUtils.nullToString(bean.getDisciplineName())+"  "+CommonUtils.nullToString(bean.getGradeName())+"  "+CommonUtils.nullToString(bean.getTextName());
		holder.productType.setText(CommonUtils.nullToString(info));
		
		//加载图片
		UrlImageViewHelper.setUrlDrawable(holder.productIcon, 
				CommonUtils.nullToString(bean.getProductIcon()), R.drawable.textbook_default, 3);
		return convertView;
	}
	
	/**
	 * 设置产品数据项
	 * @param dataList
	 */
	public void setDataList(List<ProductResourceBean> dataList) {
		// A null or empty list is ignored and the previous rows stay on screen, so this method
		// cannot clear the list. A non-empty list is kept by reference, so the caller's later
		// changes to it become the adapter's data.
		if (null != dataList&&dataList.size()!=0) {
			resourceList = dataList;
			notifyDataSetChanged();
		}
	}
	
	
}
