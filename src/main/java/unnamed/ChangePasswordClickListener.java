/*
 * Click handler that passes a tap to changPassword on the ChangePasswordFragment given at
 * construction; the clicked view is ignored, so any button can share it.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.ChangePasswordFragment;

public class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordFragment fragment;
    public ChangePasswordClickListener(ChangePasswordFragment frament) {
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        fragment.changPassword();
    }

}
