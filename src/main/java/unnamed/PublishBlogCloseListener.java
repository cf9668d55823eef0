/*
 * Finishes the activity hosting the blog publishing fragment when the close control is clicked.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.PublishBlogFragment;

public class PublishBlogCloseListener implements View.OnClickListener {

	final PublishBlogFragment holder;
	
	public PublishBlogCloseListener(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.getActivity().finish();
	}
}
