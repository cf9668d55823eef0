/*
 * Click handler that sends a back press to the activity hosting UserBindPhoneFragment, closing the
 * screen the way the system back key would.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.UserBindPhoneFragment;

public class UserBindPhoneBackListener implements View.OnClickListener {
    final UserBindPhoneFragment fragment;
    public UserBindPhoneBackListener(UserBindPhoneFragment frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
