/*
 * Handles the confirm dialog for deleting a text-book bookmark. The dialog is always dismissed
 * first, and only a positive result deletes the stored bookmark and redraws the bookmark list.
 */
package unnamed;

import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.pad.db.ReadTxtBookMarkColumnDatabaseHelper;
import com.cloud.classroom.pad.fragments.TxtBookMoreInfoFragment;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

public class BookMarkDeleteDialogListener implements CommonDialog$OnCommonDialog {
    private final BookMarkBean bookMark;

    final TxtBookMoreInfoFragment fragment;

    public BookMarkDeleteDialogListener(TxtBookMoreInfoFragment txtBookMoreInfoFragment, final BookMarkBean finalBookMark) {
        this.fragment = txtBookMoreInfoFragment;
        bookMark = finalBookMark;
    }

    @Override
    public void OnClick(boolean success, CommonDialog dialog) {
        dialog.dismiss();
        if (success) {
            // The row to delete is identified by the user id, file id and file path held by the
            // fragment together with the bookmark's catalog number, page, font and style.
            ReadTxtBookMarkColumnDatabaseHelper.delete(fragment.getActivity(),
                    TxtBookMoreInfoFragment.getUserId(fragment), TxtBookMoreInfoFragment.getFileId(fragment),
                    TxtBookMoreInfoFragment.getFilePath(fragment), bookMark.getCatalogNum(), bookMark.getPageNUM(),
                    bookMark.getTxtfont(), bookMark.getTxtstyle());
            // showBookMark runs after the delete so the list is rebuilt without the removed entry.
            fragment.showBookMark();
        }
    }
}
