/*
 * Opens a homework detail shared in a blog item by passing the blog bean and the homework detail
 * to the click listener's OnShareHomeWorkDetail.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseListener$OnFriendsCircleClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleShareManager;

public class ShareHomeWorkClickListener implements View.OnClickListener {
    private final FriendsCircleBaseListener$OnFriendsCircleClickListener listener;
    private final FriendsCirclrBlogBean bean;
    private final HomeWorkDetailBean homeWorkDetail;
    final FriendsCircleShareManager manager;

    public ShareHomeWorkClickListener(FriendsCircleShareManager friendsCircleShareManager, final FriendsCircleBaseListener$OnFriendsCircleClickListener finalListener, final FriendsCirclrBlogBean finalBean, final HomeWorkDetailBean finalHomeWorkDetail) {
        this.manager = friendsCircleShareManager;
        listener = finalListener;
        bean = finalBean;
        homeWorkDetail = finalHomeWorkDetail;
    }


    @Override
    public void onClick(View v) {
        // Unlike the product and class-notes click listeners, this one checks only the listener,
        // so a null homework detail or a null blog bean still reaches the callback.
        if (listener != null) {
            listener.OnShareHomeWorkDetail(bean, homeWorkDetail);
        }
    }
}
