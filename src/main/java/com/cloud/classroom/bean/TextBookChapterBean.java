/*
 * Holds one line of a textbook chapter: its English text, Chinese text, phonetic symbols and the
 * URL of its audio file, plus flags for local presence, evaluation and download state. Audio
 * playback goes through getPlayAudioPath. That method asks getResourceFilePath for a copy in the
 * app's listening-resource download folder. When no such file exists, it falls back to the stored
 * URL.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;

import java.io.File;
import java.io.Serializable;

public class TextBookChapterBean implements Serializable{

    private static final long serialVersionUID = -6286877419053657930L;
    private String id = ""; // ID
    private String pid = ""; // 父ID
    private String texten = ""; // 英文原稿
    private String textch = ""; // 中文翻译
    private String word = ""; // 音标
    /**
     * Only a stored flag, set by the constructor or setLocal. getPlayAudioPath checks the disk
     * itself and never reads it.
     */
    private boolean isLocal = false;//本地是否存在mp3文件
    private String mpUrl = ""; // mp3的地址
    private String pname = "";
    
    private String isEval = "";//是否评测
    
    /**
     * 标记文件的下载状态
     */
    private int downLoadState = 0;
    
    public TextBookChapterBean(String id, String pid, String texten, String textch, 
            String word, boolean isLocal, String mp, String name) {
        this.id = id;
        this.pid = pid;
        this.texten = texten;
        this.textch = textch;
        this.word = word;
        this.isLocal = isLocal;
        this.mpUrl = mp;
        this.pname = name;
    }
    
    public int getDownLoadState() {
        return downLoadState;
    }

    public void setDownLoadState(int downLoadState) {
        this.downLoadState = downLoadState;
    }

    public boolean isLocal() {
        return isLocal;
    }
    
    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
    
    /**
     * 这个获取的是mp文件的类型
     * @return
     */
    public String getType() {
        return getFileSuffix(mpUrl);
    }
    
    /**
     * 获取文件的后缀名（小写）；如果没有后缀名，返回"*&#47;*"
     * @param filePath
     * @return
     */
    private static String getFileSuffix(String filePath){
        int dotPosition = filePath.lastIndexOf('.');
        return dotPosition == -1 ? "*/*" : filePath.substring(dotPosition + 1, filePath.length()).toLowerCase();
    }
    
    public String getIsEval() {
        return isEval;
    }

    public void setIsEval(String isEval) {
        this.isEval = isEval;
    }

    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getPid() {
        return pid;
    }
    
    public void setPid(String pid) {
        this.pid = pid;
    }
    
    public String getTexten() {
        // The three text getters go through CommonUtils.nullToString, while the id, pid, audio URL
        // and name getters return the raw field as stored.
        return CommonUtils.nullToString(texten);
    }
    
    public void setTexten(String texten) {
        this.texten = texten;
    }
    
    public String getTextch() {
        return CommonUtils.nullToString(textch);
    }
    
    public void setTextch(String textch) {
        this.textch = textch;
    }

    public String getWord() {
        return CommonUtils.nullToString(word);
    }

    public void setWord(String word) {
        this.word = word;
    }
    
    public String getMp() {
        return mpUrl;
    }
    
    /**
     * 获取需要播放音频文件的本地路径（如果有的话）
     * @return
     */
    public String getPlayAudioPath() {
        String mp3Url = getResourceFilePath();
        // An empty result means no downloaded copy was found, so the remote URL is returned
        // instead. Callers may therefore receive either a local file path or a URL.
        if(TextUtils.isEmpty(mp3Url)) {
            mp3Url = mpUrl;
        }
        return mp3Url;
    }
    
    /**
     * 获取 mp路径文件的本地路径
     * @return
     */
    private String getResourceFilePath() {
        final SDFileManager mSdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
        // The local name is whatever CommonUtils.getUrlContrainFileName derives from mpUrl. A
        // downloaded file is only found if it was saved under that same name inside
        // getDownLoadListenResourcePath().
        final String fileName = CommonUtils.getUrlContrainFileName(mpUrl);
        String filePath = mSdFileManager.getDownLoadListenResourcePath() + File.separator + fileName;
        File file = new File(filePath);
        if(file != null && file.exists()) {
        } else {
            // A missing file is signalled by the empty string rather than null, which
            // getPlayAudioPath tests with TextUtils.isEmpty.
            filePath = "";
        }
        return filePath;
    }
    
    public void setMp(String mp) {
        this.mpUrl = mp;
    }

    public String getName() {
        return pname;
    }

    public void setName(String name) {
        this.pname = name;
    }

    
}
