package com.cloud.classroom.pad.friendscircle.fragments;

import com.cloud.classroom.bean.FriendsCircleBean;

/**
 * 客户端选择的内容变化(通知跳转详情)
 */
public interface FriendsCircleBriefListFragment$OnFriendsCircleBriefListItemClickListener {
    // 选择对应Item
    void onListItem(FriendsCircleBean.FriendsCircleBriefBean briefBean);
}
