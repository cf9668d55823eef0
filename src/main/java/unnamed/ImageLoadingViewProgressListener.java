/*
 * Turns the image loader's byte counts into a whole percentage for an ImageLoadingView.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.ImageLoadingView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageLoadingViewProgressListener implements ImageLoadingProgressListener {
	private final ImageLoadingView imageLoadingView;

	public ImageLoadingViewProgressListener(ImageLoadingView imageLoadingView) {
		this.imageLoadingView = imageLoadingView;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		// Stays -1 when total is 0, so setProgress receives -1 for an unknown size.
		int percent = -1;
		if (total != 0) {
			// Float division, then truncation: 512 of 2048 gives 25, and 2047 of 2048 gives 99.95,
			// cast to 99.
			percent = (int) ((current / (1.0f * total)) * 100);
		}
		if (percent == 100){
			imageLoadingView.setProgress(100);
		}else {
			imageLoadingView.setProgress(percent);
		}
	}
}
