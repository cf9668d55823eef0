/*
 * Click handler that sends a back press to the activity hosting UserBindPhoneStateFragment,
 * closing the screen the way the system back key would.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.UserBindPhoneStateFragment;

public class UserBindPhoneStateBackListener implements View.OnClickListener {
    final UserBindPhoneStateFragment fragment;
    public UserBindPhoneStateBackListener(UserBindPhoneStateFragment frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
