/*
 * On tap, asks the adapter's listener to open an app for a drama resource, using the package and
 * activity names from the bound app info.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.AppionInfoBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.adapter.ProductDramaListAdapter;

public class ProductDramaAppClickListener implements View.OnClickListener {

	final ProductDramaListAdapter adapter;
	private final AppionInfoBean appInfo;
	private final ProductResourceBean resource;
	public ProductDramaAppClickListener(ProductDramaListAdapter adapter, AppionInfoBean appInfo, ProductResourceBean resource) {
		this.adapter = adapter;
		this.appInfo = appInfo;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		// If appInfo is null, both names remain empty strings and openApp is still called with the
		// resource.
		String pkg = "";
		String actClass = "";
		if(appInfo != null) {
			pkg = appInfo.getAppPackageName();
			actClass = appInfo.getActivityName();
		}
		// The listener is looked up on the adapter at tap time, so a listener set after this
		// object was built is still used.
		if(ProductDramaListAdapter.getListener(adapter)!=null){
        	//启动应用
			ProductDramaListAdapter.getListener(adapter).openApp(pkg,actClass, resource);
        }
	}
}
