/*
 * On click, releases the fragment's video player and then finishes the hosting activity, in that
 * order.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.PlayVideoRecordFragment;

public class PlayVideoCloseListener implements View.OnClickListener {
	final PlayVideoRecordFragment holder;

	public PlayVideoCloseListener(PlayVideoRecordFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		PlayVideoRecordFragment.releasePlayer(holder);
		holder.getActivity().finish();
	}
}
