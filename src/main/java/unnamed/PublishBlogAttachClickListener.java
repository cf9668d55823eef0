/*
 * Reacts to taps and long presses on attachments in the blog publishing fragment. A long press
 * opens the fragment's popup menu. Taps on audio or image attachments that have a web URL play or
 * browse them, while local ones are uploaded under "homework". File taps open a cached copy under
 * "friendCircle" or start its download.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.pad.ui.AttachBeanClickListener;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishBlogAttachClickListener implements AttachBeanClickListener.OnAttachBeanClickListener {

	final PublishBlogFragment holder;
	
	public PublishBlogAttachClickListener(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onAttachItemLongClick(View view, AttachBean bean) {
		// 长按菜单
		holder.popuMenuWindow(view, bean, true);
	}

	@Override
	public void onAudioAttachBean(List<AttachBean> originalFilePathList,
			AttachBean selectBean) {

		// A web audio attachment goes to the fragment's audio listener and is skipped when no
		// listener is set; a local one is uploaded instead of played.
		if (selectBean.isWebUrl()) {
			// 播放录音
			if (PublishBlogFragment.getAudioClickListener(holder) != null) {
				PublishBlogFragment.getAudioClickListener(holder).onAttachAucio(selectBean);
			}
		} else {
			PublishBlogFragment.uploadAttachmentTo(holder, selectBean, "homework");
		}
	}

	@Override
	public void onFileAttachBean(AttachBean selectBean) {
		// 文件查看
		final String newDir = CommonUtils
				.getLocalCacheFilePath(
						selectBean.getBrowFileUrl(),
						"friendCircle");
		// The cache path is derived from the browse URL, while a missing copy is downloaded from
		// the file's web URL.
		if (CommonUtils.isFileExist(newDir)) {
			IntentBuilder.viewFile(holder.getActivity(),
					newDir, selectBean.getFileName(), "", true);
			return;
		}

		PublishBlogFragment.downLoadFileOf(holder, selectBean.getFileWebUrl(), "",
				"friendCircle");
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> originalFilePathList,
			AttachBean selectBean) {

		if (selectBean.isWebUrl()) {
			// 图片浏览
			int postion = CommonUtils.getAttachBeanIndex(
					originalFilePathList, selectBean);
			ArrayList<AttachBean> filePathList = CommonUtils
					.getAttachBeanTypeList(originalFilePathList,
							"image");

			Bundle bundle = new Bundle();
			bundle.putInt("initImageBrowsePosition",
					postion);
			bundle.putSerializable("filePathList", filePathList);
			PublishBlogFragment.openActivityForResultOf(holder,
					BrowseImageFileActivity.class, bundle,
					18);
		} else {
			PublishBlogFragment.uploadAttachmentTo(holder, selectBean, "homework");
		}
	}

}
