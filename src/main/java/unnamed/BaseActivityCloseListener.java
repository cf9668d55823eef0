/*
 * Click handler that finishes the activity it was built with; the clicked view is ignored, so any
 * view can share it.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.application.BaseActivity;

public class BaseActivityCloseListener implements OnClickListener{
	final BaseActivity activity;
	public BaseActivityCloseListener(BaseActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
