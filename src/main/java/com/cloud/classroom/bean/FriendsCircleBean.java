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

    /**
     * Filled from the JSON key "circleList". It starts empty, but the setter or a JSON null can
     * make it null.
     */
    @SerializedName("circleList")
    private List<FriendsCircleBean$FriendsCircleBriefBean> mFriendsCircleBriefListBean = new ArrayList<FriendsCircleBean$FriendsCircleBriefBean>();

    public List<FriendsCircleBean$FriendsCircleBriefBean> getFriendsCircleBriefListBean() {
        return mFriendsCircleBriefListBean;
    }

    public String getTitle() {
        return title;
    }

    public void setFriendsCircleBriefListBean(
            List<FriendsCircleBean$FriendsCircleBriefBean> mFriendsCircleBriefListBean) {
        this.mFriendsCircleBriefListBean = mFriendsCircleBriefListBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
