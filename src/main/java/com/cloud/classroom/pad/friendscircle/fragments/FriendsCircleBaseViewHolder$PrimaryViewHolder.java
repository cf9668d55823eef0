/*
 * Adds an attachment grid to the base post holder. bindView runs the base lookups first, then
 * finds the grid in the same item view.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.view.View;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ui.AttachBeanSmallGridLayout;

public class FriendsCircleBaseViewHolder$PrimaryViewHolder extends FriendsCircleBaseViewHolder {
    public AttachBeanSmallGridLayout mAttachBeanSmallGridLayout;

    @Override
    public void bindView(View v) {
        super.bindView(v);
        mAttachBeanSmallGridLayout = (AttachBeanSmallGridLayout) v
                .findViewById(R.id.all_friendcircle_attachs);
    }
}
