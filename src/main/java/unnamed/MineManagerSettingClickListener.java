/*
 * Click handler that opens SettingActivty. The activity returned by MineManager.getActivity serves
 * both as the Intent's context and as the activity that starts the new screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cloud.classroom.pad.SettingActivty;
import com.cloud.classroom.pad.mine.fragments.MineManager;

public class MineManagerSettingClickListener implements View.OnClickListener {
    final MineManager manager;
    public MineManagerSettingClickListener (MineManager manager){
        this.manager=manager;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MineManager.getActivity(manager), SettingActivty.class);
        MineManager.getActivity(manager).startActivity(intent);
    }

}
