/*
 * Click handler that asks the comment list fragment to add a comment, ignoring which view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.product.fragment.ProductCommentListFragment;

//添加评论按钮的监听器
public class ProductCommentAddClickListener implements View.OnClickListener {
	final ProductCommentListFragment fragment;

	public ProductCommentAddClickListener(final ProductCommentListFragment productcommentlistfragment) {
		super();
		fragment = productcommentlistfragment;
	}

	@Override
	public void onClick(View view) {
		fragment.addComments();
	}

}
