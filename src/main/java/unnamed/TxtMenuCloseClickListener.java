/*
 * Forwards a close click on the text book's more-info menu to the fragment listener's closeMenu,
 * and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.TxtBookMoreInfoFragment;

public class TxtMenuCloseClickListener implements View.OnClickListener {

    final TxtBookMoreInfoFragment fragment;

    public TxtMenuCloseClickListener(TxtBookMoreInfoFragment txtBookMoreInfoFragment) {
        this.fragment = txtBookMoreInfoFragment;
    }

    @Override
    public void onClick(View v) {
        if (TxtBookMoreInfoFragment.getListener(fragment) != null) {
            TxtBookMoreInfoFragment.getListener(fragment).closeMenu();
        }
    }
}
