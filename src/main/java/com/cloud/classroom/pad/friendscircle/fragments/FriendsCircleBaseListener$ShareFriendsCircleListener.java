package com.cloud.classroom.pad.friendscircle.fragments;

import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;

/**
 * 共享
 */
public interface FriendsCircleBaseListener$ShareFriendsCircleListener {
    /**
     * 分享普通的学习资源
     *
     * @param blogBean 是这一条分享
     * @param selfBean 是个人资源中分享的个人资源
     */
    void OnShareProduct(FriendsCirclrBlogBean blogBean,
            ProductResourceBean selfBean);

    /**
     * 分享普通的作业
     *
     * @param blogBean 是这一条分享
     * @param selfBean 是个人资源中分享的个人资源
     */
    void OnShareHomeWorkDetail(FriendsCirclrBlogBean blogBean, HomeWorkDetailBean selfBean);

    /**
     * 分享听课笔记
     *
     * @param blogBean 是这一条分享
     * @param selfBean 分享的听课笔记
     */
    void OnShareAttendLessonsNotes(FriendsCirclrBlogBean blogBean, AttendClassNoteBean selfBean);

}
