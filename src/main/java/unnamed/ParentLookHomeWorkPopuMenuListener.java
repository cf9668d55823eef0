/*
 * Acts on the popup menu shown for an attachment in the parent's homework list. The popup is
 * always closed first. Item 0 then copies the attachment to the application's clipboard through
 * setClickBoard, and other items do nothing more.
 */
package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.homework.fragments.ParentLookHomeWorkListFragment;
import com.cloud.classroom.pad.ui.PopuMenuWindow$OnPopuMenuListItemClickListener;

public class ParentLookHomeWorkPopuMenuListener implements
		PopuMenuWindow$OnPopuMenuListItemClickListener {

	final ParentLookHomeWorkListFragment fragment;

	private final AttachBean bean;

	public ParentLookHomeWorkPopuMenuListener(
			final ParentLookHomeWorkListFragment fragmentThis,
			final AttachBean beanThis) {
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
