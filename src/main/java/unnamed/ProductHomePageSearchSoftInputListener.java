/*
 * Creates the search fragment's HomePageSearchBarControl on the first soft-input click and shows
 * it. The hide event hides the control only when it has been created, since nothing builds it
 * before a click.
 */
package unnamed;

import com.cloud.classroom.pad.ui.HomePageSearchBarControl;
import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.product.fragment.ProductHomePageSearchFragment;

public class ProductHomePageSearchSoftInputListener implements SearchViewBar.OnSoftInputModeClickListener {

	final ProductHomePageSearchFragment fragment;
	
	public ProductHomePageSearchSoftInputListener(final ProductHomePageSearchFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onSoftInputModeClick() {
		// Built from the activity, the fragment's search bar layout and the fragment, then stored
		// so later clicks reuse it.
		if(ProductHomePageSearchFragment.getSearchBarControl(fragment)==null){
			ProductHomePageSearchFragment.setSearchBarControl(fragment, new HomePageSearchBarControl(fragment.getActivity(), ProductHomePageSearchFragment.getSearchBarLayout(fragment), fragment));
		}
		ProductHomePageSearchFragment.getSearchBarControl(fragment).show();
	}

	@Override
	public void onHideSoftInputMode() {
		if(ProductHomePageSearchFragment.getSearchBarControl(fragment)!=null){
			ProductHomePageSearchFragment.getSearchBarControl(fragment).hide();
		}
	}

}
