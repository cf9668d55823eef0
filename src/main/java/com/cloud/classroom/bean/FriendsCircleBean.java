/*
 * Groups circles under one heading: a title plus the circles read from the JSON key circleList,
 * each one a FriendsCircleBriefBean. The list starts empty, so a response without that key yields
 * an empty list. setFriendsCircleBriefListBean replaces the reference outright, so whatever list
 * the caller passes, including null, is what later reads return.
 */
package com.cloud.classroom.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一级分组列表对象
 *
 */
public class FriendsCircleBean implements Serializable {
    private static final long serialVersionUID = -6109981964959707915L;
    private String title = "";

    @SerializedName("circleList")
    private List<FriendsCircleBean.FriendsCircleBriefBean> mFriendsCircleBriefListBean = new ArrayList<FriendsCircleBean.FriendsCircleBriefBean>();

    public List<FriendsCircleBean.FriendsCircleBriefBean> getFriendsCircleBriefListBean() {
        return mFriendsCircleBriefListBean;
    }

    public String getTitle() {
        return title;
    }

    public void setFriendsCircleBriefListBean(
            List<FriendsCircleBean.FriendsCircleBriefBean> mFriendsCircleBriefListBean) {
        this.mFriendsCircleBriefListBean = mFriendsCircleBriefListBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 一个圈子; follow "1" 为已关注
     */
    public static class FriendsCircleBriefBean implements Serializable {
        private static final long serialVersionUID = 4011962617358271842L;
        private String id = "";
        private String title = "";
        private String content = "";
        private String logoUrl = "";
        private String follow = "";

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }
    }
}
