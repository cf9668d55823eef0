/*
 * Deletes the image on screen from the browser: its path moves from the file list to the deleted
 * list, and the activity closes once no paths remain. Otherwise the pager gets a fresh adapter
 * over the shorter list, a nearby page is selected and the counter is redrawn.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.adapter.ViewPageImageAdapter;

public class DeleteCurrentImageClickListener implements View.OnClickListener
{
    final BrowseImageFileActivity browseImageActivity;
    public DeleteCurrentImageClickListener(BrowseImageFileActivity browseImageActivity){
        this.browseImageActivity = browseImageActivity;
    }

    @Override
    public void onClick(View v)
    {
        int currentPosition = BrowseImageFileActivity.getViewPager(browseImageActivity).getCurrentItem();
        // Copied into the deleted list before remove(), which shifts later paths down into this
        // index.
        BrowseImageFileActivity.getDeletedFilePaths(browseImageActivity).add(BrowseImageFileActivity.getFilePaths(browseImageActivity).get(currentPosition));
        BrowseImageFileActivity.getFilePaths(browseImageActivity).remove(currentPosition);
        if (BrowseImageFileActivity.getFilePaths(browseImageActivity).size() == 0){
            BrowseImageFileActivity.finishActivityOf(browseImageActivity);
        } else {
            // A new adapter replaces the old one, which resets the pager's pages, so the page to
            // show has to be set again below.
            BrowseImageFileActivity.setAdapter(browseImageActivity, new ViewPageImageAdapter(browseImageActivity, BrowseImageFileActivity.getFilePaths(browseImageActivity)));
            BrowseImageFileActivity.getViewPager(browseImageActivity).setAdapter(BrowseImageFileActivity.getAdapter(browseImageActivity));
            int nextPos = currentPosition;
            int previousPos = currentPosition - 1;
            // Example: with 3 images, deleting index 0 leaves 2 and selects index 0.
            if (BrowseImageFileActivity.getFilePaths(browseImageActivity).size() > nextPos){
                BrowseImageFileActivity.getViewPager(browseImageActivity).setCurrentItem(nextPos);
            } else if (previousPos > 0){
                // Reached when the last page was deleted: with 3 images, deleting index 2 leaves
                // 2, 2 > 2 fails and previousPos 1 is chosen.
                BrowseImageFileActivity.getViewPager(browseImageActivity).setCurrentItem(previousPos);
            } else
            {
                // With 2 images, deleting index 1 leaves 1; previousPos 0 fails the > 0 test, so
                // page 0 is shown.
                BrowseImageFileActivity.getViewPager(browseImageActivity).setCurrentItem(0);
            }
            // Reads the page back from the pager, so the index-2 case above shows "2/2".
            BrowseImageFileActivity.getPageIndicator(browseImageActivity).setText(new StringBuilder(String.valueOf(BrowseImageFileActivity.getViewPager(browseImageActivity).getCurrentItem() + 1)).append("/").append(BrowseImageFileActivity.getFilePaths(browseImageActivity).size()).toString());
        }
    }
}
