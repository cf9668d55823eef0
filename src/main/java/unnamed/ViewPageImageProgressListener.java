/*
 * Progress callback that turns the loaded and total counts into a whole percentage, showing it
 * along with the progress bar until it reaches 100, when both are hidden.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.ViewPageImageAdapter;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ViewPageImageProgressListener implements ImageLoadingProgressListener{
	private final ProgressBar loadingBar;
	private final TextView percentText;
	final ViewPageImageAdapter adapter;
	public ViewPageImageProgressListener(ViewPageImageAdapter adapter,TextView percentText,ProgressBar loadingBar) {
		this.adapter=adapter;
		this.percentText=percentText;
		this.loadingBar=loadingBar;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current,
			int total) {
		int percent = -1;
		// A total of zero yields -1 instead of dividing by zero, and -1 is then displayed.
		if (total==0) {
			percent=-1;
		}else {
			// The result is truncated; e.g. 512 of 1024 gives 50, and 1023 of 1024 gives 99, so
			// the indicators stay until the count is complete.
			percent=(int) (current*1.0f/(total*1.0f)*100);
		}
		if (percent==100) {
			percentText.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
		} else {
			percentText.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			percentText.setText(percent+"%");
		}
	}

}
