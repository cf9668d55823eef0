/*
 * Lays out the app's folder tree on external storage under a "xueduoduo" root and hands out its
 * paths. The constructor Base64-encodes the user segment, and initFolderParams derives every path
 * from it. These are a per-user folder that holds the cache folders, and a download folder with
 * per-feature subfolders that sits directly under the root, shared by all users. Paths are plain
 * strings: initAppFolder or createFolder must run before the folders exist, and clearFolder
 * empties them, all three only when CommonUtils.getSDCardState() returns "0".
 */
package com.cloud.classroom.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

public class SDFileManager {


    /**
     * Static, so both roots are read once when the class loads and do not follow later storage
     * changes.
     */
    public static String SdCardPath = Environment.getExternalStorageDirectory().toString(); // 外存根目录

    public static String rootPath =Environment.getExternalStorageDirectory()+File.separator+"xueduoduo";// 根目录
    private String encodedUserSegment = ""; // 根目录子目录(用户名)


    private String userRootPath = ""; // 用户根目录
    private String downloadRootPath = ""; // 用户资源目录
    private String appDownloadPath = ""; // 应用程序资源目录
    private String listenPath = ""; // 听力资源目录
    private String microClassPath = ""; // 微课资源目录
    private String ebookPath = ""; // 电子书包资源目录
    private String readingBookPath = ""; // 悦读呗电子书资源目录
    private String homeWorkPath = ""; // 作业资源目录
    private String friendCirclePath = ""; // 好友圈资源目录
    private String notificationPath = ""; // 公告资源目录


    private String localCachePath = ""; // 缓存资源总目录
    private String cacheAudioPath = ""; // 音频缓存资源目录
    private String aiEngineAudioPath = "";
    private String cacheVideoPath = ""; // 视频缓存资源目录
    private String cacheScreenShotPath = ""; // 截屏缓存资源目录
    private String cachePhotoPath = ""; // 图片缓存资源目录

    /**
     * 文件管理类
     *
     * @param encodedUserSegment 文件根目录下一级的子目录名
     */
    public SDFileManager(String encodedUserSegment) {
        // Example: an empty segment leaves userFolder empty, giving userRootPath root + "/" and
        // cache root + "/cache"; "abc" encodes to "YWJj", giving root/YWJj/ and root/YWJj/cache.
        setUserSegment(encodedUserSegment);
        String userFolder = "";
        if (!this.encodedUserSegment.equals("")) { //如果用户文件名不等于空 , 那么用户文件夹就等于用户文件名
            // The trailing separator is required, because initFolderParams appends "cache" to
            // userRootPath without one.
            userFolder = this.encodedUserSegment + File.separator;
        }
        initFolderParams(userFolder);
    }

    /**
     * 开始的时候创建文件夹
     */
    public void initAppFolder() {
        // Returns early otherwise, so no folder is made; when it proceeds it creates the same set
        // of folders as createFolder.
        if (!CommonUtils.getSDCardState().equals("0"))
            return;

        // Parents are listed before children, though mkdirs would create missing parents anyway.
        createSingleFolder(rootPath); // 程序运行顶层目录

        createSingleFolder(userRootPath); // 用户目录

        createSingleFolder(downloadRootPath); // 资源根目录

        createSingleFolder(appDownloadPath); // 应用程序目录

        createSingleFolder(listenPath); // 听力资源目录

        createSingleFolder(microClassPath); // 微课资源目录

        createSingleFolder(ebookPath); // 电子书包资源目录

        createSingleFolder(readingBookPath); // 悦读呗电子书包资源目录

        createSingleFolder(homeWorkPath); // 作业资源目录

        createSingleFolder(friendCirclePath); // 好友圈资源目录

        createSingleFolder(notificationPath); // 公告资源目录

        createSingleFolder(localCachePath); // 缓存根目录

        createSingleFolder(cacheAudioPath); // 缓存音频资源目录

        createSingleFolder(cacheVideoPath); // 缓存视频资源目录

        createSingleFolder(cachePhotoPath); // 缓存图片资源目录

        createSingleFolder(cacheScreenShotPath); // 截屏资源

        createSingleFolder(aiEngineAudioPath); // AI引擎

    }

    /**
     * 设置登录帐号
     *
     * @param userSegment 用户账号
     */
    private void setUserSegment(String userSegment) {
        // TextUtils.isEmpty covers both null and "", so either gives the layout with no user
        // folder.
        if (TextUtils.isEmpty(userSegment)) {
            this.encodedUserSegment = "";
        } else {
            // Encodes the bytes from getBytes in the platform default charset, without line
            // breaks, and the result becomes the folder name.
            String value = new String(Base64.encode(userSegment.getBytes(), Base64.NO_WRAP));
            this.encodedUserSegment = value;
        }
    }

