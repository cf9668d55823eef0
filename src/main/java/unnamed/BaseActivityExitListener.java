package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.application.BaseActivity;

/**
 * Click handler that finishes only this activity, not the whole app.
 */
public class BaseActivityExitListener implements OnClickListener{
	final BaseActivity activity;
	public BaseActivityExitListener(BaseActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
