/*
 * Keeps the image browser's page counter in step with the ViewPager. When a page becomes selected,
 * the counter text is rebuilt as the one-based position over the current number of file paths;
 * scroll state and scroll offset callbacks have empty bodies.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.cloud.classroom.pad.BrowseImageFileActivity;

public class BrowseImagePageChangeListener implements ViewPager.OnPageChangeListener{
    final BrowseImageFileActivity browseImageActivity;
    public BrowseImagePageChangeListener(BrowseImageFileActivity browseImageActivity){
        this.browseImageActivity = browseImageActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // The pager position is zero-based, hence the +1: position 2 with 5 paths shows "3/5".
        BrowseImageFileActivity.getPageIndicator(browseImageActivity).setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(BrowseImageFileActivity.getFilePaths(browseImageActivity).size()).toString());
    }
}
