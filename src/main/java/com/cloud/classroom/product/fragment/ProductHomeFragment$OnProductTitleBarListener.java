/*
 * Callbacks the product home fragment uses to ask its host to open the collection, more-products
 * or search fragments, return to the course home, or pop or clear fragments.
 */
package com.cloud.classroom.product.fragment;

public interface ProductHomeFragment$OnProductTitleBarListener {

	/**
	 * 打开我的产品Fragment
	 */
	public abstract void onCollectionFragment(String tag);

	/**
	 * 打开产品更多Fragment
	 */
	public abstract void onProductMoreFragment(String currentProductType,
			String currentProductName, String showValue, String showName);

	/**
	 * 打开产品搜索Fragment
	 */
	public abstract void onProductSearchFragment(String keyword);

	/**
	 * 回到课程首页
	 */
	public abstract void onHomeFragment();

	// 弹出Fragment
	public void onPopFragment(String tag);

	// 清除Fragment
	public void onClearFragment();

}
