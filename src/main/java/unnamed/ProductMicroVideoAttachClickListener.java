/*
 * Sends a tap on a micro video row's attachment icon to the adapter's listener, along with the
 * icon view and the bound resource.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.adapter.ProductMicroVideoListAdapter;

public class ProductMicroVideoAttachClickListener implements View.OnClickListener{

	final ProductMicroVideoListAdapter adapter;
	private final ProductResourceBean resource;
	
	public ProductMicroVideoAttachClickListener(ProductMicroVideoListAdapter adapter, ProductResourceBean resource){
		this.adapter = adapter;
		this.resource = resource;
	}
	@Override
	public void onClick(View v) {
		// The clicked view must be an ImageView, or this cast throws ClassCastException. The cast
		// runs even when no listener is set.
		ImageView icon = (ImageView)v;
		if((ProductMicroVideoListAdapter.getListener(adapter)!=null)){
			ProductMicroVideoListAdapter.getListener(adapter).onProductMicroVideoAttachList(icon, resource);
		}
	}

}
