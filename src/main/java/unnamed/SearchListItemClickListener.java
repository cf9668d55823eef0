/*
 * Reports a tapped search history row to the search bar control's listener as that row's string,
 * taken from the history adapter.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.HomePageSearchBarControl;

/**
 * 搜索记录项点击
 *
 */
public class SearchListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HomePageSearchBarControl searchBarControl;

    public SearchListItemClickListener(HomePageSearchBarControl searchBarControl) {
        this.searchBarControl = searchBarControl;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long position1) {
        // The string comes from the adapter, not from the tapped view, so the position must match
        // the adapter's current list. Without a listener the tap is ignored.
        String data = HomePageSearchBarControl.getHistoryAdapter(searchBarControl)
                .getItem(position);
        if (HomePageSearchBarControl.getListener(searchBarControl) != null) {
            HomePageSearchBarControl.getListener(searchBarControl).onHomePageSearchListItem(data);
        }
    }
}
