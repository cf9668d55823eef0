package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.bean.ProductResourceBean;

/**
 * 转换点击监听器
 */
public interface ProductQualityListAdapter$OnTextBookExpandQualityClickListener {
	//点击扩展区的优质资源
	public void OnTextBookExpandQualityClick(ProductResourceBean bean);
	//点击更多
	public void OnTextBookExpandQualityMoreClick(ProductResourceBean bean);
}
