/*
 * Sends taps on attachments in the notification editor to an action chosen by the kind of
 * attachment. A long click opens the fragment's popup menu for that attachment. Audio and image
 * attachments that have a web URL are played or browsed; local ones are sent to uploadFile with
 * the "notification" tag. File attachments open from the local cache when a cached copy exists and
 * are downloaded otherwise.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.pad.ui.AttachBeanClickListener;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EditNotificationAttachClickListener implements
		AttachBeanClickListener.OnAttachBeanClickListener {
	final EditNotificationFragment fragment;

	public EditNotificationAttachClickListener(
			EditNotificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAttachItemLongClick(View view, AttachBean attachBean) {
		fragment.popuMenuWindow(view, attachBean, true);
	}

	@Override
	public void onAudioAttachBean(List<AttachBean> attachList,
			AttachBean attachBean) {
		// An audio attachment with a web URL goes to onAttachAucio of the fragment's audio click
		// listener. When no listener is set, the tap is silently dropped.
		if (attachBean.isWebUrl()) {
			if (EditNotificationFragment.getAttachAudioClickListener(fragment) != null)
				EditNotificationFragment.getAttachAudioClickListener(fragment).onAttachAucio(attachBean);
		} else {
			EditNotificationFragment.uploadFile(fragment,
					attachBean, "notification");
		}

	}

	@Override
	public void onFileAttachBean(AttachBean attachBean) {

		// The cache path is built from getBrowFileUrl and the "notification" tag, while a download
		// uses getFileWebUrl, so the two URLs must lead to the same cached file for the second tap
		// to open it directly.
		String localCacheFilePath = CommonUtils.getLocalCacheFilePath(
				attachBean.getBrowFileUrl(), "notification");
		if (CommonUtils.isFileExist(localCacheFilePath))
			IntentBuilder.viewFile(fragment.getActivity(),
					localCacheFilePath, attachBean.getFileName(),
					"", true);
		else {
			EditNotificationFragment.downloadFile(fragment,
					attachBean.getFileWebUrl(), "通知附件",
					"notification");
		}
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> attachList,
			AttachBean attachBean) {
		if (attachBean.isWebUrl()) {
			Bundle bundle = new Bundle();
			// initPosition is the tapped attachment's index in the whole attachment list, while
			// filePathList holds only the image entries picked out by getAttachBeanTypeList.
			int initPosition = CommonUtils.getAttachBeanIndex(
					attachList, attachBean);
			ArrayList<AttachBean> filePathList = CommonUtils
					.getAttachBeanTypeList(attachList,
							"image");
			// These two bundle keys must match the keys that BrowseImageFileActivity reads, so
			// renaming one here means renaming it there as well.
			bundle.putInt("initImageBrowsePosition", initPosition);
			bundle.putSerializable("filePathList", filePathList);
			EditNotificationFragment.openActivityForResult(fragment, BrowseImageFileActivity.class, bundle, 18);
		} else {
			// A local image is not browsed. It goes to uploadFile with the same "notification" tag
			// that local audio uses.
			EditNotificationFragment.uploadFile(fragment,
					attachBean, "notification");
		}
	}

}
