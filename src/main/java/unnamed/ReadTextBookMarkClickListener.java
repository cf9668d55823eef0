/*
 * Toggles a bookmark on the current text reading page. The bookmark record is keyed by user, file
 * id, path, chapter, page and a flag, and an existing record is deleted while a missing one is
 * inserted. The bookmark icon is switched to match, and an open bottom menu is closed together
 * with the more-info container and the side menu.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ReadTextActivity;
import com.cloud.classroom.pad.db.ReadTxtBookMarkColumnDatabaseHelper;

public class ReadTextBookMarkClickListener implements View.OnClickListener {
    final ReadTextActivity activity;

    public ReadTextBookMarkClickListener(ReadTextActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        String url = null;
        // The flag string is "0" when the activity has no bookmark id and "1" otherwise; it is
        // part of the lookup key, so the same page under the other flag counts as a separate
        // record.
        if (ReadTextActivity.getBookMarkId(activity) == null) {
            url = "0";
        } else {
            url = "1";
        }
        if (ReadTxtBookMarkColumnDatabaseHelper.hasRecord(activity,ReadTextActivity.getUserId(activity),ReadTextActivity.getFileId(activity), ReadTextActivity.getFilePath(activity), "" + ReadTextActivity.getCurrentChapter(activity).getIndex(), "" + ReadTextActivity.getPageIndex(activity), "" + ReadTextActivity.getChapterIndex(activity), url)) {
            ReadTxtBookMarkColumnDatabaseHelper.delete(activity,ReadTextActivity.getUserId(activity),ReadTextActivity.getFileId(activity), ReadTextActivity.getFilePath(activity), "" + ReadTextActivity.getCurrentChapter(activity).getIndex(), "" + ReadTextActivity.getPageIndex(activity), "" + ReadTextActivity.getChapterIndex(activity), url);
            ReadTextActivity.getBookMarkIcon(activity).setImageResource(R.drawable.readingbook_book_mark_sell);
        } else {
            // The label stored with the mark is the page index plus one, so page index 4 gives
            // 第5页.
            ReadTxtBookMarkColumnDatabaseHelper.insert(activity,ReadTextActivity.getUserId(activity),ReadTextActivity.getFileId(activity), ReadTextActivity.getFilePath(activity), "" + ReadTextActivity.getCurrentChapter(activity).getIndex(), "" + ReadTextActivity.getPageIndex(activity), "" + ReadTextActivity.getChapterIndex(activity), url, "第" + ((ReadTextActivity.getPageIndex(activity)) + 1) + "页");
            ReadTextActivity.getBookMarkIcon(activity).setImageResource(R.drawable.readingbook_book_mark_sell_p);
        }

        if (ReadTextActivity.getBottomMenu(activity).getVisibility() == View.VISIBLE) {
            ReadTextActivity.getBottomMenu(activity).setVisibility(View.GONE);
            ReadTextActivity.getMoreInfoContainer(activity).setVisibility(View.GONE);
            ReadTextActivity.getSideMenu(activity).setVisibility(View.GONE);
        }
    }
}
