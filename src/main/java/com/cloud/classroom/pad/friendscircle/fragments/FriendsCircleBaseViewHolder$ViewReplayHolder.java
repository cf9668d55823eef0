/*
 * Caches the widgets of one reply row. It stands alone rather than extending the post holder, so
 * bindView finds only the reply widgets, including the reply's own attachment grid and bottom
 * divider.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ui.AttachBeanSmallGridLayout;

public class FriendsCircleBaseViewHolder$ViewReplayHolder {
    // 评论所看到的头像
    public ImageView replayUserPhoto;
    // 评论者的名字
    public TextView userNameReplay;
    // 评论时间
    public TextView timeReplay;
    // 回复的内容
    public TextView contentReplay;
    // 回复的List内容
    public LinearLayout replayView;
    // 评论的List的View
    public LinearLayout replayListItem;
    // 附件
    public AttachBeanSmallGridLayout mAttachBeanSmallGridLayout;
    // View下方的分割线
    public View divider;

    /**
     * Every field stays null until this runs. Each lookup returns null when the given view lacks
     * that id, and a widget of a different type fails at its cast. The row view passed in must
     * therefore be the inflated reply layout that holds all these ids.
     */
    public void bindView(View v) {
        userNameReplay = (TextView) v
                .findViewById(R.id.all_friendcircle_replay_name);
        timeReplay = (TextView) v
                .findViewById(R.id.all_friendcircle_replay_time);
        contentReplay = (TextView) v
                .findViewById(R.id.all_friendcircle_replay_content);
        replayView = (LinearLayout) v
                .findViewById(R.id.all_friendcircle_replay_view);
        // The divider is kept as a plain View, so any widget type under that id is accepted
        // without a cast.
        divider = v.findViewById(R.id.all_friendcircle_divider);
        replayUserPhoto = (ImageView) v
                .findViewById(R.id.all_friendcircle_replay_image_view);
        replayListItem = (LinearLayout) v
                .findViewById(R.id.all_friendcircle_list_item);
        mAttachBeanSmallGridLayout = (AttachBeanSmallGridLayout) v
                .findViewById(R.id.all_friendcircle_replay_attach);
    }
}
