/*
 * Handles search bar callbacks on the home page. Cancel hides the search bar control, if one
 * exists, and closes the soft keyboard. A search with text does the same and then gives the
 * keyword to the title bar listener.
 */
package unnamed;

import android.text.TextUtils;

import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.product.fragment.ProductHomeFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 首页面搜索回调监听
 */
public class ProductHomeSearchCallBack implements SearchViewBar.SearchViewCallBack {
	final ProductHomeFragment fragment;

	public ProductHomeSearchCallBack(final ProductHomeFragment producthomefragment) {
		super();
		fragment = producthomefragment;
	}

	/**
	 * @category 取消功能
	 * @see SearchViewBar.SearchViewCallBack#OnCancel()
	 */
	@Override
	public void OnCancel() {
		if (ProductHomeFragment.getSearchBarControl(fragment) != null) {
			ProductHomeFragment.getSearchBarControl(fragment).hide();
		}
		fragment.mSearchViewBar.hideSoftInputFromWindow();
	}

	/**
	 * @category 搜索功能
	 * @see SearchViewBar.SearchViewCallBack#OnSearch(String content)
	 */
	@Override
	public void OnSearch(String content) {
		// Null or empty input only shows a toast; the search bar and keyboard stay open.
		if (TextUtils.isEmpty(content)) {
			CommonUtils.showShortToast(fragment.getActivity(), "\u8bf7\u8f93\u5165\u641c\u7d22\u7684\u5173\u952e\u8bcd");
		} else {
			if (ProductHomeFragment.getSearchBarControl(fragment) != null) {
				ProductHomeFragment.getSearchBarControl(fragment).hide();
			}
			fragment.mSearchViewBar.hideSoftInputFromWindow();
			// Without a title bar listener the bar still closes, but no search screen opens.
			if (ProductHomeFragment.getTitleBarListener(fragment) != null) {
				ProductHomeFragment.getTitleBarListener(fragment).onProductSearchFragment(content);
			}
		}
	}
}
