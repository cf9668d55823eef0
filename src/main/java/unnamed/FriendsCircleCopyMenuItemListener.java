/*
 * Acts on an entry chosen from a list dialog of text actions. The dialog is dismissed first; then
 * position 0 copies the text to the clipboard and position 1 inserts it into the notebook table,
 * and each action ends with a short toast.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.pad.db.NoteBookColumnDatabaseHelp;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseFragment;
import com.cloud.classroom.pad.ui.CommonListDialog;
import com.cloud.classroom.utils.ClipBoardUtil;
import com.cloud.classroom.utils.CommonUtils;

public class FriendsCircleCopyMenuItemListener implements AdapterView.OnItemClickListener {
    private final CommonListDialog dialog;
    private final Activity activity;
    private final String text;
    final FriendsCircleBaseFragment fragment;

    public FriendsCircleCopyMenuItemListener(FriendsCircleBaseFragment friendsCircleBaseFragment, final CommonListDialog finalDialog, final Activity finalActivity, final String finalText) {
        this.fragment = friendsCircleBaseFragment;
        dialog = finalDialog;
        activity = finalActivity;
        text = finalText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        dialog.dismiss();
        // Any other position only closes the dialog, so the order of entries in the dialog's list
        // must match these indices.
        switch (position) {
            case 0:
                // The copy and the insert use the activity passed in, while the toasts use the
                // fragment's own activity.
                ClipBoardUtil.copy(activity, text);
                CommonUtils.showShortToast(fragment.getActivity(), "已复制到剪贴板");
                break;
            case 1:
                NoteBookColumnDatabaseHelp.insert(activity, text);
                CommonUtils.showShortToast(fragment.getActivity(), "已添加到工具的记事本里");
                break;
        }
    }
}
