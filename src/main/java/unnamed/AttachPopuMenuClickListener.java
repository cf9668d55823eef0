/*
 * Uses the same index mapping as the dialog listener, but for rows of the custom popup menu. The
 * popup is dismissed first; then the attachment is removed from the publishing fragment or stored
 * on the application clipboard for a later paste.
 */
package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.pad.ui.PopuMenuWindow$OnPopuMenuListItemClickListener;

public class AttachPopuMenuClickListener implements
		PopuMenuWindow$OnPopuMenuListItemClickListener {

	final PublishBlogFragment holder;
	private final boolean isNeedShowDeleteOptions;
	private final AttachBean mEditAttachBean;
	
	public AttachPopuMenuClickListener(PublishBlogFragment holder,
			boolean isNeedShowDeleteOptions, AttachBean bean) {
		this.holder = holder;
		this.isNeedShowDeleteOptions = isNeedShowDeleteOptions;
		mEditAttachBean = bean;
	}

	@Override
	public void onItemClick(PopupWindow item, int position) {
		item.dismiss();
		// Example: with isNeedShowDeleteOptions false, tapping row 0 copies the attachment and row
		// 1 is ignored. With it true, row 0 removes the attachment and row 1 copies it.
		switch (position) {
		case 0:
			if (isNeedShowDeleteOptions) {
				holder.removeAttachment(mEditAttachBean);
			} else {
				ClassRoomApplication.getInstance().setClickBoard(mEditAttachBean);
			}

			break;
		case 1:
			if (isNeedShowDeleteOptions) {
				ClassRoomApplication.getInstance().setClickBoard(mEditAttachBean);
			}
			break;
		}
	}

}
