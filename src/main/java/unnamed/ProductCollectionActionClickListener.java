/*
 * Click handler for a button on the collection grid screen. It asks the fragment to open the login
 * activity, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.product.fragment.ProductCollectionGridFragment;

/**
 * 收藏页面的按钮点击监听
 */
public class ProductCollectionActionClickListener implements View.OnClickListener {

	final ProductCollectionGridFragment fragment;

	public ProductCollectionActionClickListener(final ProductCollectionGridFragment productcollectiongridfragment) {
		super();
		fragment = productcollectiongridfragment;
	}

	/**
	 * @category 点击监听
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		ProductCollectionGridFragment.openLoginActivity(fragment);
	}
}
