/*
 * On click, hides the search bar's cancel button and then calls the search listener's OnCancel, if
 * one is set. The search text is left as it is.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.SearchViewBar;

public class SearchBarCancelClickListener implements View.OnClickListener {

    final SearchViewBar searchBar;

    public SearchBarCancelClickListener(SearchViewBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        searchBar.getCancelButton().setVisibility(View.GONE);
        if (searchBar.getSearchListener() != null) {
            searchBar.getSearchListener().OnCancel();
        }
    }
}
