/*
 * Validates the typed email address before asking the fragment to reset the password.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.GetPasswordByEmailFragment;
import com.cloud.classroom.utils.CommonUtils;

public class EmailPasswordSubmitListener implements View.OnClickListener {

	final GetPasswordByEmailFragment holder;
	
	public EmailPasswordSubmitListener(GetPasswordByEmailFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String email = GetPasswordByEmailFragment.getEmailEditText(holder).getText().toString().trim();
		// Input made only of spaces trims to empty and gets the missing-address toast. A non-empty
		// address that fails CommonUtils.checkEmail gets the format toast. Only input that passes
		// both checks reaches resetPassword.
		if (email.equals("")) {
			CommonUtils.showShortToast(holder.getActivity(), "请输入邮件地址");
			return;
		}
		if (!CommonUtils.checkEmail(email)) {
			CommonUtils.showShortToast(holder.getActivity(), "邮件格式不正确，请输入正确的格式");
			return;
		}
		GetPasswordByEmailFragment.resetPassword(holder, email);
	}

}
