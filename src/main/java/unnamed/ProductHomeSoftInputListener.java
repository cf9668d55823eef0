/*
 * Shows or hides the home page search bar control in response to the search view's soft input
 * events. The control is created on first show from the activity, the title bar view and the
 * fragment.
 */
package unnamed;

import com.cloud.classroom.pad.ui.HomePageSearchBarControl;
import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.product.fragment.ProductHomeFragment;

/**
 * 首页面模式点击监听
 */
public class ProductHomeSoftInputListener implements SearchViewBar.OnSoftInputModeClickListener {
	final ProductHomeFragment fragment;

	public ProductHomeSoftInputListener(final ProductHomeFragment producthomefragment) {
		super();
		fragment = producthomefragment;
	}

	/**
	 * @category 隐藏监听
	 * @see SearchViewBar.OnSoftInputModeClickListener#onHideSoftInputMode()
	 */
	@Override
	public void onHideSoftInputMode() {
		// Hiding before any show does nothing, as no control exists yet.
		if (ProductHomeFragment.getSearchBarControl(fragment) != null) {
			ProductHomeFragment.getSearchBarControl(fragment).hide();
		}
	}

	/**
	 * @category 显示搜索功能
	 * @see SearchViewBar.OnSoftInputModeClickListener#onSoftInputModeClick()
	 */
	@Override
	public void onSoftInputModeClick() {
		// The control is created only once; later clicks reuse the one stored in the fragment.
		if (ProductHomeFragment.getSearchBarControl(fragment) == null) {
			ProductHomeFragment.setSearchBarControl(fragment, new HomePageSearchBarControl(
					fragment.getActivity(), ProductHomeFragment.getTitleBarView(fragment),
					fragment));
		}
		ProductHomeFragment.getSearchBarControl(fragment).show();
	}
}
