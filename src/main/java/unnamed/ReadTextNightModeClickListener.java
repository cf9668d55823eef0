/*
 * Toggles the reader's light setting on click and keeps the light manager and page adapter in the
 * same state, then hides the menus and redraws the current page.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import com.cloud.classroom.pad.ReadTextActivity;

public class ReadTextNightModeClickListener implements View.OnClickListener {
    final ReadTextActivity activity;

    public ReadTextNightModeClickListener(ReadTextActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongCall")
    @Override
    public void onClick(View v) {
        // Whatever the manager reports now is inverted, and the adapter gets the same new value so
        // pages render to match.
        if (ReadTextActivity.getLightManager(activity).isTurnOnLight()) {
            ReadTextActivity.getLightManager(activity).turnOnLight(false);
            ReadTextActivity.getPageAdapter(activity).setLightState(false);
        } else {
            ReadTextActivity.getLightManager(activity).turnOnLight(true);
            ReadTextActivity.getPageAdapter(activity).setLightState(true);
        }
        ReadTextActivity.getBottomMenu(activity).setVisibility(View.GONE);
        ReadTextActivity.getSideMenu(activity).setVisibility(View.GONE);
        ReadTextActivity.getPageAdapter(activity).notifyDataSetChanged(ReadTextActivity.getPageIndex(activity));
    }
}
