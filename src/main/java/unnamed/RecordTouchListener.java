package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationReplayListFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * Press-and-hold recording: recording starts on touch down and stops on touch up.
 */
public class RecordTouchListener implements OnTouchListener {
	ReceieveNotificationReplayListFragment fragment;
	public RecordTouchListener(ReceieveNotificationReplayListFragment f){
		fragment = f;
	}
	/**
	 * Returning true for every event claims the whole gesture, which is needed for this view to
	 * get ACTION_UP after ACTION_DOWN. A disabled button only says so on touch down.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!v.isEnabled()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				CommonUtils.showShortToast(fragment.getActivity(), "录音按钮已被禁用");
			}
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 状态变化
			ReceieveNotificationReplayListFragment.getRecordButton(fragment).setImageResource(R.drawable.ic_dialog_card_pressed);
			ReceieveNotificationReplayListFragment.bindRecorderOf(fragment);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 指关节松开
			ReceieveNotificationReplayListFragment.unbindRecorderOf(fragment);
			// 状态恢复
			ReceieveNotificationReplayListFragment.getRecordButton(fragment).setImageResource(R.drawable.ic_dialog_card);

			// Passes the last accept id, which the recorder connection sets to the new audio file
			// path when it connects.
			fragment.onStopRecord(ReceieveNotificationReplayListFragment.getLastAcceptId(fragment));
			break;
		}
		return true;
	}
	
}
