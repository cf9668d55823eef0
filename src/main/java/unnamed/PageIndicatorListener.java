/*
 * Keeps the record-homework page counter in step with the pager; only a page selection updates the
 * text, and scroll events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.cloud.classroom.pad.homework.fragments.RecordHomeWorkFragment;

public class PageIndicatorListener implements OnPageChangeListener {
    final RecordHomeWorkFragment fragment;

    public PageIndicatorListener(final RecordHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The page index is zero-based, so it is shifted by one: selecting index 2 with 5
        // attachments shows "3/5".
        RecordHomeWorkFragment.getPageIndicator(fragment).setText((arg0 + 1) + "/" + RecordHomeWorkFragment.getAttachBeans(fragment).size());
    }


}
