/*
 * Pull-to-refresh for the search results grid. Pulling down sets the last-updated label to the
 * current date and time, empties the result list, rebinds it to the adapter and triggers a load.
 * Pulling up triggers a load without clearing anything.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.cloud.classroom.product.fragment.ProductHomePageSearchFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class ProductHomePageSearchRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<GridView> {

	final ProductHomePageSearchFragment fragment;
	
	public ProductHomePageSearchRefreshListener(final ProductHomePageSearchFragment fragment) {
		this.fragment=fragment;
	}

	/**
	 * Clearing and rebinding happen before triggerLoad, so the adapter already holds the emptied
	 * list when the load starts.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Do work to refresh the list here.
		String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
		DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// 显示最后更新的时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		//清空数据
		ProductHomePageSearchFragment.getResultList(fragment).clear();
		//添加数据
		ProductHomePageSearchFragment.getAdapter(fragment).setDataList(ProductHomePageSearchFragment.getResultList(fragment));
		//加载数据
		ProductHomePageSearchFragment.triggerLoad(fragment);
	}

	/**
	 * The existing results stay in the list; only another load is triggered.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		//加载数据
		ProductHomePageSearchFragment.triggerLoad(fragment);
	}

}
