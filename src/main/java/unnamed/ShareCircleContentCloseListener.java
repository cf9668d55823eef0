/*
 * Forwards a close click on the share-circle content screen to that fragment's listener through
 * OnClose; the click is ignored when the listener is unset.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.ShareCircleContentFragment;

public class ShareCircleContentCloseListener implements View.OnClickListener {

    final ShareCircleContentFragment fragment;

    public ShareCircleContentCloseListener(ShareCircleContentFragment shareCircleContentFragment) {
        this.fragment = shareCircleContentFragment;
    }


    @Override
    public void onClick(View v) {
        if (ShareCircleContentFragment.getListener(fragment) != null) {
            ShareCircleContentFragment.getListener(fragment).OnClose();
        }
    }
}
