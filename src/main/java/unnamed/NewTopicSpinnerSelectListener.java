/*
 * Moves keyboard focus into the selected row's option input when a spinner item is selected. When
 * nothing is selected, it lets the option list take focus ahead of its rows again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.homework.fragments.NewTopicFragment;

public class NewTopicSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final NewTopicFragment fragment;

	public NewTopicSpinnerSelectListener(final NewTopicFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// FOCUS_AFTER_DESCENDANTS lets the row's EditText take focus ahead of the list itself,
		// which the requestFocus call below relies on.
		NewTopicFragment.getOptionListView(fragment).setDescendantFocusability(
				ViewGroup.FOCUS_AFTER_DESCENDANTS);
		// The selected row's view must contain topic_option_input, because its EditText is looked
		// up there and focused.
		EditText EdittextSpinner = (EditText) view
				.findViewById(R.id.topic_option_input);
		EdittextSpinner.requestFocus();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		NewTopicFragment.getOptionListView(fragment).setDescendantFocusability(
				ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}


}
