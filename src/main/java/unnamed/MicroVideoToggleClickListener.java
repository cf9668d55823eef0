/*
 * Toggles the video control bar on tap by posting message codes 0 and 1 to the fragment's handler.
 * What those codes do is up to that handler.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;

public class MicroVideoToggleClickListener implements View.OnClickListener {

    final PlayMicroVideoFragment fragment;

    public MicroVideoToggleClickListener(PlayMicroVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When the bar is GONE, message 0 is sent at once and again after 500 ms. An INVISIBLE bar
        // matches neither branch, so the tap does nothing.
        if (fragment.getControlView().getVisibility() == View.GONE) {
            fragment.getHandler().sendEmptyMessage(0);
            fragment.getControlView().setVisibility(View.VISIBLE);
            fragment.getHandler().sendEmptyMessageDelayed(0, 500);
        } else if (fragment.getControlView().getVisibility() == View.VISIBLE) {
            // Pending 0 messages are removed first, so a queued one cannot run after the 1 posted
            // 500 ms later.
            fragment.getHandler().removeMessages(0);
            fragment.getHandler().sendEmptyMessageDelayed(1, 500);
        }
    }
}
