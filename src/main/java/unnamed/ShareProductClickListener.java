/*
 * Opens a shared product resource from a blog item by passing the blog bean and the resource to
 * the click listener's OnShareProduct.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseListener$OnFriendsCircleClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleShareManager;

public class ShareProductClickListener implements View.OnClickListener {
    private final ProductResourceBean resource;
    private final FriendsCircleBaseListener$OnFriendsCircleClickListener listener;
    private final FriendsCirclrBlogBean bean;
    final FriendsCircleShareManager manager;

    public ShareProductClickListener(FriendsCircleShareManager friendsCircleShareManager, final FriendsCircleBaseListener$OnFriendsCircleClickListener finalListener, final ProductResourceBean finalResource, final FriendsCirclrBlogBean finalBean) {
        this.manager = friendsCircleShareManager;
        listener = finalListener;
        resource = finalResource;
        bean = finalBean;
    }

    @Override
    public void onClick(View v) {
        // The call happens only when both the listener and the resource are non-null. The blog
        // bean is not checked and is passed through exactly as the constructor received it.
        if (listener != null && resource != null) {
            listener.OnShareProduct(bean, resource);
        }
    }
}
