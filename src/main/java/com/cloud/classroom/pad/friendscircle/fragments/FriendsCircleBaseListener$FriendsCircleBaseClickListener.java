package com.cloud.classroom.pad.friendscircle.fragments;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

import java.util.List;

/**
 * 一些基础的点击事件
 */
public interface FriendsCircleBaseListener$FriendsCircleBaseClickListener {
    // 删除学习圈的目录
    void OnDeleteFriendsCirclrBlog(FriendsCirclrBlogBean blogBean);

    // 点击获取学习详情的全文detailList
    void OnFriendsCirclrBlogBeanDetail(FriendsCirclrBlogBean blogBean);

    // 打开一个圈子
    void OnUserPhotoClick(String circleId);

    // 查看附件
    void OnAttach(int index, List<AttachBean> attaches);
}
