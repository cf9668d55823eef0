/*
 * Starts the camera, gallery picker, video recorder, audio recorder and image compressor as
 * activities for result, and routes what they return to listener callbacks. Each launcher casts
 * the Context to Activity and uses its own request code. The host Activity must pass its
 * onActivityResult calls to this object's onActivityResult, which switches on that code. Photos
 * can detour through CompressImageActivity: when the matching flag is on and the file is at least
 * CompressFileSize_MAX bytes, compressImage starts with code 5 and an origin type, and the
 * listener is called only when that second result returns.
 */
package com.cloud.classroom.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.CompressImageActivity;
import com.cloud.classroom.pad.FileSelectorExplorerActivity;
import com.cloud.classroom.pad.RecordAudioActivity;
import com.cloud.classroom.pad.RecordVideoActivity;
import com.cloud.classroom.util.fileutil.FileCategoryHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.RichMediaPhotoDialogListener;

/**
 * 富媒体工具类
 *
 */
public class RichMediaToolsUtils {

    /**
     * Must be an Activity, since every launcher casts it to call startActivityForResult.
     */
    private Context context;

    /**
     * Set by cameraTakePhoto before the camera starts and read when its result arrives; the static
     * accessors let code outside read or replace it.
     */
    private String photoPath = "";

    /**
     * 550 × 1024 = 563,200 bytes; the checks use >=, so a file of exactly this size is compressed
     * too.
     */
    public static final long CompressFileSize_MAX = 550 * 1024;

    /**
     * Both flags start false, so no image is compressed until compressGetPhotoImage or
     * compressTakePhotoImage turns them on.
     */
    private boolean compressGetPhotoFlag = false;//是否启动图库压缩图片功能标志
    private boolean compressTakePhotoFlag = false;//是否启动拍照压缩图片功能标志

    //照相请求REQUEST_CODE（封装成公共工具类）
    private final int takePhotoRequestCode = 1;
    /**
     * These codes, 1 to 4, and the literal 5 used by compressImage must stay distinct, because
     * onActivityResult tells the results apart only by them; being final int constants lets them
     * serve as case labels.
     */
    private final int getPhotoRequestCode = 2;
    private final int recordVideoRequestCode = 3;
    private final int recordAudioRequestCode = 4;

    /**
     * 选择拍照，从相册中取图片监听
     */
    @SuppressWarnings("deprecation")
    public  void cameraPhoto(final int selectCount, final ArrayList<String> filePathList){
        String[] dataSource = { "拍照", "从相册中选取" };
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(context).setTitle("图像选择");
        // Picking an item is handled by RichMediaPhotoDialogListener, which is given this helper,
        // the selection limit and the already chosen paths.
        pictureDialog.setItems(dataSource, new RichMediaPhotoDialogListener(this, selectCount, filePathList));
        pictureDialog.create().show();

    }

    /**
     * 摄像监听
     */
    public void cameraShooting(){
        Intent cameraIntent = new Intent(context, RecordVideoActivity.class);
        ((Activity) context).startActivityForResult(cameraIntent, recordVideoRequestCode);
    }

    public void cameraTakePhoto(){
        // The path is stored before the camera starts, so onActivityResult knows where the picture
        // was written.
        photoPath = CommonUtils.getBitmapFilePath();
        takephoto(photoPath);// 调用系统相机拍照
    }

    /**
     * 启动从图库中获取图片压缩功能
     * @param compressFlag
     */
    public void compressGetPhotoImage(boolean compressFlag){
        this.compressGetPhotoFlag = compressFlag;
    }

    /**
     * 压缩图片
     * @param compressFilePath
     * @param CompressOriginType(压缩文件来源类型：1描述拍照；2 图库)
     */
    public void compressImage(String compressFilePath,int CompressOriginType){
        // The origin type, 1 for camera and 2 for gallery, is sent in and read back from the
        // result in case 5 to pick which listener gets the compressed path.
        Intent intent = new Intent(context, CompressImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("CompressFilePath", compressFilePath);
        bundle.putInt("CompressOriginType", CompressOriginType);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 5);
    }

    /**
     * 启动拍照压缩功能
     * @param compressFlag
     */
    public void compressTakePhotoImage(boolean compressFlag){
        this.compressTakePhotoFlag = compressFlag;
    }

