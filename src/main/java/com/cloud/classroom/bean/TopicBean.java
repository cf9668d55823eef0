/*
 * Models one survey or quiz question with its options and the user's answer. Check marks live on
 * each TopicOptionBean. computeResult turns them into a ';'-separated id string and a correctness
 * state, which toHomeTopicResult or toQuestionnaireTopicResult package into a TopicResult. An
 * earlier result can arrive in mTopicResult, and getSelectionIdList reads ids from it, whereas
 * initSelectionIdList restores marks from this bean's own selectionIds. If marks have changed, run
 * computeResult, directly or through a to...Result method, before reading selectionIds or
 * optionState.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class TopicBean implements Serializable {

    private static final long serialVersionUID = -1094381875977020369L;
    /**
     * Gson fills this from the "myTaskDetail" key; it is null unless present there or set through
     * setTopicResult.
     */
    @SerializedName("myTaskDetail")
    private TopicResult mTopicResult;
    private String id = "";
    private String itemId = "";//投对应的项目id
    private String content = "";// 主题
    private String surveyId = ""; // 题目ID
    private String description = ""; // 题目内容
    private int totalNum = 0;
    private int selectionNumber = -1;
    private ArrayList<TopicOptionBean> optionList = new ArrayList<TopicOptionBean>();
    
    private int optionState = -1; // 用户选择的结果状态（-1没有作答，0已错误，1已正确）
    /**
     * Rebuilt only by computeResult and emptied by clearSelectionIds; the class has no setter for
     * it.
     */
    private String selectionIds = "";//用户选择的id, 格式：id1;id2;id3;
    private int statNum = -1;//对题目的统计结果
    private String analysis = "";
    private ArrayList<String> selectionIdList = new ArrayList<String>();
    
    public void setTopicResult(TopicResult mTopicResult) {
        this.mTopicResult = mTopicResult;
    }
    
    public TopicResult getTopicResult() {
        return mTopicResult;
    }
    
    public ArrayList<String> getSelectionIdList() {
        // The same list instance is cleared and refilled on every call, so a list kept from an
        // earlier call changes too. Ids come from mTopicResult, not from the local selectionIds;
        // for example "a;;b;" yields [a, b] because empty pieces are skipped.
        selectionIdList.clear();
        if(mTopicResult != null) {
            String selectionIds = mTopicResult.selectionIds;
            if(!TextUtils.isEmpty(selectionIds)) {
                String[] idArr = selectionIds.split(";");
                for(String id : idArr) {
                    if(!TextUtils.isEmpty(id)) {
                        selectionIdList.add(id);
                    }
                }
            }
        }
        return selectionIdList;
    }
    
    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public int getStatNum() {
        return statNum;
    }

    public void setStatNum(int statNum) {
        this.statNum = statNum;
    }
    
    public ArrayList<TopicOptionBean> getTopicOptionList() {
        // Check marks are applied from selectionIds before the list is returned, so callers see
        // the stored answer on the options.
        initSelectionIdList();
        return optionList;
    }
    
    public void setTopicOptionList(ArrayList<TopicOptionBean> topicOptionList) {
        this.optionList = topicOptionList;
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getItemId() {
        return itemId;
    }
    
    public String getContent() {
        return content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public int getTotalNum() {
        return totalNum;
    }
    
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
    
    public String getSurveyId() {
        return surveyId;
    }
    
    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }
    
    public int getSelectionNumber() {
        return selectionNumber;
    }
    
    public void setSelectionNumber(int selectionNumber) {
        this.selectionNumber = selectionNumber;
    }
    
    public String getSelectionIds() {
        return selectionIds;
    }
    
    public void initSelectionIdList() {
        // Only ever sets marks to true; a mark whose id is no longer in selectionIds stays set
        // until clearSelectionIds runs. Each option is compared with every id.
        if(!TextUtils.isEmpty(selectionIds)) {
            String[] ids = selectionIds.split(";");
            for(TopicOptionBean mTopicOptionBean : optionList) {
                for(String id : ids) {
                    if(!TextUtils.isEmpty(id) && mTopicOptionBean.getId().equals(id)) {
                        mTopicOptionBean.setCheckState(true);
                    }
                }
            }
        }
    }
    
    public void clearSelectionIds() {
        // Resets both the id string and every option's mark, keeping the two in step.
        selectionIds = "";
        for(TopicOptionBean mTopicOptionBean : optionList) {
            mTopicOptionBean.setCheckState(false);
        }
    }
    
    public int getSelectionIdSize() {
        ArrayList<String> selectionIdList = new ArrayList<String>();
        // Counts the local selectionIds, not mTopicResult's; "x;;y;" gives 2 because the empty
        // piece is skipped, and an empty string gives 0.
        if(!TextUtils.isEmpty(selectionIds)) {
            String[] ids = selectionIds.split(";");
            for(String id : ids) {
                if(!TextUtils.isEmpty(id)) {
                    selectionIdList.add(id);
                }
            }
            return selectionIdList.size();
        } else {
            return 0;
        }
    }
    
    public int getOptionState() {
        return optionState;
    }
    
    public void setOptionState(int optionState) {
        this.optionState = optionState;
    }
    
    public void computeResult() {
        // The id string is rebuilt from scratch in option order, with a ';' after each id; checked
        // options 3 and 7 give "3;7;".
        selectionIds = "";
        // Starts as correct and drops to 0 on the first mismatch. If no option has a configured
        // answer, the result stays 1.
        optionState = 1;
        for(TopicOptionBean mVoteOption : optionList) {
            if(mVoteOption.isCheckState()) {
                selectionIds += mVoteOption.getId() + ";";
            } 
        }
        // Example: A is correct and checked, B is wrong and unchecked, C is unconfigured and
        // checked. C is skipped and the state stays 1; checking B as well, or unchecking A, makes
        // it 0.
        for(TopicOptionBean mVoteOption : optionList) {
            if(mVoteOption.optionState == -1) {//跳过未配置答案的选项
                continue;
            }
            if(mVoteOption.optionState == 0) {//配置了：错误项目
                if(mVoteOption.isCheckState()) {
                    optionState = 0;
                    break;
                }
            } else if(mVoteOption.optionState == 1) {//配置了：正确项目
                if(!mVoteOption.isCheckState()) {
                    optionState = 0;
                    break;
                }
            }
        }
    }
    
    /**
     * 检测当前用户操作是否都正确
     * @return
     */
    public TopicResult toHomeTopicResult() {
        computeResult();
        return new TopicResult(id, optionState, selectionIds);
    }
    
    /**
     * 题目填写的结果
     * @return
     */
    public TopicResult toQuestionnaireTopicResult() {
        computeResult();
        // The two-argument constructor leaves the result's optionState at its default of -1, so
        // only the ids are carried.
        return new TopicResult(id, selectionIds);
    }
    
    /**
     * One option of a question. optionState holds the configured answer as computeResult reads it
     * (-1 none, 0 wrong, 1 right), and checkState is the user's current mark.
     */
    public static class TopicOptionBean implements Serializable{
        
        private static final long serialVersionUID = -1094381875977020369L;
        private String id = "";
        private String itemId = "";//投对应的项目id
        private String content = "";// 题目内容
        private int optionState = -1;
        private String uuid = "";
        
        private int statNum = 0;
        private boolean checkState = false;
        
        public TopicOptionBean(String id, String content, int optionState) {
            this.id = id;
            this.content = content;
            this.optionState = optionState;
            // A fresh random key is made for each constructed option, so getUUid has a value even
            // when id is empty.
            uuid = UUID.randomUUID().toString();
        }
        
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return content;
        }

        public int getOptionState() {
            return optionState;
        }

        public void setOptionState(int optionState) {
            this.optionState = optionState;
        }
        
        public String getUUid() {
            // Prefers the id; the generated uuid is used only for options whose id is empty.
            if(TextUtils.isEmpty(id)) {
                return uuid;
            } else {
                return id;
            }
        }
        
        public void setUUid(String uuid) {
            this.uuid = uuid;
        }
        
        /**
         * Returns statNum, which nothing in this class changes from 0.
         */
        public int getVoteOptionPeople() {
            return statNum;
        }
        
        public void setContent(String content) {
            this.content = content;
        }
        
        public String getItemId() {
            return itemId;
        }
        
        public void setItemId(String itemId) {
            this.itemId = itemId;
        }
        
        public boolean isCheckState() {
            return checkState;
        }

        public void setCheckState(boolean checkState) {
            this.checkState = checkState;
        }
        
    }
    
    /**
     * Answer record for one question; selectionIds uses the same "id;" format that computeResult
     * builds.
     */
    public static class TopicResult implements Serializable{

        private static final long serialVersionUID = -1773520366769217705L;
        private String id = "";
        private int optionState = -1; // 用户选择的结果状态（-1没有作答，0已错误，1已正确）
        private String selectionIds = "";
        
        public String getId() {
            return id;
        }
        
        public void setId(String id) {
            this.id = id;
        }
        
        public int getOptionState() {
            return optionState;
        }
        
        public void setOptionState(int optionState) {
            this.optionState = optionState;
        }
        
        public String getSelectionIds() {
            return selectionIds;
        }
        
        public void setSelectionIds(String selectionIds) {
            this.selectionIds = selectionIds;
        }
        
        public TopicResult(String id, int optionState, String selectionIds) {
            this.id = id;
            this.optionState = optionState;
            this.selectionIds = selectionIds;
        }
        
        public TopicResult(String id, String selectionIds) {
            this.id = id;
            this.selectionIds = selectionIds;
        }
    }
}
