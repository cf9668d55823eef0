/*
 * Moves the text reader to the page picked on its page seek bar once the user lets go; dragging
 * itself does nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.SeekBar;

import com.cloud.classroom.pad.ReadTextActivity;

public class ReadTextSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ReadTextActivity activity;

    public ReadTextSeekBarListener(ReadTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @SuppressLint("WrongCall")
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ReadTextActivity.getMoreInfoContainer(activity).setVisibility(View.GONE);
        if (ReadTextActivity.getBottomMenu(activity).getVisibility() == View.VISIBLE) {
            ReadTextActivity.getBottomMenu(activity).setVisibility(View.GONE);
        }
        // The page index is the bar's progress minus one, so progress 1 gives index 0; the new
        // index is stored first because the refresh and redraw read it back from the activity.
        ReadTextActivity.setPageIndex(activity, ReadTextActivity.getPageSeekBar(activity).getProgress() - 1);
        ReadTextActivity.refreshPage(activity, ReadTextActivity.getPageIndex(activity));
        ReadTextActivity.getPageAdapter(activity).notifyDataSetChanged(ReadTextActivity.getPageIndex(activity));
    }
}
