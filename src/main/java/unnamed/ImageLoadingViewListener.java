/*
 * Image loader callback for an ImageLoadingView. When loading completes, progress is set to 100
 * and the loaded bitmap goes into the view's attachment image; start, failure and cancel leave the
 * view as it is.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.cloud.classroom.pad.ui.ImageLoadingView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadingViewListener implements ImageLoadingListener {
	private final ImageLoadingView imageLoadingView;

	public ImageLoadingViewListener(ImageLoadingView imageLoadingView) {
		this.imageLoadingView = imageLoadingView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Set to 100 explicitly because truncated progress values can stop short, e.g. 2047 of
		// 2048 bytes reports 99.
		imageLoadingView.setProgress(100);
		imageLoadingView.getAttachmentImage().setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
