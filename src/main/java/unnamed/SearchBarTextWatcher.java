/*
 * Shows the search bar's clear button while its text is non-empty and hides it once the text is
 * empty. Only afterTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cloud.classroom.pad.ui.SearchViewBar;

public class SearchBarTextWatcher implements TextWatcher {

    final SearchViewBar searchBar;

    public SearchBarTextWatcher(SearchViewBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after each edit, setText included. For example, deleting the last character
        // leaves length 0, so the button goes GONE.
        if (s.length() > 0) {
            searchBar.getClearButton().setVisibility(View.VISIBLE);
        } else {
            searchBar.getClearButton().setVisibility(View.GONE);
        }
    }
}
