/*
 * Click handler that rebinds the fragment's current result list to the adapter without clearing
 * it, then triggers another load through the fragment.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.product.fragment.ProductHomePageSearchFragment;

import java.util.List;

public class ProductHomePageSearchClickListener implements View.OnClickListener{

	final ProductHomePageSearchFragment fragment;
	
	public ProductHomePageSearchClickListener(final ProductHomePageSearchFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		List<ProductResourceBean> productResourceList = ProductHomePageSearchFragment.getResultList(fragment);
		// This is the list getResultList returns, which the search callback and the refresh
		// listener clear before they load.
		ProductHomePageSearchFragment.getAdapter(fragment).setDataList(productResourceList);
		//加载数据
		ProductHomePageSearchFragment.triggerLoad(fragment);
	}

}
