/*
 * Drives pull-to-refresh on the comment list. Pulling down stamps the last-updated label, clears
 * the shared comment list and shows it empty before fetching comments again. Pulling up fetches
 * without clearing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

//评论列表上拉下拉刷新功能监听器
public class ProductCommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final ProductCommentListFragment fragment;

	public ProductCommentRefreshListener(final ProductCommentListFragment productcommentlistfragment) {
		super();
		fragment = productcommentlistfragment;
	}

	/**
	 * 实现下拉刷新监听
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		String s = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(), 0x80011);
		pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(s);
		// The fragment's comment list is cleared and then given back to the adapter, so the view
		// empties before the new fetch fills it.
		ProductCommentListFragment.getComments(fragment).clear();
		ProductCommentListFragment.getAdapter(fragment).setDataList(ProductCommentListFragment.getComments(fragment));
		fragment.getProductCommentList();
	}

	/**
	 * 实现上拉刷新监听
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		fragment.getProductCommentList();
	}
}
