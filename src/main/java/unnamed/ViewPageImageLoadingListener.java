/*
 * Image-loader callback for one pager page: on success it hides the loading text and progress bar
 * and shows the bitmap in the PhotoView; on failure it hides both indicators without setting an
 * image; start and cancel change nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.ViewPageImageAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

public class ViewPageImageLoadingListener implements ImageLoadingListener{
	private final ProgressBar loadingBar;
	private final TextView loadingText;
	private final PhotoView photoView;
	final ViewPageImageAdapter adapter;
	public ViewPageImageLoadingListener(ViewPageImageAdapter adapter,TextView loadingText,ProgressBar loadingBar,PhotoView photoView) {
		this.adapter=adapter;
		this.loadingText=loadingText;
		this.loadingBar=loadingBar;
		this.photoView=photoView;
	}

	/**
	 * Cancellation leaves the indicators in whatever state they were in.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		loadingText.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		photoView.setImageBitmap(loadedImage);
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Only the indicators are hidden; no bitmap is set, so the PhotoView keeps whatever it
		// already showed.
		loadingText.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
	}

}
