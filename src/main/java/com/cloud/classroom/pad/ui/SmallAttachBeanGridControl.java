/*
 * Maps a list of attachments onto ten fixed ImageView slots, filling them in list order and hiding
 * the unused ones. Each slot's tag holds its index, so a click reports the position of the
 * matching attachment to the listener. Image attachments load from their browse URL, with a
 * file-type icon as the placeholder; sound attachments get a fixed icon. Every call to
 * setAttachBeanList first clears all slots, so attachments from an earlier list never linger.
 */
package com.cloud.classroom.pad.ui;

import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.melvoza.pad.R;

import java.util.List;

public class SmallAttachBeanGridControl {
	/**
	 * Ten slots, where the slot at index i shows the attachment at index i of the list.
	 */
	private ImageView[] imageIcon;
	private AttachBeanClickListener.OnAttachItemListener listener;

	public void setListener(AttachBeanClickListener.OnAttachItemListener listener) {
		this.listener = listener;
	}

	public SmallAttachBeanGridControl(View view) {
		initImageView(view);
	}

	private void initImageView(View view) {
		imageIcon = new ImageView[10];
		imageIcon[0] = (ImageView) view.findViewById(R.id.attach_image1);
		imageIcon[1] = (ImageView) view.findViewById(R.id.attach_image2);
		imageIcon[2] = (ImageView) view.findViewById(R.id.attach_image3);
		imageIcon[3] = (ImageView) view.findViewById(R.id.attach_image4);
		imageIcon[4] = (ImageView) view.findViewById(R.id.attach_image5);
		imageIcon[5] = (ImageView) view.findViewById(R.id.attach_image6);
		imageIcon[6] = (ImageView) view.findViewById(R.id.attach_image7);
		imageIcon[7] = (ImageView) view.findViewById(R.id.attach_image8);
		imageIcon[8] = (ImageView) view.findViewById(R.id.attach_image9);
		imageIcon[9] = (ImageView) view.findViewById(R.id.attach_image10);
		int tag = 0;
		for (ImageView mImage : imageIcon) {
			// The tag is the slot index, and the click handler reads it back as the position.
			mImage.setTag(tag++);
			mImage.setVisibility(View.GONE);
			mImage.setImageResource(R.drawable.transparent);
		}
	}

	/**
	 * The list must hold at most ten entries, because imageCount indexes imageIcon directly.
	 */
	public void setAttachBeanList(List<AttachBean> mAttachBeanList) {
		for (ImageView mImage : imageIcon) {
			mImage.setVisibility(View.GONE);
			mImage.setImageResource(R.drawable.transparent);
		}
		int imageCount = 0;
		for (AttachBean mAttachBean : mAttachBeanList) {
			final ImageView mImage = imageIcon[imageCount];
			mImage.setVisibility(View.VISIBLE);
			FileIconHelper.getFileIcon(IntentBuilder.getFileSuffix(
					mAttachBean.getBrowFileUrl()));
			// The listener field is read at click time, so setListener may be called before or
			// after this method.
			mImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position=(Integer) v.getTag();
					if(listener!=null){
						listener.OnAttachItemClick(position);
					}
				}
			});

			// File types other than image and sound keep the transparent drawable set during the
			// reset.
			if (mAttachBean.getFileType().equals("image")) {
				UrlImageViewHelper.setUrlDrawable(mImage,
						mAttachBean.getBrowFileUrl(),
						FileIconHelper.getFileIcon(IntentBuilder
								.getFileSuffix(mAttachBean.getBrowFileUrl())),
						3);

			} else if (mAttachBean.getFileType().equals("sound")) {
				mImage.setImageResource(R.drawable.mp3);
			}
			imageCount++;
		}
	}
}
