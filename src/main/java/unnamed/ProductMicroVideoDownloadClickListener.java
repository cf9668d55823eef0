/*
 * Forwards a tap on a micro video row's download control to the adapter listener's
 * onProductMicroVideoDownLaod with the bound resource. If no listener is set, nothing happens.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.adapter.ProductMicroVideoListAdapter;

public class ProductMicroVideoDownloadClickListener implements View.OnClickListener {

	final ProductMicroVideoListAdapter adapter;
	private final ProductResourceBean resource;
	
	public ProductMicroVideoDownloadClickListener(ProductMicroVideoListAdapter adapter, ProductResourceBean resource){
		this.adapter = adapter;
		this.resource = resource;
	}
	@Override
	public void onClick(View v) {
		if((ProductMicroVideoListAdapter.getListener(adapter)!=null)){
			ProductMicroVideoListAdapter.getListener(adapter).onProductMicroVideoDownLaod(resource);
		}
	}

}
