/*
 * On tap, calls the adapter listener's openApp for the bound resource. Unlike
 * ProductDramaAppClickListener, it has no app info, so the package and activity names are always
 * passed as empty strings. Without a listener, nothing happens.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.adapter.ProductDramaListAdapter;

public class ProductDramaOpenAppClickListener implements View.OnClickListener {

	final ProductDramaListAdapter adapter;
	private final ProductResourceBean resource;
	public ProductDramaOpenAppClickListener(ProductDramaListAdapter adapter, ProductResourceBean resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		if(ProductDramaListAdapter.getListener(adapter)!=null){
			// 启动应用
			ProductDramaListAdapter.getListener(adapter).openApp("","", resource);
        }
	}
}
