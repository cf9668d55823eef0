package com.cloud.classroom.pad.friendscircle.fragments;

/**
 * 集合上面的,作为一个总的监听来使用
 */
public interface FriendsCircleBaseListener$OnFriendsCircleClickListener extends
        FriendsCircleBaseListener$FriendsCircleBaseClickListener,
        FriendsCircleBaseListener$FriendsCircleFeaturesListener,
        FriendsCircleBaseListener$FriendsCircleReplayListener,
        FriendsCircleBaseListener$CopyTextToClipboardListener,
        FriendsCircleBaseListener$ShareFriendsCircleListener {
}
