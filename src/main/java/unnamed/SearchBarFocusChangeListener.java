/*
 * Calls the bar's soft input listener whenever the watched view loses focus. Gaining focus does
 * nothing, and a missing listener is skipped.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.SearchViewBar;

public class SearchBarFocusChangeListener implements View.OnFocusChangeListener {

    final SearchViewBar searchBar;

    public SearchBarFocusChangeListener(SearchViewBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (searchBar.getSoftInputListener() != null) {
                searchBar.getSoftInputListener().onHideSoftInputMode();
            }
        }
    }
}
