/*
 * Click handler for the email button; its action depends on the user's email status. With status
 * "0" the trimmed input is checked and passed to bindEmial. With status "1" unbindEmial is called,
 * and any other status does nothing.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.mine.fragments.UserBindEmailFragment;
import com.cloud.classroom.utils.CommonUtils;

public class UserBindEmailClickListener implements View.OnClickListener {
    final UserBindEmailFragment fragment;
    public UserBindEmailClickListener(UserBindEmailFragment frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
            UserModule  user =UserBindEmailFragment.getUserModule(fragment);

            if (user.getEmailStatus().equals("0")) {
                String email = UserBindEmailFragment.getEmailEditText(fragment).getText().toString().trim();
                // An empty or whitespace-only entry, or one that CommonUtils.checkEmail rejects,
                // shows a short toast and stops before any bind call is made.
                if (email.equals(""))
                    CommonUtils.showShortToast(fragment.getActivity(), "请输入邮件地址");
                else if (!CommonUtils.checkEmail(email))
                    CommonUtils.showShortToast(fragment.getActivity(), "邮件格式不正确，请输入正确的格式");
                else
                    fragment.bindEmial(user.getUserId(), email);
            } else if (user.getEmailStatus().equals("1"))
                fragment.unBindEmial(user.getUserId());
    }
}
