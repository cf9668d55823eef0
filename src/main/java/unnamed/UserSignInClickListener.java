/*
 * Click handler that starts the sign-in through the static UserSignInFrament.triggerSignIn; the
 * clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.UserSignInFrament;

public class UserSignInClickListener implements View.OnClickListener {
    final UserSignInFrament fragment;
    public UserSignInClickListener(UserSignInFrament frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        UserSignInFrament.triggerSignIn(fragment);
    }

}
