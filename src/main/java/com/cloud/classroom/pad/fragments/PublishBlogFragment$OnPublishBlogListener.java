package com.cloud.classroom.pad.fragments;

/**
 * 发博文监听器接口
 */
public interface PublishBlogFragment$OnPublishBlogListener {
    /**
     * 当点击发送的时候回调
     */
    public void OnPublishBlog();

}
