/*
 * Finds the tapped circle in the share adapter by position and passes that brief bean to the
 * fragment listener's OnShareCircleItem.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.pad.fragments.ShareCircleFragment;

public class ShareCircleItemClickListener implements AdapterView.OnItemClickListener {

    final ShareCircleFragment fragment;

    public ShareCircleItemClickListener(ShareCircleFragment shareCircleFragment) {
        this.fragment = shareCircleFragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Without a listener the tap is dropped before the adapter is queried.
        if (ShareCircleFragment.getListener(fragment) != null) {
            FriendsCircleBean.FriendsCircleBriefBean bean = ShareCircleFragment.getShareAdapter(fragment).getItem(position);
            ShareCircleFragment.getListener(fragment).OnShareCircleItem(bean);
        }
    }
}
