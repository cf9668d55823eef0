/*
 * Pull-to-refresh for the recommendation list. Pulling down sets the last-updated label to the
 * current date and time, empties the resource list, rebinds it to the list adapter and calls
 * getProductCommentList. Pulling up calls getProductCommentList without clearing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class ProductReCommentRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final ProductReCommentListFragment fragment;
	
	public ProductReCommentRefreshListener(final ProductReCommentListFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Formatted with the application context, showing the date and time with abbreviated
		// fields.
		String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// 显示最后更新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		//清空数据
		ProductReCommentListFragment.getResourceList(fragment).clear();
		//添加数据
		ProductReCommentListFragment.getListAdapter(fragment).setDataList(ProductReCommentListFragment.getResourceList(fragment));
		//加载数据
		fragment.getProductCommentList();
	}

	/**
	 * The current items are left untouched before the loader is called.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//加载数据
		fragment.getProductCommentList();
	}

}
