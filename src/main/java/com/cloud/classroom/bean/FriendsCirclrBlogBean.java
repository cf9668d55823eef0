/*
 * Holds one post in a circle: author details, text, counts, flags, the replies, and optionally a
 * homework record, a product resource or a class note. Gson fills it, mapping the nested objects
 * from recordInfo, sourceInfo, studentNote and friendReplyInfoList. Attachments arrive as JSON
 * array text in attachUrl, and getAttachBeanList turns that text into AttachBean objects on each
 * call. pageNumber and totalPage are declared near the end of the class but are used by accessors
 * higher up.
 */
package com.cloud.classroom.bean;

import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendsCirclrBlogBean implements Serializable {
    private static final long serialVersionUID = -436077925319384719L;

    private String circleId = "";
    private String title = "";// 标题
    private String id = "";// 圈子的id
    private String userId = "";// 用户的Id
    private String content = "";// 内容
    /**
     * Raw JSON array text, not a single URL. getFileUrl and setFileUrl read and write it, and
     * getAttachBeanList decodes it.
     */
    private String attachUrl = "";// 圈子的附件
    private String createTime = "";// 创建的时间
    private int praiseNums = 0;// 点赞数
    private int replyNums = 0;// 回复数
    private String essenceFlag = "";// 精华
    private String topFlag = "";// 置顶

    private String userName = "";// 用户的名字
    private String logoUrl = "";// 用户的头像
    private String smallLogoUrl = "";
    private String sex = "";
    private String schoolId = "";
    private String rownum = "";
    private String markStatus = "";
    /**
     * Null unless the response includes recordInfo; the same holds for sourceInfo and studentNote
     * below, since none of the three has a default.
     */
    @SerializedName("recordInfo")
    private HomeWorkDetailBean mHomeWorkDetailBean;

    @SerializedName("sourceInfo")
    private ProductResourceBean mProductResourceBean;

    private String objectId = "";

    /**
     * 原第一条数据的类型，是作业还是圈子
     */
    private String objectType = "";

    @SerializedName("friendReplyInfoList")
    private List<FriendsCirclrBlogReplayBean> friendReplyInfoList = new ArrayList<FriendsCirclrBlogReplayBean>();

    @SerializedName("studentNote")
    private AttendClassNoteBean mAttendClassNoteBean;

    /**
     * Builds a new list on every call. Changes made to the returned beans are not written back
     * into attachUrl.
     */
    public List<AttachBean> getAttachBeanList() {
        List<AttachBean> list = new ArrayList<AttachBean>();

        String json = CommonUtils.nullToString(attachUrl);
        // Empty or null text skips parsing and returns an empty list.
        if (!json.equals("")) {
            List<AttachBean> oldAttachList = new ArrayList<AttachBean>();
            try {
                Gson gson = new Gson();
                oldAttachList = gson.fromJson(json, new TypeToken<List<AttachBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Gson returns null for input such as the literal null, which this check turns into an
            // empty result.
            if (oldAttachList != null) {
                for (AttachBean attach : oldAttachList) {
                    // Each parsed entry is copied into a fresh bean, so the result has new UUIDs
                    // and no local path. Of the stored JSON values, only the URL and the
                    // description carry over.
                    AttachBean fileBean = new AttachBean();
                    // A non-empty URL sets the copy's state to 12. Example: the text
                    // [{"url":"a.jpg"}] yields one bean with url a.jpg, state 12 and needtoUpload
                    // false, while an entry with an empty URL yields a bean whose needtoUpload is
                    // true.
                    fileBean.setFileWebUrl(attach.getFileWebUrl());
                    // The type is recomputed from the URL, and any fileType stored in the JSON is
                    // ignored.
                    fileBean.setFileType(CommonUtils.getAttachFileType(attach
                            .getFileWebUrl()));
                    // getFileDes on the parsed entry fills in the default description when the
                    // JSON gave none, so every copy ends up with a non-empty description.
                    fileBean.setFileDes(attach.getFileDes());
                    list.add(fileBean);
                }
            }
        }

        return list;
    }

    public AttendClassNoteBean getAttendClassNoteBean() {
        return mAttendClassNoteBean;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEssenceFlag() {
        return essenceFlag;
    }

    public String getFileUrl() {
        return attachUrl;
    }

    public List<FriendsCirclrBlogReplayBean> getFriendReplyInfoList() {
        return friendReplyInfoList;
    }

    public HomeWorkDetailBean getHomeWorkDetailBean() {
        return mHomeWorkDetailBean;
    }

    public String getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMarkStatus() {
        return markStatus;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    /**
     * pageNumber is declared lower in the class; field order does not matter for reads inside
     * methods.
     */
    public int getPageNumber() {
        return pageNumber;
    }

    public int getPraiseNums() {
        return praiseNums;
    }

    public ProductResourceBean getProductResourceBean() {
        return mProductResourceBean;
    }

    public int getReplyNums() {
        return replyNums;
    }

    public String getRownum() {
        return rownum;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSex() {
        return sex;
    }

    public String getSmallLogoUrl() {
        return smallLogoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEssenceFlag(String essenceFlag) {
        this.essenceFlag = essenceFlag;
    }

    public void setFileUrl(String fileUrl) {
        this.attachUrl = fileUrl;
    }

    public void setFriendReplyInfoList(
            List<FriendsCirclrBlogReplayBean> friendReplyInfoList) {
        this.friendReplyInfoList = friendReplyInfoList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMarkStatus(String markStatus) {
        this.markStatus = markStatus;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPraiseNums(int praiseNums) {
        this.praiseNums = praiseNums;
    }

    public void setProductResourceBean(ProductResourceBean productResourceBean) {
        mProductResourceBean = productResourceBean;
    }

    public void setReplyNums(int replyNums) {
        this.replyNums = replyNums;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSmallLogoUrl(String smallLogoUrl) {
        this.smallLogoUrl = smallLogoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    /**
     * 分页控制变量
     */
    private int pageNumber = 0;

    private int totalPage = 0;

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
