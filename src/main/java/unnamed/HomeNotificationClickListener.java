/*
 * On click, selects home menu position 5 and switches to it, then shows the notification fragment
 * only if the user id is non-empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.pad.HomeActivity;

public class HomeNotificationClickListener implements View.OnClickListener {
    final HomeActivity activity;

    public HomeNotificationClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeActivity.getMenuAdapter(activity).setCheckPosition(5);
        activity.switchHomeMenu(5, true);
        // An empty or null user id skips the notification fragment.
        if (!TextUtils.isEmpty(HomeActivity.getUserModuleOf(activity).getUserId())) {
            HomeActivity.getMineManager(activity).showNotificationFragemnt();
        }
    }
}
