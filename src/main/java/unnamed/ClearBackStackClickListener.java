/*
 * Empties the activity's fragment back stack when a view on the reset-password screen is clicked.
 */
package unnamed;

import android.app.FragmentManager;
import android.view.View;

import com.cloud.classroom.pad.fragments.UserResetPasswordFragment;

public class ClearBackStackClickListener implements View.OnClickListener {
    final UserResetPasswordFragment fragment;

    public ClearBackStackClickListener(UserResetPasswordFragment userResetPasswordFragment) {
        this.fragment = userResetPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = fragment.getActivity().getFragmentManager();
        // popBackStackImmediate pops synchronously, so the count drops on each pass and the loop
        // ends once the stack is empty; an already empty stack does nothing.
        while (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
    }
}
