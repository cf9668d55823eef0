/*
 * Inflates the search bar layout into a bare activity and wraps it in SearchViewBar with a
 * callback that logs calls in order. Typing padded text shows the clear button. Enter sends the
 * trimmed keyword to OnSearch, and clear empties the box, hides the button and triggers OnCancel.
 */
package com.cloud.classroom.pad.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cloud.classroom.pad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchViewBarTest {

	@Test
	public void enterHandsTheTrimmedKeywordToTheListenerAndClearEmptiesTheBox() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View root = LayoutInflater.from(activity).inflate(R.layout.search_view_bar, null);
		activity.setContentView(root);
		SearchViewBar bar = new SearchViewBar(activity, root);
		// Records each callback as a string so that one assertion checks both the values and their
		// order.
		final List<String> calls = new ArrayList<String>();
		bar.setSearchViewCallBack(new SearchViewBar.SearchViewCallBack() {
			@Override
			public void OnSearch(String content) {
				calls.add("search:" + content);
			}

			@Override
			public void OnCancel() {
				calls.add("cancel");
			}
		});
		EditText edit = (EditText) root.findViewById(R.id.search_view_edit);
		View clear = root.findViewById(R.id.search_view_clear);

		edit.setText("  语文 ");
		assertEquals(View.VISIBLE, clear.getVisibility());
		// Only a key-down Enter is sent. The expected log shows one search with the surrounding
		// spaces removed.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Clearing both empties the text and reports a cancel, which is why "cancel" follows the
		// search.
		clear.performClick();

		assertEquals("", edit.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		assertEquals("[search:语文, cancel]", calls.toString());
	}
}
