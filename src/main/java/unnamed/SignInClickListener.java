/*
 * Stores the sign-in adapter it is given; a click on the bound view has no effect.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.adapter.SignInAdapter;

public class SignInClickListener implements View.OnClickListener{
	final SignInAdapter adapter;

	public SignInClickListener(SignInAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
	}
}
