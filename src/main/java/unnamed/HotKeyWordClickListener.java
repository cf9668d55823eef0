/*
 * On click, asks the search bar control to fetch its hot keyword list. The clicked view itself is
 * not used.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.HomePageSearchBarControl;

/**
 * 热搜关键点击
 *
 */
public class HotKeyWordClickListener implements View.OnClickListener {

    final HomePageSearchBarControl searchBarControl;

    public HotKeyWordClickListener(HomePageSearchBarControl searchBarControl) {
        this.searchBarControl = searchBarControl;
    }

    @Override
    public void onClick(View v) {
        searchBarControl.getHotKeyWordList();
    }
}
