/*
 * Runs only when its animation ends: it loads the image at the stored URL into the view group's
 * close icon through UrlImageViewHelper, passing the bg_load_1x1 drawable resource. The start,
 * repeat and cancel callbacks do nothing.
 */
package unnamed;

import com.cloud.classroom.pad.R;

import android.animation.Animator;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup;

public class BookAnimalCloseAnimListener implements Animator.AnimatorListener {

	final BookAnimalViewGroup group;
	private final String imageUrl;
	public BookAnimalCloseAnimListener(BookAnimalViewGroup group, String imageUrl) {
		this.group=group;
		this.imageUrl=imageUrl;
	}

	/**
	 * Animator calls onAnimationEnd after onAnimationCancel, so the image also loads when the
	 * animation is cancelled.
	 */
	@Override
	public void onAnimationEnd(Animator animator) {
		UrlImageViewHelper.setUrlDrawable(group.closeImageIcon, imageUrl,
				R.drawable.bg_load_1x1, 3);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

}
