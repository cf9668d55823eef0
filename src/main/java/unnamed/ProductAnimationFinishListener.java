/*
 * Finishes the product activity once an animation ends. The start, repeat and cancel callbacks do
 * nothing.
 */
package unnamed;

public class ProductAnimationFinishListener implements android.animation.Animator.AnimatorListener {
  
  final com.cloud.classroom.pad.activity.product.ProductBaseActivity activity;
  
  public ProductAnimationFinishListener(final com.cloud.classroom.pad.activity.product.ProductBaseActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationCancel(final android.animation.Animator animation) {
  }
  
  @Override
  public void onAnimationEnd(final android.animation.Animator animation) {
    // Android's Animator calls onAnimationEnd after onAnimationCancel, so a cancelled animation
    // still closes the activity.
    activity.finish();
  }
  
  @Override
  public void onAnimationRepeat(final android.animation.Animator animation) {
  }
  
  @Override
  public void onAnimationStart(final android.animation.Animator animation) {
  }
  
}
