/*
 * Makes a click behave like the system back button for the activity hosting the phone
 * password-recovery fragment.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.GetPasswordByPhoneFragment;

public class GetPasswordByPhoneBackListener implements View.OnClickListener {

	final GetPasswordByPhoneFragment holder;
	
	public GetPasswordByPhoneBackListener(GetPasswordByPhoneFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.getActivity().onBackPressed();
	}

}
