package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.pad.fragments.PublishBlogFragment;

/**
 * The post's text box starts without a cursor; touching it shows the cursor. The touch is not
 * consumed, so the box still takes focus and the keyboard.
 */
public class PublishBlogDescriptionTouchListener implements View.OnTouchListener {
	final PublishBlogFragment holder;

	public PublishBlogDescriptionTouchListener(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		PublishBlogFragment.getContentEditText(holder).setCursorVisible(true);
		return false;
	}
}
