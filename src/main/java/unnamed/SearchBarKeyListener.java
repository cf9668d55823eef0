/*
 * Runs a search when Enter is pressed in the search bar. It hides the soft keyboard, trims the
 * field's text, and hands it to the search listener.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.cloud.classroom.pad.ui.SearchViewBar;

public class SearchBarKeyListener implements View.OnKeyListener {

    final SearchViewBar searchBar;

    public SearchBarKeyListener(SearchViewBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so one Enter press searches once rather than again on key up.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            searchBar.hideSoftInputFromWindow();
            String search = searchBar.getSearchEditText().getText().toString().trim();
            if (searchBar.getSearchListener() != null) {
                searchBar.getSearchListener().OnSearch(search);
            }
            // Enter is consumed even without a listener, so it is not passed on. Every other key
            // returns false.
            return true;
        }
        return false;
    }
}
