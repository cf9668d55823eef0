/*
 * Applies a choice from the topic-type dialog. It closes the dialog, shows the chosen label in the
 * type text view, and tags that view with a one-based type number.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.pad.homework.fragments.NewTopicFragment;

public class NewTopicOptionDialogListener implements
		DialogInterface.OnClickListener {
	final NewTopicFragment fragment;
	private final String[] items;
	public NewTopicOptionDialogListener(final NewTopicFragment fragmentThis, final String[] itemsThis) {
		fragment = fragmentThis;
		items = itemsThis;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		NewTopicFragment.getTypeText(fragment).setText(items[which]);
		// The tag is which plus one, so the first item is stored as 1.
		NewTopicFragment.getTypeText(fragment).setTag(Integer.valueOf(which + 1));
	}

}
