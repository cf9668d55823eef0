/*
 * Search bar callback for the more-products fragment. Cancelling hides the search bar control, if
 * one exists, and hides the soft keyboard. Searching with an empty key shows a toast asking for a
 * keyword. Otherwise it hides the control and keyboard in the same way and hands the key to the
 * title bar listener's onProductSearchFragment, provided that listener is set.
 */
package unnamed;

import android.text.TextUtils;

import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.product.fragment.ProductHomePageMoreFragment;
import com.cloud.classroom.utils.CommonUtils;

public class ProductHomePageMoreSearchCallback implements SearchViewBar.SearchViewCallBack {
	
	final ProductHomePageMoreFragment fragment;
	
	public ProductHomePageMoreSearchCallback(final ProductHomePageMoreFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void OnCancel() {
		if(ProductHomePageMoreFragment.getSearchBarControl(fragment)!=null){
			ProductHomePageMoreFragment.getSearchBarControl(fragment).hide();
		}
		ProductHomePageMoreFragment.getSearchViewBar(fragment).hideSoftInputFromWindow();
	}

	@Override
	public void OnSearch(String keyContent) {
		String strKey = keyContent;
    	// TextUtils.isEmpty treats both null and "" as empty, but a key made only of spaces passes
    	// on to the search.
    	if(TextUtils.isEmpty(strKey)){
    		CommonUtils.showShortToast(fragment.getActivity(), "请输入搜索的关键词");
    	}else{
    		if(ProductHomePageMoreFragment.getSearchBarControl(fragment)!=null){
    			ProductHomePageMoreFragment.getSearchBarControl(fragment).hide();
    		}
    		ProductHomePageMoreFragment.getSearchViewBar(fragment).hideSoftInputFromWindow();
    		if(ProductHomePageMoreFragment.getTitleBarListener(fragment)!=null){
    			ProductHomePageMoreFragment.getTitleBarListener(fragment).onProductSearchFragment(strKey);
    		}
    		
    	}
		
	}

}
