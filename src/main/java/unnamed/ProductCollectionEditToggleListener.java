/*
 * Toggles the collection screen between delete mode and normal mode on each click, using the
 * fragment's load flag as the current mode. The main grid adapter and the offline manager's
 * adapter get the same delete state, and the manage label text is swapped to match.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.product.fragment.ProductCollectionGridFragment;

/**
 * 更多收藏的切换点击事件
 * <p>
 * 如果是编辑状态则进行切换为完成状态
 * </p>
 * <P>
 * 如果是完成状态则切换为编辑状态
 * </P>
 */
public class ProductCollectionEditToggleListener implements View.OnClickListener {
	final ProductCollectionGridFragment fragment;

	public ProductCollectionEditToggleListener(final ProductCollectionGridFragment productcollectiongridfragment) {
		super();
		fragment = productcollectiongridfragment;
	}

	/**
	 * @category 点击事件监听
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// A false flag means normal mode, so the click turns delete mode on and stores true. The
		// else branch undoes each step in the same order.
		if (!ProductCollectionGridFragment.getLoadFlag(fragment)) {
			ProductCollectionGridFragment.getManageText(fragment).setText("\u5b8c\u6210");
			ProductCollectionGridFragment.getAdapter(fragment).setDeleteState(true);
			ProductCollectionGridFragment.getOffLineManager(fragment).getAdapter().setDeleteState(true);
			ProductCollectionGridFragment.setLoadFlag(fragment, Boolean.valueOf(true));
		} else {
			ProductCollectionGridFragment.getManageText(fragment).setText("\u7f16\u8f91");
			ProductCollectionGridFragment.getAdapter(fragment).setDeleteState(false);
			ProductCollectionGridFragment.getOffLineManager(fragment).getAdapter().setDeleteState(false);
			ProductCollectionGridFragment.setLoadFlag(fragment, Boolean.valueOf(false));
		}
	}
}
