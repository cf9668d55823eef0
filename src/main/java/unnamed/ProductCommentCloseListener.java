/*
 * Closes the product comment dialog activity on tap, without setting a result or sending the
 * comment.
 */
package unnamed;

public class ProductCommentCloseListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.activity.product.ProductCommentDialogActivity activity;
  
  public ProductCommentCloseListener(final com.cloud.classroom.pad.activity.product.ProductCommentDialogActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    activity.finish();
  }
  
}
