/*
 * Sends a click on the registration back button to the activity's onBackPressed, so it acts like
 * the system back key.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.RegistUserFragment;

/**
 * 注册-回退按钮
 */
public class RegistBackClickListener implements View.OnClickListener {
    final RegistUserFragment fragment;

    public RegistBackClickListener(RegistUserFragment registUserFragment) {
        fragment = registUserFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
