/*
 * Describes one attachment that can exist as a local file, a web URL or both, and tracks its
 * transfer state and progress. Every constructor gives the instance a fresh random UUID. The
 * setters for the local path and the web URL also move fileState. needtoUpload combines that state
 * with isWebUrl to decide whether the file still has to be sent, and getBrowFileUrl and
 * getFileName both prefer the URL whenever one is set.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.cloud.classroom.utils.CommonUtils;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

/**
 * 单个附件类
 *
 */
public class AttachBean implements Serializable {

    private static final long serialVersionUID = 5217052853464488005L;
    private String fileSdCardPath = "";//SDCard中的路径
    private String url = "";//网路url路径
    private String fileType = "";//音乐，图片，word 等
    /**
     * The starting value -12 is neither 12 nor 13, so a fresh bean counts as needing upload only
     * because it has no URL yet.
     */
    private int fileState = -12;//0为下载，下载中，1完成，2暂停，3失败,12 下载，13上传
    private int fileProgress = -1;//文件百分比
    private String fileIcon = "";//文件的缩略图
    private String uuid = "";//文件的UUid
    private String discription = "";//文件的描述内容

    public AttachBean() {
        // Each instance gets its own id, so a bean rebuilt field by field from another one does
        // not share that bean's UUID.
        uuid = UUID.randomUUID().toString();
    }

    public AttachBean(String sdcarPath, String fileType) {
        this.uuid = UUID.randomUUID().toString();
        this.fileSdCardPath = sdcarPath;
        this.fileType = fileType;
    }

    public AttachBean(String sdcardPath, String url, String fileType,
                      int fileState, String fileDis) {
        super();
        this.uuid = UUID.randomUUID().toString();
        this.fileSdCardPath = sdcardPath;
        this.url = url;
        this.fileType = fileType;
        this.fileState = fileState;
        this.discription = fileDis;
    }

    public String getBrowFileUrl() {
        String fileUrl = "";
        // The URL wins when both are present. For example, with url "" and fileSdCardPath "/a.jpg"
        // this returns "/a.jpg".
        if (!CommonUtils.nullToString(url).equals("")) {
            fileUrl = getFileWebUrl();
        } else {
            fileUrl = getSdCardFileSDPath();
        }
        return fileUrl;
    }

    /**
     * 获取描述内容，如果为空，则使用默认的描述内容
     */
    public String getFileDes() {
        if (TextUtils.isEmpty(discription)) {
            // The default is written back into discription, so this getter changes the bean, and
            // later reads return the default without calling CommonUtils again.
            discription = CommonUtils.getAttachFileDefaultDes();
        }
        return discription;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public String getFileName() {
        return isWebUrl() ? CommonUtils.getUrlContrainFileName(url)
                : CommonUtils.getUrlContrainFileName(fileSdCardPath);
    }

    public int getFileProgress() {
        return fileProgress;
    }

    public String getFileSdCardPath() {
        return fileSdCardPath;
    }

    public int getFileState() {
        return fileState;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileWebUrl() {
        return url;
    }

    public long getSDCardFilePathDate() {
        long dateTime = 0;
        // The normalized path is also assigned back to fileSdCardPath. The result is 0 when the
        // path is empty or the file is absent; otherwise it is the file's last-modified time in
        // milliseconds.
        String sdPaht = fileSdCardPath = CommonUtils.nullToString(fileSdCardPath);
        if (!sdPaht.equals("")) {
            File sdFile = new File(sdPaht);
            if (sdFile != null && sdFile.exists()) {
                dateTime = sdFile.lastModified();
            }
        }
        return dateTime;
    }

    /**
     * 获取本地文件
     */
    public String getSdCardFileSDPath() {
        return fileSdCardPath;
    }

    public String getUUid() {
        return uuid;
    }

    /**
     * 是否url是有url作为链接的
     *
     * @return return true 说明有URL链接
     */
    public boolean isWebUrl() {
        if (!CommonUtils.nullToString(url).equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要上传
     */
    public boolean needtoUpload() {
        if (!isWebUrl() || (fileState == 13)) {
            return true;
        }
        return false;
    }

    public void setFileDes(String fileDes) {
        this.discription = fileDes;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public void setFileProgress(int fileProgress) {
        this.fileProgress = fileProgress;
    }

    public void setFileSdCardPath(String fileSdCardPath) {
        this.fileSdCardPath = fileSdCardPath;
        // Choosing a local file marks the bean as pending upload, state 13, even when it already
        // has a web URL.
        this.fileState = 13;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileWebUrl(String fileWebUrl) {
        this.url = fileWebUrl;
        if (!TextUtils.isEmpty(fileWebUrl)) {
            // A null or empty URL leaves fileState as it was.
            fileState = 12;
        }
    }

    /**
     * Unlike setFileSdCardPath, this changes only the path and leaves fileState, and so
     * needtoUpload, as they were.
     */
    public void setSdCardFilePath(String lastSepetePath) {
        this.fileSdCardPath = lastSepetePath;
    }
}
