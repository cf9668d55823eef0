/*
 * Swaps the group's open icon to the bg_login_bee drawable once the animation has played for more
 * than 250 ms.
 */
package unnamed;

import com.cloud.classroom.pad.R;

import android.animation.ValueAnimator;

import com.cloud.classroom.pad.ui.BookAnimalViewGroup;

public class BookAnimalOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final BookAnimalViewGroup group;
	/**
	 * Cleared after the first swap, so later frame updates never set the image again.
	 */
	boolean pending = true;
	public BookAnimalOpenUpdateListener(BookAnimalViewGroup group) {
		this.group=group;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {

    	if (animation.getCurrentPlayTime() > 250 && pending) {
    		group.openImageIcon.setImageResource(R.drawable.bg_login_bee);
    		pending = false;
    	}
    }

}
