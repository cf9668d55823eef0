/*
 * Shows and hides the fragment's search bar control in response to the search view's soft-input
 * events. The control is created on the first click and stored on the fragment, so later clicks
 * reuse it.
 */
package unnamed;

import com.cloud.classroom.pad.ui.HomePageSearchBarControl;
import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.product.fragment.ProductHomePageMoreFragment;

public class ProductHomePageMoreSoftInputListener implements SearchViewBar.OnSoftInputModeClickListener {

	final ProductHomePageMoreFragment fragment;
	
	public ProductHomePageMoreSoftInputListener(final ProductHomePageMoreFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onSoftInputModeClick() {
		// Built from the activity, the fragment's search bar layout and the fragment itself.
		if(ProductHomePageMoreFragment.getSearchBarControl(fragment)==null){
			ProductHomePageMoreFragment.setSearchBarControl(fragment, new HomePageSearchBarControl(fragment.getActivity(), ProductHomePageMoreFragment.getSearchBarLayout(fragment), fragment));
		}
		ProductHomePageMoreFragment.getSearchBarControl(fragment).show();
	}

	@Override
	public void onHideSoftInputMode() {
		// The control does not exist until the first click, hence the null check.
		if(ProductHomePageMoreFragment.getSearchBarControl(fragment)!=null){
			ProductHomePageMoreFragment.getSearchBarControl(fragment).hide();
		}
	}

}
