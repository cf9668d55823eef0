/*
 * Acts on the menu for one attachment of the homework being posted, closing the popup first. Item
 * 0 removes the attachment and item 1 copies it to the application clipboard. Item 2 opens the
 * rename screen with the bean under request code 45, and other items do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.activity.homework.EditFileNameActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;
import com.cloud.classroom.pad.ui.PopuMenuWindow$OnPopuMenuListItemClickListener;

public class PostHomeWorkPopuMenuListener implements
		PopuMenuWindow$OnPopuMenuListItemClickListener {

	final PostHomeWorkFragment fragment;

	private final AttachBean bean;

	public PostHomeWorkPopuMenuListener(final PostHomeWorkFragment fragmentThis,
			final AttachBean beanThis) {
		fragment = fragmentThis;
		bean = beanThis;
	}

	@Override
	public void onItemClick(PopupWindow popuwindow, int position) {
		popuwindow.dismiss();
		switch (position) {
		case 0:
			fragment.removeAttachment(bean);
			break;
		case 1:
			ClassRoomApplication.getInstance().setClickBoard(bean);
			break;
		case 2:// 重命名
			Bundle bundle = new Bundle();
			// The whole bean is passed under the key AttachBean, so the rename screen gets the
			// attachment it edits.
			bundle.putSerializable("AttachBean", bean);
			PostHomeWorkFragment.openActivityForResult2(fragment, EditFileNameActivity.class,
					bundle, 45);
			break;
		default:
			break;
		}
	}

}