    /**
     * 初始化文件夹目录
     */
    public void initFolderParams(String userFolder) {
        // Public and callable again: each call rewrites every path field, but folders already made
        // on disk stay where they are.
        userRootPath = rootPath + File.separator + userFolder; // 用户文件根目录
        localCachePath = userRootPath + "cache" ;

        // Built from rootPath, not userRootPath, so download paths do not depend on the user
        // segment.
        downloadRootPath = rootPath + File.separator + "download"; // 文件根目录下载目录

        appDownloadPath = downloadRootPath + File.separator + "appLication";// 应用程序
        // 下载目录

        listenPath = downloadRootPath + File.separator + "listen";// 听力资源目录
        // 微课目录
        microClassPath = downloadRootPath + File.separator + "microClass";
        // 电子书包目录
        ebookPath = downloadRootPath + File.separator + "ebook";

        // 悦读呗
        readingBookPath = downloadRootPath + File.separator + "readingBook";
        // 作业目录
        homeWorkPath = downloadRootPath + File.separator + "homeWork";
        // 好友圈目录
        friendCirclePath = downloadRootPath + File.separator + "friendCircle";
        // 公告目录
        notificationPath = downloadRootPath + File.separator + "notification";

        cacheAudioPath = localCachePath + File.separator + "Audio";
        // Nested inside the audio cache folder, so clearing cacheAudioPath already empties it.
        aiEngineAudioPath = cacheAudioPath + File.separator + "engineAudio";
        cacheVideoPath = localCachePath + File.separator + "Video";
        cacheScreenShotPath = localCachePath + File.separator + "ScreenShot";
        cachePhotoPath = localCachePath + File.separator + "Photo";
    }

    /**
     * 软件下载路径
     *
     * @return 返回软件下载路径
     */
    public String getDownLoadAppLicationPath() {
        return appDownloadPath;
    }

    /**
     * 电子书路径
     * @param etbId 子目录名
     * @param fileSuffix 文件后缀名
     * @return 返回电子书路径
     */
    public String getDownLoadEBooKResourcePath(String etbId,String fileSuffix) {
        // Only a suffix ending in ".mp3" gets a subfolder per etbId, created at once. For example,
        // ("42", ".mp3") gives .../download/ebook/42, while ("42", ".pdf") gives
        // .../download/ebook. The check is case-sensitive, and fileSuffix must not be null.
        String ebookFilePathStr = ebookPath;
        if (fileSuffix.endsWith(".mp3")){
            ebookFilePathStr = ebookPath + File.separator + etbId;
            createSingleFolder(ebookFilePathStr);
        }

        return ebookFilePathStr;
    }

    /**
     * 悦读呗电子书路径
     * @param etbId 子目录名
     * @param fileSuffix 文件后缀名
     * @return 返回悦读呗电子书路径
     */
    public String getDownLoadReadIngBookPath(String etbId,String fileSuffix) {
        String readingBookFilePathStr = readingBookPath;
        // Audio and the three image suffixes go to a per-etbId subfolder created on demand; every
        // other suffix stays in the base folder.
        if (fileSuffix.endsWith(".mp3")){
            readingBookFilePathStr = readingBookPath + File.separator+etbId;
            createSingleFolder(readingBookFilePathStr);
        }else if(fileSuffix.endsWith(".png") || fileSuffix.endsWith(".jpg") || fileSuffix.endsWith(".jpeg")){
            readingBookFilePathStr = readingBookPath + File.separator+etbId;
            createSingleFolder(readingBookFilePathStr);
        }

        return readingBookFilePathStr;
    }

    /**
     * 听力资源路径
     *
     * @return 返回听力资源路径
     */
    public String getDownLoadListenResourcePath() {
        return listenPath;
    }

    public String getDownLoadMicroClassResourcePath() {
        return microClassPath;
    }

    public String getDownLoadHomeWrokPath() {
        return homeWorkPath;
    }

    public String getDownLoadFriendCirclePath() {
        return friendCirclePath;
    }

    public String getDownLoadNotificationPath() {
        return notificationPath;
    }


    public String getLoaclCachePath() {
        return localCachePath;
    }

    /**
     * 音频缓存路径
     *
     * @return 返回音频路径
     */
    public String getCacheAudioPath() {
        return cacheAudioPath;
    }

    /**
     * 获取AI引擎音频文件夹
     * @return
     */
    public String getAiEngineAudioPath(){
        return aiEngineAudioPath;
    }

