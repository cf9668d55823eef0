/*
 * Starts an audio recording from the publishing fragment when fewer than 10 attachments exist;
 * otherwise it shows a limit toast.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

public class PublishBlogRecordAudioListener implements View.OnClickListener {

	final PublishBlogFragment holder;
	
	public PublishBlogRecordAudioListener(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (PublishBlogFragment.getAttachList(holder).size() >= 10) {
			CommonUtils.showShortToast(holder.getActivity(), "只能添加10个文件");
			return;
		}
		// The recorder receives 600000 (10 * 60 * 1000), 1, the fragment's image attachments and
		// the trimmed post text. Unlike the camera button, no remaining-room count is passed.
		String content = PublishBlogFragment.getContentEditText(holder).getText().toString().trim();
		List<AttachBean> imageList = CommonUtils.getAttachTypeList(
				PublishBlogFragment.getAttachList(holder), "image");
		PublishBlogFragment.getRichMediaTools(holder).recordAudio(10 * 60 * 1000, 1, imageList,
				content);
	}
}
