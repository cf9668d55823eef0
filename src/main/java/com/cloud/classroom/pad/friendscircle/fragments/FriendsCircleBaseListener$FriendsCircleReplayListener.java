package com.cloud.classroom.pad.friendscircle.fragments;

import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;

/**
 * 评论列表点击
 */
public interface FriendsCircleBaseListener$FriendsCircleReplayListener {
    // 评论列表的项目点击,要弹出评论对话框,即调用OnReplay评论方法传入Bean
    void OnReplay(FriendsCirclrBlogReplayBean blogReplayBean);

    // 评论列表项目内的点击
    void OnFriendsCirclrBlogReplayBeanDetail(
            FriendsCirclrBlogReplayBean blogReplayBean);
}
