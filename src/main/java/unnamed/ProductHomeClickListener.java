/*
 * Click handler that reloads the home page data through the home fragment on every click,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.product.fragment.ProductHomeFragment;

//首页面的按钮点击监听
public class ProductHomeClickListener implements View.OnClickListener {
	final ProductHomeFragment fragment;

	public ProductHomeClickListener(final ProductHomeFragment producthomefragment) {
        super();
        fragment = producthomefragment;
    }

	@Override
	public void onClick(View v) {
		ProductHomeFragment.reloadHomePageData(fragment);
	}
}
