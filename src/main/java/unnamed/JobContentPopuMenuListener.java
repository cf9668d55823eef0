/*
 * Handles the popup menu shown for one attachment in the job-content view. The popup is closed
 * first for every position. Item 0 then puts the attachment on the application-wide clipboard
 * through setClickBoard.
 */
package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.homework.fragments.JobContentFragment;
import com.cloud.classroom.pad.ui.PopuMenuWindow$OnPopuMenuListItemClickListener;

public class JobContentPopuMenuListener implements PopuMenuWindow$OnPopuMenuListItemClickListener {

	final JobContentFragment fragment;
	/**
	 * The attachment this menu acts on, fixed at construction.
	 */
	private final AttachBean bean;
	public JobContentPopuMenuListener(final JobContentFragment fragmentThis,final AttachBean beanThis ) {
		fragment = fragmentThis;
		bean = beanThis;
	}

	@Override
	public void onItemClick(PopupWindow popuwindow, int position) {
		popuwindow.dismiss();
		switch (position) {
		case 0:
			ClassRoomApplication.getInstance().setClickBoard(bean);
			break;
		default:
			break;
		}
	}


}
