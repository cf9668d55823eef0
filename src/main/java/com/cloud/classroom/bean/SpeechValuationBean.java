package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

/**
  * @ClassName: SpeechValuationBean
  * @Description: 对话学习Bean数据
 */
public class SpeechValuationBean implements Serializable {

    /**
     * A private no-arg constructor lets Gson run the field initializers, so keys missing from
     * the JSON keep strings "" and the score -1.
     */
    private static final long serialVersionUID = -1878201568092785864L;
    private String id = "";
    private String pid = "";
	@SerializedName("texten")
    private String english = ""; // 英文
	@SerializedName("textch")
    private String chinese = ""; //中文
    private String ptitle = "";
    @SerializedName("mp3Url")
    private String webVoicePath = ""; // 网络语音路径

    private String loaclVoicePath = ""; //本地语音路径

	private int playUserVoiceState = 0; //播放本地语音状态
	private int playOriginalVoiceState = 0; // 播放源语音状态
    private String speechEvaluationResult = ""; // 语音评测结果
    /**
     * -1 marks "not yet evaluated"; resetSpeechValuation restores it.
     */
    private double speechEvaluationScore= -1; // 语音评测得分, -1 为初始值

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the pid
	 */
	public String getPid() {
		return pid;
	}

	/**
	 * @return the ptitle
	 */
	public String getPtitle() {
		return ptitle;
	}

	/**
	 * @return the speechEvaluationResult
	 */
	public String getSpeechEvaluationResult() {
		return speechEvaluationResult;
	}

	/**
	 * @param speechEvaluationResult the speechEvaluationResult to set
	 */
	public void setSpeechEvaluationResult(String speechEvaluationResult) {
		this.speechEvaluationResult = speechEvaluationResult;
	}

	/**
	 * @return the speechEvaluationScore
	 */
	public double getSpeechEvaluationScore() {
		return speechEvaluationScore;
	}

	/**
	 * @param speechEvaluationScore the speechEvaluationScore to set
	 */
	public void setSpeechEvaluationScore(double speechEvaluationScore) {
		this.speechEvaluationScore = speechEvaluationScore;
	}

	/**
	 * @return the loaclVoicePath
	 */
	public String getLoaclVoicePath() {
		return loaclVoicePath;
	}

	/**
	 * @param loaclVoicePath the loaclVoicePath to set
	 */
	public void setLoaclVoicePath(String loaclVoicePath) {
		this.loaclVoicePath = loaclVoicePath;
	}

	/**
	 * @return the playOriginalVoiceState
	 */
	public int getPlayOriginalVoiceState() {
		return playOriginalVoiceState;
	}

	/**
	 * @param playOriginalVoiceState the playOriginalVoiceState to set
	 */
	public void setPlayOriginalVoiceState(int playOriginalVoiceState) {
		this.playOriginalVoiceState = playOriginalVoiceState;
	}

	/**
	 * @return the playUserVoiceState
	 */
	public int getPlayUserVoiceState() {
		return playUserVoiceState;
	}

	/**
	 * @param playUserVoiceState the playUserVoiceState to set
	 */
	public void setPlayUserVoiceState(int playUserVoiceState) {
		this.playUserVoiceState = playUserVoiceState;
	}

	/**
	 * @return the english
	 */
	public String getEnglish() {
		return english;
	}

	/**
	 * @param english the english to set
	 */
	public void setEnglish(String english) {
		this.english = english;
	}

	/**
	 * @return the chinese
	 */
	public String getChinese() {
		return chinese;
	}

	/**
	 * @param chinese the chinese to set
	 */
	public void setChinese(String chinese) {
		this.chinese = chinese;
	}

	/**
	 * @return the webVoicePath
	 */
	public String getWebVoicePath() {
		return webVoicePath;
	}

	/**
	 * @param webVoicePath the webVoicePath to set
	 */
	public void setWebVoicePath(String webVoicePath) {
		this.webVoicePath = webVoicePath;
	}
		    
		/**
		 * 构造方法
		 * @param english 英文
		 * @param webVoicePath 网络语音路径
		 * @param loaclVoicePath 本地语音路径
		 */
	    public SpeechValuationBean(String english , String webVoicePath, String loaclVoicePath) {
	        // id, pid, ptitle and chinese keep "" from their initializers.
	        this.english = english;
	        this.loaclVoicePath = loaclVoicePath;
	        this.webVoicePath = webVoicePath;
	    }

	    private SpeechValuationBean() {
	    }



	    //判断本地语音是否可用
	    public boolean canPlayLocalVoice() {
	        // A path alone is not enough: the file must exist and be non-empty, so a zero-byte
	        // recording counts as unavailable.
	        if (!TextUtils.isEmpty(loaclVoicePath)) {
	            File file = new File(loaclVoicePath);
	            if (file.exists() && file.length() > 0) {
	                return true;
	            }
	        }
	        return false;
	    }

		/**
		 * 重置 本地语音状态
		 */
		public void resetSpeechValuation(){
			 // Clears only the user's recording and its result. The texts and webVoicePath stay,
			 // and the file on disk is not deleted.
			 loaclVoicePath = "";
			 playUserVoiceState = 0;
			 playOriginalVoiceState = 0;
			 speechEvaluationResult = "";
			 speechEvaluationScore = -1;
		}
	    
}
