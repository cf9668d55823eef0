/*
 * Runnable that shows a short toast in the given activity telling the user that memory space is
 * insufficient.
 */
package unnamed;

import android.widget.Toast;

import com.cloud.classroom.pad.application.BaseActivity;

public class LowMemoryToastRunnable implements Runnable{
	final BaseActivity activity;
	public LowMemoryToastRunnable(BaseActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		Toast.makeText(activity, "内存空间不足！", Toast.LENGTH_SHORT).show();
	}

}