    /**
     * 视频缓存路径
     *
     * @return 返回视频路径
     */
    public String getCacheVideoPath() {
        return cacheVideoPath;
    }

    /**
     * 截屏路径
     * @return
     */
    public String getCacheScreenShotPath(){
        return cacheScreenShotPath;
    }

    /**
     * 照片缓存路径
     *
     * @return 返回照片路径
     */
    public String getCachePicturePath() {
        return cachePhotoPath;
    }


    /**
     * This getter and getDownLoadFilePath both return the same download root, the folder
     * BackupTask writes its classRoom copy under.
     */
    public String getDownLoadPath() {
        return downloadRootPath;
    }

    public String getDownLoadFilePath() {
        return downloadRootPath;
    }


    /**
     * 获取SDCard的总容量和剩余容量
     *
     * @return SDCardInfo
     */
    public static SDFileManager$SDCardInfo getSDCardInfo() {
        String sDCardStatus = Environment.getExternalStorageState();
        boolean sDStatus = sDCardStatus.equals(Environment.MEDIA_MOUNTED);
        // Returns null when storage is not mounted or StatFs rejects the path with
        // IllegalArgumentException, so callers must check for null.
        if (sDStatus) { // 检测sd是否可用
            File pathFile = Environment.getExternalStorageDirectory();
            try {
                // SD卡目录
                android.os.StatFs statfs = new android.os.StatFs(
                        pathFile.getPath());
                //获得Sdcard上block的总数
                long nTotalBlocks = statfs.getBlockCount();
                //获得Sdcard上每个block的大小
                long nBlocSize = statfs.getBlockSize();
                //获取可供程序使用的Block的数量
                long nAvailaBlock = statfs.getAvailableBlocks();
                //获取剩下的所有 Block的数量(包括预留的一般程序无法使用的块)
                long nFreeBlock = statfs.getFreeBlocks();
                SDFileManager$SDCardInfo info = new SDFileManager$SDCardInfo();
                //计算SDCard的总容量大小
                info.total = nTotalBlocks * nBlocSize;
                //计算 SDCard 剩余大小
                info.free = nAvailaBlock * nBlocSize;
                return info;
            } catch (IllegalArgumentException e) {
                LogUtil.v("log", e.toString());
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * 清空文件夹
     */
    public void clearFolder() {
        // Only files are removed, because deleteFolder keeps every directory, so the tree is still
        // usable without calling createFolder again.
        if (CommonUtils.getSDCardState().equals("0")) {
            deleteFolder(appDownloadPath);
            deleteFolder(listenPath);
            deleteFolder(microClassPath);
            deleteFolder(ebookPath);
            deleteFolder(readingBookPath);
            deleteFolder(homeWorkPath);
            deleteFolder(friendCirclePath);
            deleteFolder(notificationPath);
            deleteFolder(cacheAudioPath);
            deleteFolder(cacheVideoPath);
            deleteFolder(cachePhotoPath);
            deleteFolder(cacheScreenShotPath);
            deleteFolder(aiEngineAudioPath);
            LogUtil.v("清空文件夹");
        }
    }

    /**
     * 创建文件夹
     */
    public void createFolder() {
        if (CommonUtils.getSDCardState().equals("0")) {
            createSingleFolder(rootPath);

            createSingleFolder(userRootPath);

            createSingleFolder(downloadRootPath);

            createSingleFolder(appDownloadPath);

            createSingleFolder(listenPath);

            createSingleFolder(microClassPath);

            createSingleFolder(ebookPath);

            createSingleFolder(readingBookPath);

            createSingleFolder(homeWorkPath);

            createSingleFolder(friendCirclePath);

            createSingleFolder(notificationPath);

            createSingleFolder(localCachePath);

            createSingleFolder(cacheAudioPath);

            createSingleFolder(cacheVideoPath);

            createSingleFolder(cachePhotoPath);

            createSingleFolder(cacheScreenShotPath);

            createSingleFolder(aiEngineAudioPath);

        }
    }

    /**
     * 删除文件夹
     */
    public static void deleteFolder(String folderName) {
        // Missing paths, plain files and directories whose listFiles returns null are no-ops. The
        // recursion empties subfolders but never deletes a directory, and delete results are
        // ignored.
        File file = new File(folderName);
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return;
            }
            for (File f : listFiles) {
                if (f.isDirectory()) {
                    deleteFolder(f.getAbsolutePath());
                } else {
                    f.delete();
                }
            }
        }
    }
    /**
     * 创建某个具体文件夹
     */
    public static void createSingleFolder(String path){
        File file = new File(path);
        // An existing path is left alone, and a failed mkdirs is not reported.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

}
