/*
 * Forwards a tap to the adapter's listener as OnProductUnCollectClick with the bound resource. The
 * call is skipped when no listener is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.adapter.ProductCollectionGridAdapter;

public class ProductUnCollectClickListener implements View.OnClickListener {

	final ProductCollectionGridAdapter adapter;
	/**
	 * Fixed per row at construction; the clicked view passed to onClick is not used.
	 */
	private final ProductResourceBean resource;
	public ProductUnCollectClickListener(ProductCollectionGridAdapter adapter, ProductResourceBean resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		if(ProductCollectionGridAdapter.getListener(adapter)!=null){
			ProductCollectionGridAdapter.getListener(adapter).OnProductUnCollectClick(resource);
		}
	}

}
