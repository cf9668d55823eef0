/*
 * Closes the image browser when the user taps a photo; where on the photo the tap lands makes no
 * difference.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.BrowseImageFileActivity;

public class BrowseImagePhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener
{
    final BrowseImageFileActivity browseImageActivity;
    public BrowseImagePhotoTapListener(BrowseImageFileActivity browseImageActivity){
        this.browseImageActivity = browseImageActivity;
    }

    @Override
    public void onPhotoTap(View view,
            float x, float y)
    {
        // Uses the activity's static finishActivityOf helper, the same call the delete listener
        // makes when the last image is removed.
        BrowseImageFileActivity.finishActivityOf(browseImageActivity);
    }
}
