/*
 * Keeps the registration fragment's code button in step with a checkbox. Checking it sets the
 * enabled background and enables the button, and unchecking disables the button and sets the
 * disabled background.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.fragments.RegistUserFragment;

public class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final RegistUserFragment fragment;

    public AgreeCheckedListener(RegistUserFragment registUserFragment) {
        this.fragment = registUserFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The button is fetched through the fragment's static accessor on every call rather
            // than cached here, so a replaced button is still the one updated.
            RegistUserFragment.getCodeButton(fragment)
                    .setBackgroundResource(R.drawable.regist_submit_enabled_bg);
            RegistUserFragment.getCodeButton(fragment).setEnabled(true);
        } else {
            RegistUserFragment.getCodeButton(fragment).setEnabled(false);
            RegistUserFragment.getCodeButton(fragment)
                    .setBackgroundResource(R.drawable.regist_submit_disabled_bg);
        }
    }
}
