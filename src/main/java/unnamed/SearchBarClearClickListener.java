/*
 * On click, empties the search text and then calls the search listener's OnCancel, if one is set.
 * The cancel button's visibility is left unchanged.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.SearchViewBar;

public class SearchBarClearClickListener implements View.OnClickListener {

    final SearchViewBar searchBar;

    public SearchBarClearClickListener(SearchViewBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        searchBar.getSearchEditText().setText("");

        if (searchBar.getSearchListener() != null) {
            searchBar.getSearchListener().OnCancel();
        }
    }
}
