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
        // Only indexes 1, 5 and 6 show a panel; tabs 2 to 4 record the index and leave all three
        // containers hidden. An unknown checkedId leaves everything hidden and the index
        // unchanged.
        switch (checkedId) {
        case R.id.settings_rbtn_myinbox:
            MineManager.setCurrentIndex(manager,1);
            MineManager.getScheduleContainer(manager).setVisibility(View.VISIBLE);
            MineManager.showUserInfoFragmentFor(manager,MineManager.getFragmentManager(manager));
            break;

        case R.id.settings_rb_edit_userinfo:
            MineManager.setCurrentIndex(manager,2);
            break;

        case R.id.settings_rb_update_password:
        	MineManager.setCurrentIndex(manager,3);
        	break;
        	
        case R.id.settings_rb_pullmessage:
        	MineManager.setCurrentIndex(manager,4);
        	break;
        case R.id.settings_rbtn_notification:
            MineManager.setCurrentIndex(manager,5);
            MineManager.getMineView(manager).setVisibility(View.VISIBLE);
            MineManager.showNotificationBoxFor(manager,MineManager.getFragmentManager(manager));
            break;
        case R.id.settings_rb_useraccount:
            MineManager.getUserInfoContainer(manager).setVisibility(View.VISIBLE);
            MineManager.setCurrentIndex(manager,6);
            MineManager.showUserInfoFragmentFor2(manager, MineManager.getFragmentManager(manager));
            break;   
        }
    }

}
