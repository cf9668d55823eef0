/*
 * On tap, hands the bound drama resource to the adapter listener's openProductResourceBean.
 * Nothing happens when no listener is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.adapter.ProductDramaListAdapter;

public class ProductDramaOpenClickListener implements View.OnClickListener {

	final ProductDramaListAdapter adapter;
	private final ProductResourceBean resource;
	public ProductDramaOpenClickListener(ProductDramaListAdapter adapter, ProductResourceBean resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		if(ProductDramaListAdapter.getListener(adapter)!=null){
			// The resource is the one captured at construction, so each row needs its own listener
			// instance.
			ProductDramaListAdapter.getListener(adapter).openProductResourceBean(resource);
		}
	}
}
