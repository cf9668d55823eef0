/*
 * Handles taps on attachments, by kind, while a homework is being posted. A file opens from the
 * local cache if it is there; otherwise it is downloaded. An image or audio clip that still needs
 * upload is uploaded first. Otherwise images open in the image browser and audio plays on the
 * fragment's audio board. A long press opens the attachment menu.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;
import com.cloud.classroom.pad.ui.AttachBeanClickListener.OnAttachBeanClickListener;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PostHomeWorkAttachClickListener implements
		OnAttachBeanClickListener {

	final PostHomeWorkFragment fragment;

	public PostHomeWorkAttachClickListener(final PostHomeWorkFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onFileAttachBean(AttachBean bean) {
		// The cache path comes from the browse URL, while a missing file is downloaded from the
		// web URL. Both calls use the folder name homeWork.
		String targetPath = CommonUtils.getLocalCacheFilePath(
				bean.getBrowFileUrl(),
				"homeWork");
		if (CommonUtils.isFileExist(targetPath)) {
			IntentBuilder.viewFile(
				       fragment.getActivity(), targetPath, bean.getFileName(), "", true);
		} else {
			PostHomeWorkFragment.downLoadFile(fragment,
					bean.getFileWebUrl(), "\u4f5c\u4e1a\u9644\u4ef6",
					"homeWork");
		}
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> attachBeans, AttachBean bean) {
		// Upload takes priority over viewing. A pending image is uploaded under the name homework,
		// and the browser is not opened.
		if (bean.needtoUpload()) {
			PostHomeWorkFragment.uploadAttach(fragment, bean,
					"homework");
		} else {
			Bundle bundle = new Bundle();
			// 当前位置
			// 从整个装每一个图片的文件路径集合中提取
			// 找到 "位置 filePath"
			ArrayList<AttachBean> filePathList = new ArrayList<AttachBean>();
			// Only the fragment's image attachments go to the browser, not the attachBeans
			// argument. The start position is the tapped bean's index within that image list, and
			// request code 18 identifies the result.
			filePathList = CommonUtils
					.getAttachBeanTypeList(PostHomeWorkFragment.getAttachList(fragment),
							"image");
			int initPosition = CommonUtils.getAttachBeanIndex(filePathList,
					bean);
			bundle.putInt("initImageBrowsePosition", initPosition);
			bundle.putSerializable("filePathList",
					filePathList);
			PostHomeWorkFragment.openActivityForResult2(fragment,
					BrowseImageFileActivity.class, bundle,
					18);
		}
	}

	@Override
	public void onAudioAttachBean(List<AttachBean> attachBeans, AttachBean bean) {
		// A pending audio clip is uploaded instead of played. A clip already uploaded streams from
		// its browse URL.
		if (bean.needtoUpload()) {
			PostHomeWorkFragment.uploadAttach(fragment, bean,
					"homework");
		} else {
			PostHomeWorkFragment.getAudioBoard(fragment).startAudioFileUrl(bean.getBrowFileUrl());
		}
	}

	@Override
	public void onAttachItemLongClick(View view, AttachBean bean) {
		fragment.popuMenuWindow(view, bean, true);
	}
}
