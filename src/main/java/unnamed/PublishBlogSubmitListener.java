/*
 * Forwards a submit click to the fragment's publish-blog listener, calling OnPublishBlog only when
 * a listener is registered.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.PublishBlogFragment;

public class PublishBlogSubmitListener implements View.OnClickListener {

	final PublishBlogFragment holder;
	
	public PublishBlogSubmitListener(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (PublishBlogFragment.getPublishBlogListener(holder) != null) {
			PublishBlogFragment.getPublishBlogListener(holder).OnPublishBlog();
		}
	}
}
