/*
 * Holds five header badge counts in public int fields, all set at once by the only constructor.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 表头各个模块数字获取bean
 */
public class ModelNumberBean implements Serializable{

    private static final long serialVersionUID = 6383996765649606335L;

    /**
     * The -1 initializers are overwritten by the constructor, so each count is whatever the caller
     * passes in.
     */
    public int replyMeInfoNums = -1;
    public int lookTaskNums = -1;
    public int noReadPublishInfoStuatsNums = -1;
    public int voteNum=-1;
    public int surveyNum=-1;

    public ModelNumberBean(int replyMeInfoNums, int lookTaskNums, int noReadPublishInfoStuatsNums, int voteNum, int surveyNum) {
        this.replyMeInfoNums = replyMeInfoNums;
        this.lookTaskNums = lookTaskNums;
        this.noReadPublishInfoStuatsNums = noReadPublishInfoStuatsNums;
        this.voteNum = voteNum;
        this.surveyNum = surveyNum;
    }
    
    
}
