/*
 * Holds one class note parsed from JSON by Gson: its id, owner, text, label, creation time and row
 * number, plus the lesson it belongs to. The string fields start as empty strings, so keys missing
 * from the JSON read as "" rather than null. rownum and the lesson have no setters and are filled
 * only by parsing.
 */
package com.cloud.classroom.bean;

import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttendClassNoteBean implements Serializable {
    private static final long serialVersionUID = -3556611198415850762L;
    private String id = "";
    private String userId = "";
    private String noteDesc = "";
    private String noteLabel = "";
    private String createTime = "";
    private String rownum = "";
    /**
     * 笔记所属的课, 笔记详情中带出
     */
    @SerializedName("lessonsInfo")
    private PrepareLessonsBean prepareLessonsBean;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getNoteDesc() {
        return noteDesc;
    }

    public String getNoteLabel() {
        return noteLabel;
    }

    public String getRownum() {
        return rownum;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNoteDesc(String noteDesc) {
        this.noteDesc = noteDesc;
    }

    public void setNoteLabel(String noteLabel) {
        this.noteLabel = noteLabel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public PrepareLessonsBean getPrepareLessonsBean() {
        return prepareLessonsBean;
    }
}
