/*
 * Handles a tap in a list dialog that offers actions on a piece of text. The dialog closes first,
 * then position 0 copies the text to the clipboard and position 1 saves it as a notebook entry.
 * Each action is confirmed by a short toast, and any other position only closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleBaseActivity;
import com.cloud.classroom.pad.db.NoteBookColumnDatabaseHelp;
import com.cloud.classroom.pad.ui.CommonListDialog;
import com.cloud.classroom.utils.ClipBoardUtil;
import com.cloud.classroom.utils.CommonUtils;

public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsCircleBaseActivity activity;
    private final CommonListDialog dialog;
    /**
     * The clipboard and the notebook database use sourceActivity as their context, while the
     * toasts use the friends-circle activity, and the two need not be the same object.
     */
    private final Activity sourceActivity;
    private final String content;

    public ShareItemClickListener(FriendsCircleBaseActivity activity, final CommonListDialog dialog, final Activity sourceActivity, String content) {
        this.activity = activity;
        this.dialog = dialog;
        this.sourceActivity = sourceActivity;
        this.content = content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        switch (position) {
            case 0:
                ClipBoardUtil.copy(sourceActivity, content);
                CommonUtils.showShortToast(activity, "已复制到剪贴板");
                break;
            case 1:
                NoteBookColumnDatabaseHelp.insert(sourceActivity, content);
                CommonUtils.showShortToast(activity, "已添加到工具的记事本里");
                break;
        }
    }
}
