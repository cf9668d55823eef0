/*
 * Opens the tapped recommendation with ProductOperationUtils.openProductResource.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

public class ProductReCommentItemClickListener implements AdapterView.OnItemClickListener {
	final ProductReCommentListFragment fragment;
	public ProductReCommentItemClickListener(final ProductReCommentListFragment fragment){
		super();
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list view's positions run one ahead of the resource list, so position 1 maps to
		// index 0.
		ProductResourceBean bean = ProductReCommentListFragment.getResourceList(fragment).get(position-1);
		ProductOperationUtils.openProductResource(fragment.getActivity(), bean, null);
	}

}
