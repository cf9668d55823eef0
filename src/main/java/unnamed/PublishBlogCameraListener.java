/*
 * Starts a camera capture for the publishing fragment, keeping within its limit of 10 attachments.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.CommonUtils;

public class PublishBlogCameraListener implements View.OnClickListener {

	final PublishBlogFragment holder;
	
	public PublishBlogCameraListener(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (PublishBlogFragment.getAttachList(holder).size() >= 10) {
			CommonUtils.showShortToast(holder.getActivity(), "只能添加10个文件");
			return;
		}

		// The remaining room is passed on along with the image paths already attached; for
		// example, with 7 attachments, fileNum is 3.
		final int fileNum = 10 - PublishBlogFragment.getAttachList(holder).size();
		PublishBlogFragment.getRichMediaTools(holder)
				.cameraPhoto(
						fileNum,
						CommonUtils.getAttachImageFilePath(PublishBlogFragment
								.getAttachList(holder)));
	}
}
