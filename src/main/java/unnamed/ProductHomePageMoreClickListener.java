/*
 * Click handler for the home page more screen that calls the fragment's triggerLoad on each click;
 * the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.product.fragment.ProductHomePageMoreFragment;

/**
 * 首页的更多点击事件内容
 */
public class ProductHomePageMoreClickListener implements View.OnClickListener {
	final ProductHomePageMoreFragment fragment;

	public ProductHomePageMoreClickListener(final ProductHomePageMoreFragment producthomepagemorefragment) {
		super();
		fragment = producthomepagemorefragment;
	}

	/**
	 * @category 监听点击事件
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		ProductHomePageMoreFragment.triggerLoad(fragment);
	}
}
