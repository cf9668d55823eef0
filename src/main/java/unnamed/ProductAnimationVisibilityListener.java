/*
 * When an animation ends, hides the product activity's book animation group and shows its common
 * root view, swapping which of the two is on screen.
 */
package unnamed;

import android.view.View;

public class ProductAnimationVisibilityListener implements android.animation.Animator.AnimatorListener {
  
  final com.cloud.classroom.pad.activity.product.ProductBaseActivity activity;
  
  public ProductAnimationVisibilityListener(final com.cloud.classroom.pad.activity.product.ProductBaseActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationCancel(final android.animation.Animator animation) {
  }
  
  @Override
  public void onAnimationEnd(final android.animation.Animator animation) {
    // Start, repeat and cancel do nothing. Since an Animator cancel is followed by onAnimationEnd,
    // the swap still happens after a cancel.
    activity.bookAnimalViewGroup.setVisibility(View.GONE);
    activity.commonRootView.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onAnimationRepeat(final android.animation.Animator animation) {
  }
  
  @Override
  public void onAnimationStart(final android.animation.Animator animation) {
  }
  
}
