package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.mine.fragments.MineManager;

/**
 * Shows the panel for the checked settings tab and records the tab's index through
 * setCurrentIndex.
 */
public class MineManagerCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MineManager manager;
    public MineManagerCheckedChangeListener(MineManager manager){
        this.manager=manager;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hide all panels, then show the one that belongs to the checked tab
        MineManager.getMineView(manager).setVisibility(View.GONE);
        MineManager.getUserInfoContainer(manager).setVisibility(View.GONE);
        MineManager.getScheduleContainer(manager).setVisibility(View.GONE);
        // Each radio of MineManager shows its own panel: the timetable (index 0), the user info
        // (index 1, the one onActivityResult hands the crop result to) or the notifications
        // (index 5). An unknown checkedId leaves everything hidden and the index unchanged.
        switch (checkedId) {
        case R.id.mine_class_schedule:
            MineManager.setCurrentIndex(manager,0);
            MineManager.getScheduleContainer(manager).setVisibility(View.VISIBLE);
            MineManager.showScheduleFragmentFor(manager,MineManager.getFragmentManager(manager));
            break;
        case R.id.mine_user_info:
            MineManager.setCurrentIndex(manager,1);
            MineManager.getUserInfoContainer(manager).setVisibility(View.VISIBLE);
            MineManager.showUserInfoFragmentFor(manager,MineManager.getFragmentManager(manager));
            break;
        case R.id.mine_notification_bi:
            MineManager.setCurrentIndex(manager,5);
            MineManager.getMineView(manager).setVisibility(View.VISIBLE);
            MineManager.showNotificationBoxFor(manager,MineManager.getFragmentManager(manager));
            break;
        }
    }

}
