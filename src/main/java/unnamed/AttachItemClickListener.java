/*
 * Looks up a tapped attachment in the current notification's attachment list and branches on its
 * file type. Images open BrowseImageFileActivity on the image-only sublist, starting at the tapped
 * image. Sounds go to the fragment's audio listener. Long clicks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.notification.fragments.NotificationSendDetailFragment;
import com.cloud.classroom.pad.ui.AttachBeanClickListener.OnAttachItemListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens an attachment of the notification shown in NotificationSendDetailFragment:
 * images in the image browser, sounds through the audio listener.
 */
public class AttachItemClickListener implements
		OnAttachItemListener {
	NotificationSendDetailFragment fragment;
	public AttachItemClickListener(NotificationSendDetailFragment f){
		fragment = f;
	}
	@Override
	public void OnAttachItemClick(int index) {
		// The list stays empty when the fragment holds no notification; otherwise the
		// notification's own list replaces it.
		List<AttachBean> attachBeanList = new ArrayList<AttachBean>();
		if (NotificationSendDetailFragment.getNotificationBean(fragment) != null) {
			attachBeanList = NotificationSendDetailFragment.getNotificationBean(fragment).getAttachBeanList();
		}
		AttachBean attachBean = attachBeanList.get(index);
		if(attachBean.getFileType().equals("image")){
			Bundle bundle = new Bundle();
			ArrayList<AttachBean> usingList = CommonUtils.
					getAttachBeanTypeList(attachBeanList, "image");
			// The start position is looked up in the image-only list, because that is the list the
			// browser receives.
			bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(usingList, attachBean));
			// Images browsed from a sent notification cannot be deleted from the browser.
			bundle.putBoolean("fileCanDelete", false);
			bundle.putSerializable("filePathList", usingList);
			NotificationSendDetailFragment.launchActivity(fragment, BrowseImageFileActivity.class, bundle);
		}else if(attachBean.getFileType().equals("sound")){
			// A sound attachment is ignored when no audio listener is set.
			if (NotificationSendDetailFragment.getAttachAudioListener(fragment) != null) {
				NotificationSendDetailFragment.getAttachAudioListener(fragment).onAttachAucio(attachBean);
			}
		}
		
	}
	@Override
	public void OnAttachItemLongClick(View v, int index) {
		
	}
	
}
