/*
 * Caches the nested grid of a friends-circle child row so getChildView can find it again through
 * the row's tag.
 */
package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.pad.ui.MyGridView;

public class FriendsAllCircleListAdapter$ChildViewHolder {
    public MyGridView firendscircleGridview;
    final FriendsAllCircleListAdapter adapter;

    public FriendsAllCircleListAdapter$ChildViewHolder(FriendsAllCircleListAdapter adapter) {
        this.adapter = adapter;
    }
}
