/*
 * Switches to a linked account chosen from a list: the clicked position picks the linked user id,
 * and the current user's level decides which login path starts.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.pad.SwitchingAccountActivity;

public class LinkedAccountItemClickListener implements AdapterView.OnItemClickListener {
    final SwitchingAccountActivity activity;

    public LinkedAccountItemClickListener(SwitchingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String userId =  SwitchingAccountActivity.getLinkedAccounts(activity).get(position).getLinkedUserId();
        // Level "2" starts the regular login and level "1" the quick login; any other level leaves
        // the click without effect.
        if(SwitchingAccountActivity.peekUserModule(activity).getUserLevel().equals("2")){
            SwitchingAccountActivity.startLogin(activity,userId);
        }else if( SwitchingAccountActivity.peekUserModule(activity).getUserLevel().equals("1")){
            SwitchingAccountActivity.startQuickLogin(activity, userId);
        }
    }
}
