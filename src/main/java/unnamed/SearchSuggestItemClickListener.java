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
        // Reads from the hot key adapter, not the history one. Both paths end in the same
        // onHomePageSearchListItem callback.
        String data = searchBarControl.getHotKeyAdapter()
                .getItem(position);
        if (searchBarControl.getListener() != null) {
            searchBarControl.getListener().onHomePageSearchListItem(data);
        }
    }
}
