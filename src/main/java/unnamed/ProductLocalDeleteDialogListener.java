/*
 * Dialog listener for deleting a local product. The dialog closes on either button. Only the left
 * button deletes the record through ProductSourceColumnDatabaseHelper, matched by the current
 * user's ID and the bean's product and parent IDs. After the delete, the fragment's textbook list
 * is rebuilt.
 */
package unnamed;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.product.fragment.ProductLocalGridFragment;

public class ProductLocalDeleteDialogListener implements CommonDialog$OnCommonDialog {

	final ProductLocalGridFragment fragment;
	/**
	 * Product fixed at construction; its product and parent IDs select the row to delete.
	 */
	private final ProductResourceBean bean;
	
	public ProductLocalDeleteDialogListener(
			final ProductLocalGridFragment fragment,
			final ProductResourceBean bean) {
		this.fragment=fragment;
		this.bean=bean;
	}

	@Override
	public void OnClick(boolean left, CommonDialog dialog) {
		dialog.dismiss();
		if(left){
			UserModule userBean = ProductLocalGridFragment.getUserModule(fragment);
			ProductSourceColumnDatabaseHelper.delete(fragment.getActivity(), 
					userBean.getUserId(), bean.getProductId(), 
					bean.getParentId());
			//重新加载数据
			fragment.initTextBookList();
		}
		
	}

}