    /**
     * 从图库中选取图片（参数为最大选择个数，已选择文件路径列表）
     */
    public void getphoto(int selectCount, ArrayList<String> filePathList) {
        Intent intent = new Intent(context, FileSelectorExplorerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "图库");
        bundle.putInt("FileCategoryType", FileCategoryHelper.FileCategory.Picture.getValue());
        // LimitNumber caps how many pictures may be picked, and FilePathList passes those already
        // chosen.
        bundle.putInt("LimitNumber", selectCount);
        bundle.putStringArrayList("FilePathList", filePathList);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, getPhotoRequestCode);
    }

    private RichMediaToolsUtils.OnTakePhotoListener takePhotoListener;

    public void setOnTakePhotoListener(RichMediaToolsUtils.OnTakePhotoListener listener){
        this.takePhotoListener = listener;
    }


    private RichMediaToolsUtils.OnGetPhotoListener getPhotoListener;

    public void setOnGetPhotoListener(RichMediaToolsUtils.OnGetPhotoListener listener){
        this.getPhotoListener = listener;
    }

    private RichMediaToolsUtils.OnRecordVideoListener recordVideoListener;

    public void setOnRecordVideoListener(RichMediaToolsUtils.OnRecordVideoListener listener){
        this.recordVideoListener = listener;
    }

    private RichMediaToolsUtils.OnRecordAudioListener recordAudioListener;

    public void setOnRecordAudioListener(RichMediaToolsUtils.OnRecordAudioListener listener){
        this.recordAudioListener = listener;
    }

    public RichMediaToolsUtils(Context context) {
        super();
        this.context = context;
    }

    /**
     * 拍照
     */
    public void takephoto(String uri) {
        // Nothing is started when external storage is not mounted, so no result and no callback
        // follow; an exception while starting the camera is only printed.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the picture to this file, which is why the
                // result handler uses photoPath rather than the returned Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(uri)));
                ((Activity) context).startActivityForResult(intent, takePhotoRequestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 录音
     */
    public void recordAudio(int audioRecordMaxTime){
        Intent cameraIntent = new Intent(context, RecordAudioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("RecordAudioMaxTime", audioRecordMaxTime);
        cameraIntent.putExtras(bundle);
        ((Activity) context).startActivityForResult(cameraIntent, recordAudioRequestCode);
    }
    /**
     * 录音
     *
     * @param audioRecordMaxTime 最长录音时间
     * @param audioRecordFormType 录音用途类型
     */
    public void recordAudio(int audioRecordMaxTime,int audioRecordFormType, List<AttachBean> attachBeans,String isShowText){
        Intent cameraIntent = new Intent(context, RecordAudioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("RecordAudioMaxTime", audioRecordMaxTime);
        bundle.putInt("AudioRecordFormType", audioRecordFormType);
        bundle.putString("text",isShowText);
        // Copies into an ArrayList because putSerializable needs a Serializable value, and the
        // List parameter type does not guarantee one.
        ArrayList<AttachBean> attachBeansForWarp = new ArrayList<AttachBean>();
        attachBeansForWarp.addAll(attachBeans);
        bundle.putSerializable("AttachBeanList", attachBeansForWarp);
        cameraIntent.putExtras(bundle);
        ((Activity) context).startActivityForResult(cameraIntent, recordAudioRequestCode);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without calling any listener.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case takePhotoRequestCode: {
                    // Example: a 600 KB photo is 614,400 bytes, which is at least 563,200. With
                    // the flag on it goes to compressImage, and takePhotoListener is called later
                    // from case 5 with the compressed path. With the flag off the path is passed
                    // on at once.
                    if(compressTakePhotoFlag && fileLength(photoPath) >= CompressFileSize_MAX){
                        compressImage(photoPath, 1);
                    }
                    else {
                        if(takePhotoListener != null)
                            takePhotoListener.onPhotoPath(photoPath);
                    }
                    break;
                }
                case getPhotoRequestCode: {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            ArrayList<String> filePathList = bundle.getStringArrayList("result");
                            // Compression is tried only for a single picked file, and the break
                            // inside skips the listener here. A smaller file or a selection of
                            // several files is passed on unchanged.
                            if(filePathList.size() == 1 && compressGetPhotoFlag){
                                String compressFilePath = filePathList.get(0);
                                if(fileLength(compressFilePath) >= CompressFileSize_MAX){
                                    compressImage(compressFilePath,2);
                                    break;
                                }
                            }
                            if(getPhotoListener != null)
                                getPhotoListener.onPhoto(filePathList);
                        }
                    }
                    break;
                }
                case recordVideoRequestCode:{
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            String recordVideoPath = bundle.getString("VideoPath");
                            if(recordVideoListener != null)
                                recordVideoListener.onRecordVideo(recordVideoPath);
                        }
                    }
                    break;
                }
                case recordAudioRequestCode:{
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            String recordAudioPath = bundle.getString("AudioPath");
                            if(recordAudioListener != null)
                                recordAudioListener.onRecordAudio(recordAudioPath);
                        }
                    }
                    break;
                }
                case 5:{//压缩图片控件图片
                    if(data != null){
                        Bundle bundle = data.getExtras();
                        if(bundle != null){
                            String filePath = bundle.getString("CompressFilePath");
                            int originType = bundle.getInt("CompressOriginType");
                            // Origin types other than 1 and 2 call no listener; type 2 wraps the
                            // single path in a new list to match OnGetPhotoListener.
                            if(originType == 1){
                                if(takePhotoListener != null)
                                    takePhotoListener.onPhotoPath(filePath);
                            }else if(originType == 2){
                                if(getPhotoListener != null){
                                    ArrayList<String> filePathList = new ArrayList<String>();
                                    filePathList.add(filePath);
                                    getPhotoListener.onPhoto(filePathList);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
    }


    /**
     * File.length returns 0 for a path that does not exist, so a missing file never reaches the
     * compression threshold.
     */
    private long fileLength(String filePath){
        //获取文件大小
        final File file = new File(filePath);
        long fileSize = file.length();
        return fileSize;
    }

    public static String getPhotoPath(RichMediaToolsUtils richMediaToolsUtils) {
        return richMediaToolsUtils.photoPath;
    }

    public static void setPhotoPath(RichMediaToolsUtils richMediaToolsUtils,String photoPath) {
        richMediaToolsUtils.photoPath = photoPath;
    }

    /**
     * Each listener is optional; when one is unset, the matching result is simply ignored.
     */
    public interface OnTakePhotoListener {
        void onPhotoPath(String path);
    }

    public interface OnGetPhotoListener {
        void onPhoto(ArrayList<String> filePathList);
    }

    public interface OnRecordVideoListener {
        void onRecordVideo(String path);
    }

    public interface OnRecordAudioListener {
        void onRecordAudio(String path);
    }

}
