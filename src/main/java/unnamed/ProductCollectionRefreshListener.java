/*
 * Drives pull-to-refresh on the collection grid. Pulling down stamps the last-updated label with
 * the current time, empties the list for the current category and requests the product list again.
 * Pulling up requests the list without clearing anything.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.cloud.classroom.product.fragment.ProductCollectionGridFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 收藏的下拉刷新功能监听器
 */
public class ProductCollectionRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
	final ProductCollectionGridFragment fragment;

	public ProductCollectionRefreshListener(final ProductCollectionGridFragment productcollectiongridfragment) {
		super();
		fragment = productcollectiongridfragment;
	}

	/**
	 * PullToRefreshGridView下拉刷新功能监听器
	 * <p>
	 * 下拉监听
	 * </p>
	 *
	 * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2#onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> pulltorefreshbase) {
		String s = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(), 0x80011);
		pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(s);

		// The current category must already have a list in the fragment's per-category map. That
		// list is cleared in place, so the map entry and the adapter share the same emptied list.
		List arraylist = (List) ProductCollectionGridFragment.getProductsByCategory(fragment).get(ProductCollectionGridFragment.getCurrentCategory(fragment));
		arraylist.clear();

		// Giving the emptied list to the adapter clears the grid before the new request starts.
		ProductCollectionGridFragment.getAdapter(fragment).setDataList(arraylist);
		ProductCollectionGridFragment.requestProductList(fragment);
	}

	/**
	 * PullToRefreshGridView下拉刷新功能监听器
	 * <p>
	 * 上拉监听
	 * </p>
	 *
	 * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2#onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> pulltorefreshbase) {
		ProductCollectionGridFragment.requestProductList(fragment);
	}
}
