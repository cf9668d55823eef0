package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationReplayListFragment;

/**
 * Sends the reply when the keyboard's send action is used, hiding the keyboard first; done, go,
 * next and search only hide the keyboard.
 */
public class ReplayEditorActionListener implements
		OnEditorActionListener {
	ReceieveNotificationReplayListFragment fragment;
	public ReplayEditorActionListener(ReceieveNotificationReplayListFragment f){
		fragment = f;
	}
	/**
	 * Only the send action is handled. Any other action returns false and is left to the default
	 * handling, after done, go, next and search have hidden the keyboard.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the reply is sent, and only if the input method is
			// active.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			fragment.replayNotification();
			handled = true;
		} else if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
				|| actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
			fragment.hideSoftInputFromWindow(v);
		}
		return handled;
	}
	
}
