/*
 * Reports a tapped search suggestion to the search bar control's listener as that row's string,
 * taken from the keyword adapter.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.HomePageSearchBarControl;

/**
 * 搜索建议项点击
 *
 */
public class SearchSuggestItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HomePageSearchBarControl searchBarControl;

    public SearchSuggestItemClickListener(HomePageSearchBarControl searchBarControl) {
        this.searchBarControl = searchBarControl;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long position1) {
        // Suggestions reach the same onHomePageSearchListItem callback as history rows, so the
        // call alone does not tell the listener which list was tapped.
        String data = HomePageSearchBarControl.getKeyWordAdapter(searchBarControl)
                .getItem(position);
        if (HomePageSearchBarControl.getListener(searchBarControl) != null) {
            HomePageSearchBarControl.getListener(searchBarControl).onHomePageSearchListItem(data);
        }
    }
}
