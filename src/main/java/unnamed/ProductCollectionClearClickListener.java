/*
 * Click handler that forwards a clear request to the collection fragment's title bar listener. It
 * does nothing when that listener is not set, and the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.product.fragment.ProductCollectionGridFragment;

/**
 * 收藏的清空按钮监听
 */
public class ProductCollectionClearClickListener implements View.OnClickListener {

	final ProductCollectionGridFragment fragment;

	public ProductCollectionClearClickListener(final ProductCollectionGridFragment productcollectiongridfragment) {
		super();
		fragment = productcollectiongridfragment;
	}

	/**
	 * @category 监听点击
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		if (ProductCollectionGridFragment.getTitleBarListener(fragment) != null) {
			ProductCollectionGridFragment.getTitleBarListener(fragment).onClearFragment();
		}
	}
}
