/*
 * Click handler that passes every click on its view to the drama list fragment's handleClick,
 * without looking at the view itself.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.product.fragment.ProductDramaListFragment;

//剧本视图点击文件监听
public class ProductDramaClickListener implements View.OnClickListener {
	final ProductDramaListFragment fragment;

	public ProductDramaClickListener(final ProductDramaListFragment productdramalistfragment) {
		super();
		fragment = productdramalistfragment;
	}

	@Override
	public void onClick(View v) {
		ProductDramaListFragment.handleClick(fragment);
	}
}
