/*
 * Shows the target view when the animation starts. At the end it leaves the view VISIBLE or sets
 * it GONE, as chosen by the visible flag.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public class VisibilityAnimatorListener implements Animator.AnimatorListener {

    private final View targetView;
    private final boolean visible;

    public VisibilityAnimatorListener(View targetView, boolean visible) {
        this.targetView = targetView;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The view is shown at start even for a hide, because a GONE view would not display the
        // animation.
        targetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (visible) {
            targetView.setVisibility(View.VISIBLE);
        } else {
            targetView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
