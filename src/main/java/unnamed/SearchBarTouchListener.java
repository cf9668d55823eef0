/*
 * Feeds each touch on the view to the search bar's gesture detector and returns its result, so the
 * touch is consumed only when the detector handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.pad.ui.SearchViewBar;

public class SearchBarTouchListener implements View.OnTouchListener {

    final SearchViewBar searchBar;

    public SearchBarTouchListener(SearchViewBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return searchBar.getGestureDetector().onTouchEvent(event);
    }
}
