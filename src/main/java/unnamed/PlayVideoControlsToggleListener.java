/*
 * Toggles the video control overlay on tap, driving it through messages 0 and 1 on the fragment's
 * control handler.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.PlayVideoRecordFragment;

public class PlayVideoControlsToggleListener implements View.OnClickListener {

	final PlayVideoRecordFragment holder;

	public PlayVideoControlsToggleListener(PlayVideoRecordFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// When the controls are GONE, message 0 is sent at once, the cover and controls are made
		// visible, and another message 0 is queued for 500 ms later.
		if (PlayVideoRecordFragment.getControlsView(holder).getVisibility() == View.GONE) {
			// Show
			PlayVideoRecordFragment.getControlHandler(holder).sendEmptyMessage(0);
			PlayVideoRecordFragment.getCoverView(holder).setVisibility(View.VISIBLE);
			PlayVideoRecordFragment.getControlsView(holder).setVisibility(View.VISIBLE);
			PlayVideoRecordFragment.getControlHandler(holder).sendEmptyMessageDelayed(0, 500);
		} else if (PlayVideoRecordFragment.getControlsView(holder).getVisibility() == View.VISIBLE) {
			// Hide
			PlayVideoRecordFragment.getControlHandler(holder).removeMessages(0);
			// When the controls are VISIBLE, pending message 0 has just been removed, and message
			// 1 is queued for 500 ms later. An INVISIBLE overlay matches neither branch and is
			// left as it is.
			PlayVideoRecordFragment.getControlHandler(holder).sendEmptyMessageDelayed(1, 500);
		}
	}
}
