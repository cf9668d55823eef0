/*
 * Submit handler. It reads the feedback text and calls commitFeedBack with the user id, the text,
 * a fixed string and the phone info.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.setting.fragments.FeedBackFragment;

public class FeedBackSubmitClickListener implements View.OnClickListener {

	final FeedBackFragment fragment;
	public FeedBackSubmitClickListener(
			FeedBackFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		// Trimming means input made only of whitespace is sent as an empty string.
		String content = FeedBackFragment.getContentEdit(fragment).getText().toString().trim();
		fragment.commitFeedBack(FeedBackFragment.getUserId(fragment), content, "xykt-pt004",
				FeedBackFragment.getPhoneInfo(fragment));
	}

}
