/*
 * Opens the product behind a tapped cell of the home page more grid, taken from the first list of
 * the fragment's product bean at the tapped position. For ebook and apk items, the tapped view is
 * hidden, kept as the pending view and passed with the item to the open-book animation listener.
 * Every other type is opened directly through ProductOperationUtils.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.product.fragment.ProductHomePageMoreFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

/**
 * 首页面的网格布局内容
 * <p>
 * 功能包括启动不同的产品资源文件
 * </p>
 */
public class ProductHomePageMoreItemClickListener implements AdapterView.OnItemClickListener {
	final ProductHomePageMoreFragment fragment;

	public ProductHomePageMoreItemClickListener(final ProductHomePageMoreFragment producthomepagemorefragment) {
        super();
        fragment = producthomepagemorefragment;
    }

	/**
	 * @category 启动Item不同的Item方式
	 * @see AdapterView.OnItemClickListener#onItemClick(AdapterView, View, int, long)
	 */
	@Override
	public void onItemClick(
			AdapterView<?> parent,
			View view,
			int position,
			long id) {
		// The position indexes straight into the first list, so the adapter must show that list in
		// the same order.
		ProductResourceBean productresourcebean = ProductHomePageMoreFragment.getProductBean(fragment).getFristList().get(position);
		
		if (productresourcebean.getProductType().equals("ebook")) {// 电子书
			ProductHomePageMoreFragment.setPendingView(fragment, view);
			// INVISIBLE rather than GONE, so the view keeps its layout space while hidden.
			ProductHomePageMoreFragment.getPendingView(fragment).setVisibility(View.INVISIBLE);
			
			// Without an animation listener, an ebook cell stays hidden and nothing opens.
			if (ProductHomePageMoreFragment.getOpenBookAnimalListener(fragment) != null) {
				ProductHomePageMoreFragment.getOpenBookAnimalListener(fragment).onOpenAnimal(ProductHomePageMoreFragment.getPendingView(fragment), productresourcebean);
			}
		} else if (productresourcebean.getProductType().equals("apk")) {// 应用
			ProductHomePageMoreFragment.setPendingView(fragment, view);
			ProductHomePageMoreFragment.getPendingView(fragment).setVisibility(View.INVISIBLE);
			
			if (ProductHomePageMoreFragment.getOpenBookAnimalListener(fragment) != null) {
				ProductHomePageMoreFragment.getOpenBookAnimalListener(fragment).onOpenAnimal(ProductHomePageMoreFragment.getPendingView(fragment), productresourcebean);
			}
		} else {
			ProductOperationUtils.openProductResource(fragment.getActivity(), productresourcebean, null);
		}
	}
}
