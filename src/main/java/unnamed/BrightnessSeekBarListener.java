/*
 * Applies the reading screen's brightness seek bar value to the activity window whenever the bar
 * moves, and ignores values below 50.
 */
package unnamed;

import android.widget.SeekBar;

import com.cloud.classroom.pad.ReadingBookActivity;
import com.cloud.classroom.utils.BrightnessUtil;

public class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ReadingBookActivity activity;

    public BrightnessSeekBarListener(ReadingBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Takes the value from the activity's brightness bar, not from the callback's progress
        // argument.
        int geShi = ReadingBookActivity.getBrightnessSeekBar(activity).getProgress();
        // Values under 50 leave brightness unchanged, so dragging to 30 keeps the last level that
        // was at or above 50.
        if (geShi >= 50) {
            BrightnessUtil.changeActivityBrightness(activity, geShi);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
