/*
 * Drives a gesture hint image. The image is shown when the animation starts. When it ends, layout
 * is requested and the image is set back to a fixed drawable. Cancel and repeat do nothing.
 */
package unnamed;

import com.cloud.classroom.pad.R;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

public class ImageResetAnimatorListener implements Animator.AnimatorListener {

    private final ImageView imageView;

    public ImageResetAnimatorListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        imageView.requestLayout();
        imageView.setImageResource(R.drawable.mysc_read_gesture);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
