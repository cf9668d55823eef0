/*
 * Wraps an optional AnimatorListener around the close animation. It makes the group's close icon
 * VISIBLE when the animation starts and GONE when it ends. Every callback is then forwarded to the
 * wrapped listener when that listener is non-null.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.cloud.classroom.pad.ui.BookAnimalViewGroup;

public class BookAnimalCloseAnimatorListener implements Animator.AnimatorListener {

	final BookAnimalViewGroup group;
	private final Animator.AnimatorListener listener;
	public BookAnimalCloseAnimatorListener(
			BookAnimalViewGroup group, Animator.AnimatorListener listener) {
		this.group=group;
		this.listener=listener;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (listener != null) {
			listener.onAnimationCancel(animation);
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The icon is hidden before the wrapped listener is called, so that listener already sees
		// it gone. A cancel also reaches this point, because Animator calls onAnimationEnd after
		// onAnimationCancel.
		group.closeImageIcon.setVisibility(View.GONE);
		if (listener != null) {
			listener.onAnimationEnd(animation);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		if (listener != null) {
			listener.onAnimationRepeat(animation);
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Visibility is set before delegating, so the wrapped listener's start code runs with the
		// icon already shown.
		group.closeImageIcon.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onAnimationStart(animation);
		}
	}

}
