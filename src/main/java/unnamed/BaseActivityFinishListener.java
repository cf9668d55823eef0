package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.application.BaseActivity;

/**
 * Click handler that finishes the activity it holds a reference to.
 */
public class BaseActivityFinishListener implements OnClickListener{
	final BaseActivity activity;
	public BaseActivityFinishListener(BaseActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
