/*
 * Requests an SMS verification code for the entered phone number, but only while the fragment
 * reports that a resend is allowed. A blank number or a blocked resend produces a short toast
 * instead of a request.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.pad.fragments.RegistUserFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 注册-发送验证码
 */
public class SendVerifyCodeClickListener implements View.OnClickListener {
    final RegistUserFragment fragment;

    public SendVerifyCodeClickListener(RegistUserFragment registUserFragment) {
        this.fragment = registUserFragment;
    }

    @Override
    public void onClick(View v) {
        if (RegistUserFragment.isCanResend(fragment)) {
            // The number is trimmed before the empty check, so input of only spaces such as "   "
            // becomes "" and is rejected.
            String phone = RegistUserFragment.getPhoneEdit(fragment).getText().toString()
                    .trim();
            if (TextUtils.isEmpty(phone)) {
                CommonUtils.showShortToast(fragment.getActivity(), "电话号码不可为空");
            } else {
                RegistUserFragment.requestSmsCodeFor(fragment, phone);
            }
        } else {
            CommonUtils.showShortToast(fragment.getActivity(), "每秒钟只能获取一次验证码");
        }

    }
}
