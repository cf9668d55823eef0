/*
 * Click handler that rebinds the fragment's adapter to the fragment's evaluation list and then
 * starts another data load.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.discovery.fragments.DiscoveryOralEvaluationFragment;

import java.util.List;

public class DiscoveryOralEvaluationClickListener implements OnClickListener{
	final DiscoveryOralEvaluationFragment fragment;
	public DiscoveryOralEvaluationClickListener(DiscoveryOralEvaluationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		// The list is fetched and given to the adapter before loadData, so the adapter is bound to
		// the current list when loading starts.
		List<ProductResourceBean> list = DiscoveryOralEvaluationFragment.getEvaluationList(fragment);
		DiscoveryOralEvaluationFragment.getAdapter(fragment).setDataList(list);
		DiscoveryOralEvaluationFragment.loadData(fragment);
	}

}
