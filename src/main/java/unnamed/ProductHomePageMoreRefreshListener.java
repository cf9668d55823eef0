/*
 * Handles pull-to-refresh on the fragment's grid. Pulling down sets the last-updated label to the
 * current date and time, clears the parent product and the adapter's data, then starts a load.
 * Pulling up only starts another load and keeps both the parent product and the existing items.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.cloud.classroom.product.fragment.ProductHomePageMoreFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;

public class ProductHomePageMoreRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView>{

	final ProductHomePageMoreFragment fragment;
	
	public ProductHomePageMoreRefreshListener(
			final ProductHomePageMoreFragment fragment) {
		this.fragment=fragment;
	}

	/**
	 * The product and the adapter list are reset before triggerLoad, so the load begins with the
	 * parent product null and an empty list in the adapter.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Do work to refresh the list here.
		String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
		DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// 显示最后更新的时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		//设置父产品
		ProductHomePageMoreFragment.setProductBean(fragment, null);
		//清空数据
		ProductHomePageMoreFragment.getAdapter(fragment).setDataList(new ArrayList<>());
		//加载数据
		ProductHomePageMoreFragment.triggerLoad(fragment);
	}

	/**
	 * Nothing is cleared here; the fragment is only asked to load again.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		//加载数据
		ProductHomePageMoreFragment.triggerLoad(fragment);
	}

}
