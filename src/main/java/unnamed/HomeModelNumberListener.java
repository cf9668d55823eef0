/*
 * Receives unread and pending counts from the model message service and pushes them into the home
 * screen: the message view, the menu item numbers and the friends circle unread indicator, then
 * refreshes the menu adapter.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.ModelNumberBean;
import com.cloud.classroom.pad.HomeActivity;
import com.cloud.classroom.pad.adapter.HomeViewAdapter;
import com.cloud.classroom.pad.service.GetModelMessageService;

public class HomeModelNumberListener implements GetModelMessageService.OnModleMessageListener {
    final HomeActivity activity;

    public HomeModelNumberListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnModleNumFinish(ModelNumberBean modelNumBean) {
        // An unread publish-info count above zero shows the message view; zero or a negative count
        // hides it.
        if (modelNumBean.noReadPublishInfoStuatsNums > 0) {
            HomeActivity.getMessageTextView(activity).setVisibility(View.VISIBLE);
        } else {
            HomeActivity.getMessageTextView(activity).setVisibility(View.GONE);
        }

        // Menu items are matched by id: id 2 takes the task count and id 3 the reply count, and
        // other ids keep their numbers.
        for (HomeViewAdapter.HomeMenuBean menuBean : HomeActivity.getMenuItems(activity)) {
            if (menuBean.id == 2) {
                menuBean.number = modelNumBean.lookTaskNums;
            }
            if (menuBean.id == 3) {
                menuBean.number = modelNumBean.replyMeInfoNums;
                // The friends circle manager may be null, and then only the menu number is
                // updated.
                if (HomeActivity.getFriendsCircleManager(activity) != null) {
                    HomeActivity.getFriendsCircleManager(activity).showUnReadMessage(menuBean.number);
                }
            }
        }
        HomeActivity.getMenuAdapter(activity).setSlidingMenuDataList(HomeActivity.getMenuItems(activity));
    }
}
