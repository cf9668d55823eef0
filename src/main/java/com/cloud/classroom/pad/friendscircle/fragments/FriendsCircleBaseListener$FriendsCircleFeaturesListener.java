package com.cloud.classroom.pad.friendscircle.fragments;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;

/**
 * 几个特色点击
 */
public interface FriendsCircleBaseListener$FriendsCircleFeaturesListener {
    // 点赞
    void OnPraise(FriendsCirclrBlogBean blogBean);

    // 评论
    void OnReplay(FriendsCirclrBlogBean blogBean);

    // 置顶
    void OnTop(FriendsCirclrBlogBean blogBean);

    // 精华
    void OnFine(FriendsCirclrBlogBean blogBean);
}
