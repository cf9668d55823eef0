/*
 * Forwards a tap on a collected product to the adapter's listener, passing the cover image view
 * and the resource. If no listener is set, the tap is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.adapter.ProductCollectionGridAdapter;

public class ProductCollectionClickListener implements View.OnClickListener {

	final ProductCollectionGridAdapter adapter;
	private final ProductResourceBean resource;
	/**
	 * The cover view is captured when this listener is built, not taken from the clicked view.
	 */
	private final ImageView cover;
	public ProductCollectionClickListener(ProductCollectionGridAdapter adapter , ImageView cover, ProductResourceBean resource) {
		this.adapter = adapter;
		this.cover = cover;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		if(ProductCollectionGridAdapter.getListener(adapter) != null) {
			ProductCollectionGridAdapter.getListener(adapter).OnProductClick(cover,resource);
		}
	}

}
