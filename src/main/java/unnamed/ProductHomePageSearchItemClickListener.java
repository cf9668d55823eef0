/*
 * Opens a tapped search result. For ebook and apk items, the tapped cell is stored as the
 * fragment's pending view and made invisible so the opening animation can be seen. The view and
 * item are then passed to the open-book animation listener, if one is set. Every other product
 * type is opened directly with ProductOperationUtils.openProductResource.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.product.fragment.ProductHomePageSearchFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

public class ProductHomePageSearchItemClickListener implements AdapterView.OnItemClickListener {

	final ProductHomePageSearchFragment fragment;
	
	public ProductHomePageSearchItemClickListener(final ProductHomePageSearchFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the result list directly, with no header offset; the recommendation
		// list instead uses position - 1.
		ProductResourceBean bean = ProductHomePageSearchFragment.getResultList(fragment).get(position);
		// equals is called on getProductType's value, so a null product type throws here.
		if(bean.getProductType().equals("ebook")){
			ProductHomePageSearchFragment.setPendingView(fragment, view);
			//隐藏封面图，使动画可见
			ProductHomePageSearchFragment.getPendingView(fragment).setVisibility(View.INVISIBLE);
			if(ProductHomePageSearchFragment.getOpenBookAnimalListener(fragment)!=null){
				ProductHomePageSearchFragment.getOpenBookAnimalListener(fragment).onOpenAnimal(ProductHomePageSearchFragment.getPendingView(fragment), bean);
			}
		}else if(bean.getProductType().equals("apk")){
			ProductHomePageSearchFragment.setPendingView(fragment, view);
			//隐藏封面图，使动画可见
			ProductHomePageSearchFragment.getPendingView(fragment).setVisibility(View.INVISIBLE);
			if(ProductHomePageSearchFragment.getOpenBookAnimalListener(fragment)!=null){
				ProductHomePageSearchFragment.getOpenBookAnimalListener(fragment).onOpenAnimal(ProductHomePageSearchFragment.getPendingView(fragment), bean);
			}
		}else{
			ProductOperationUtils.openProductResource(fragment.getActivity(), bean, null);
		}
		
	}

}
