/*
 * Click handler that passes ProductHomePageMoreFragment's simple class name to the collection
 * fragment title bar listener's onPopFragment. Without that listener the click does nothing.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.product.fragment.ProductCollectionGridFragment;
import com.cloud.classroom.product.fragment.ProductHomePageMoreFragment;

/**
 * 收藏的更多按钮监听
 */
public class ProductCollectionMoreClickListener implements View.OnClickListener {

	final ProductCollectionGridFragment fragment;

	public ProductCollectionMoreClickListener(final ProductCollectionGridFragment productcollectiongridfragment) {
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
			ProductCollectionGridFragment.getTitleBarListener(fragment).onPopFragment(
					ProductHomePageMoreFragment.class.getSimpleName());
		}
	}
}
