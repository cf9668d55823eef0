/*
 * Forwards a close click on the share-circle screen to the fragment listener's OnClose, and does
 * nothing when no listener is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.ShareCircleFragment;

public class ShareCircleCloseListener implements View.OnClickListener {
    final ShareCircleFragment fragment;

    public ShareCircleCloseListener(ShareCircleFragment shareCircleFragment) {
        this.fragment = shareCircleFragment;
    }

    @Override
    public void onClick(View v) {
        if (ShareCircleFragment.getListener(fragment) != null) {
            ShareCircleFragment.getListener(fragment).OnClose();
        }
    }
}
