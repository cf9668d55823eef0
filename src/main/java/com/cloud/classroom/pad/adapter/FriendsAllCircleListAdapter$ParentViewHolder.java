/*
 * Caches a group row's title text and expand arrow, found once on inflation and fetched from the
 * row's tag on reuse.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FriendsAllCircleListAdapter$ParentViewHolder {
    public TextView firendscircleText;
    public ImageView friendscircleArrow;
    final FriendsAllCircleListAdapter adapter;

    public FriendsAllCircleListAdapter$ParentViewHolder(FriendsAllCircleListAdapter adapter) {
        this.adapter = adapter;
    }
}
