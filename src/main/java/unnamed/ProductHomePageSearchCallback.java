/*
 * Search callback for the home-page search fragment. An empty key only shows a toast. Otherwise it
 * hides the search bar and keyboard, records the key in the search history with
 * SearchRecordDatabaseHelper, and passes it to sethomePageMoreFragmentParams. It then clears the
 * result list, rebinds it to the adapter and triggers a load.
 */
package unnamed;

import android.text.TextUtils;

import com.cloud.classroom.pad.db.SearchRecordDatabaseHelper;
import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.product.fragment.ProductHomePageSearchFragment;
import com.cloud.classroom.utils.CommonUtils;

public class ProductHomePageSearchCallback implements SearchViewBar.SearchViewCallBack {
	
	final ProductHomePageSearchFragment fragment;
	
	public ProductHomePageSearchCallback(final ProductHomePageSearchFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void OnCancel() {
		// Hides the control only if it has been created; the keyboard is hidden either way.
		if(ProductHomePageSearchFragment.getSearchBarControl(fragment)!=null){
			ProductHomePageSearchFragment.getSearchBarControl(fragment).hide();
		}
		ProductHomePageSearchFragment.getSearchViewBar(fragment).hideSoftInputFromWindow();
	}

	@Override
	public void OnSearch(String keyContent) {
		String strKey = keyContent;
    	// A null or empty key stops here, so nothing is recorded, stored or loaded.
    	if(TextUtils.isEmpty(strKey)){
    		CommonUtils.showShortToast(fragment.getActivity(), "请输入搜索的关键词");
    	}else{
    		if(ProductHomePageSearchFragment.getSearchBarControl(fragment)!=null){
    			ProductHomePageSearchFragment.getSearchBarControl(fragment).hide();
    		}
    		ProductHomePageSearchFragment.getSearchViewBar(fragment).hideSoftInputFromWindow();
    		//将搜索结果插入记录
    		SearchRecordDatabaseHelper.insert(fragment.getActivity(), "", strKey, "");
    		// The key is handed on before the result list is emptied and triggerLoad runs.
    		fragment.sethomePageMoreFragmentParams(strKey);
    		//清空数据
			ProductHomePageSearchFragment.getResultList(fragment).clear();
			//添加数据
			ProductHomePageSearchFragment.getAdapter(fragment).setDataList(ProductHomePageSearchFragment.getResultList(fragment));
			//加载数据
			ProductHomePageSearchFragment.triggerLoad(fragment);
    	}
		
	}

}
