/*
 * Click handler that sends a back press to the activity hosting ChangePasswordFragment, so the
 * screen closes the same way the system back key would close it.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.ChangePasswordFragment;

public class ChangePasswordBackListener implements View.OnClickListener {
    final ChangePasswordFragment fragment;
    public ChangePasswordBackListener(ChangePasswordFragment frament) {
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }

}
