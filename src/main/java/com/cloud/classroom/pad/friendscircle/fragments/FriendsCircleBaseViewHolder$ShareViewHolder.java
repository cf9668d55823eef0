/*
 * Holder for a post row that shows a shared item. It keeps all the base post bindings and adds the
 * widgets of the share block: its title, content, surrounding layout, and the system name and
 * icon.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.R;

/**
 * 适用于分享的ViewHolder
 *
 */
public class FriendsCircleBaseViewHolder$ShareViewHolder extends FriendsCircleBaseViewHolder {
    // 分享标题
    public TextView shareTitle;
    // 分享内容
    public TextView shareContent;
    // 分享内容View
    public RelativeLayout shareLayout;
    // 系统名称
    public TextView shareSystemTitle;
    // 系统图标
    public ImageView shareImage;

    @Override
    public void bindView(View v) {
        // The base lookups must run first so that the common header and counters are bound too.
        // Every share widget is then looked up in the same root view, so that view must contain
        // both sets of ids.
        super.bindView(v);
        shareTitle = (TextView) v.findViewById(R.id.all_friendcircle_share_title);
        shareSystemTitle = (TextView) v
                .findViewById(R.id.all_friendcircle_system_title);
        shareLayout = (RelativeLayout) v
                .findViewById(R.id.all_friendcircle_share_view);
        shareContent = (TextView) v
                .findViewById(R.id.all_friendcircle_share_content);
        shareImage = (ImageView) v.findViewById(R.id.all_friendcircle_system_image);
    }
}
