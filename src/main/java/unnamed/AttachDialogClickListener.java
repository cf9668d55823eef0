/*
 * Handles a choice made in the attachment options dialog of the blog publishing fragment.
 * Depending on the chosen index, the attachment is either removed from the fragment or placed on
 * the application-wide clipboard that the paste button reads.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.fragments.PublishBlogFragment;

public class AttachDialogClickListener implements DialogInterface.OnClickListener {

	final PublishBlogFragment holder;
	private final boolean isNeedShowDeleteOptions;
	private final AttachBean mEditAttachBean;
	
	public AttachDialogClickListener(PublishBlogFragment holder,
			boolean isNeedShowDeleteOptions, AttachBean bean) {
		this.holder = holder;
		this.isNeedShowDeleteOptions = isNeedShowDeleteOptions;
		this.mEditAttachBean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		dialog.dismiss();
		// With delete options shown, index 0 removes the attachment and index 1 copies it. Without
		// them, index 0 copies it and any other index does nothing.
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
