/*
 * Pastes the attachment last copied to the application clipboard into the publishing fragment.
 * When the clipboard is empty, it instead shows a toast asking the user to long-press and copy an
 * attachment first.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.CommonUtils;

public class PublishBlogPasteListener implements View.OnClickListener {

	final PublishBlogFragment holder;
	public PublishBlogPasteListener(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		AttachBean clickBoard = ClassRoomApplication.getInstance()
				.getClickBoard();
		if (clickBoard == null) {
			CommonUtils.showShortToast(holder.getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
		} else {
			// A new AttachBean is built from the clipboard entry's path, web URL, type, state and
			// description, so the fragment receives its own object rather than the clipboard's.
			AttachBean bean = new AttachBean(clickBoard.getFileSdCardPath(),
					clickBoard.getFileWebUrl(), clickBoard.getFileType(),
					clickBoard.getFileState(), clickBoard.getFileDes());
			holder.addAttach(bean);
		}
	}
}
