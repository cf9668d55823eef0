/*
 * Updates the fragment's counter text after every edit to the post description, reading the
 * counter view and the limit from the fragment each time.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.cloud.classroom.pad.fragments.PublishBlogFragment;

/**
 * Shows how many characters the post has of its limit, e.g. "12/1000".
 */
public class PublishBlogDescriptionTextWatcher implements TextWatcher {
	final PublishBlogFragment holder;

	public PublishBlogDescriptionTextWatcher(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The length counts every char of the Editable, including spaces and line breaks; the
		// counter only displays it and does not cap typing.
		PublishBlogFragment.getCountTextView(holder).setText(s.length() + "/"
				+ PublishBlogFragment.getMaxDescriptionLength(holder));
	}
}
