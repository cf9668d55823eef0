/*
 * Deletes all stored search history through the database helper, then has the search bar control
 * reload its history list so the shown list matches the emptied store.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.db.SearchRecordDatabaseHelper;
import com.cloud.classroom.pad.ui.HomePageSearchBarControl;

/**
 * 清空搜索历史记录按钮点击事件
 *
 */
public class ClearSearchRecordsClickListener implements View.OnClickListener {

    final HomePageSearchBarControl searchBarControl;

    public ClearSearchRecordsClickListener(HomePageSearchBarControl searchBarControl) {
        this.searchBarControl = searchBarControl;
    }

    @Override
    public void onClick(View v) {
        SearchRecordDatabaseHelper.deleteAllSearchRecords(HomePageSearchBarControl.getActivity(searchBarControl), "", "");
        // This must run after the delete, or the reload would still read the old records.
        HomePageSearchBarControl.reloadHistory(searchBarControl);
    }
}
