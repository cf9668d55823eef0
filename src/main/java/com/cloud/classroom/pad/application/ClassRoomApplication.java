/*
 * Application object that stores itself as a static instance in onCreate. It then loads the user,
 * creates a file manager keyed by that user's id, creates the download and upload listeners and
 * initialises the image loader. It holds state shared by the screens: a clipboard attachment, a
 * data URI, the download and upload job lists, and the activity stack that BaseActivity pushes on
 * create and pops on destroy.
 */
package com.cloud.classroom.pad.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.upload.UpLoadFileJob;
import com.cloud.classroom.upload.UpLoadFileJobListener;
import com.cloud.classroom.upload.UpLoadFileService;
import com.cloud.classroom.utils.SDFileManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import unnamed.DownloadServiceListener;
import unnamed.UpLoadFileServiceListener;

/**
 * 程序入口：全局实例、文件管理、剪贴板、下载上传队列、Activity堆栈
 */
public class ClassRoomApplication extends Application {

	/**
	 * Null until onCreate runs; every static helper in this package relies on it being set.
	 */
	private static ClassRoomApplication instance;

	private SDFileManager sdFileManager;
	private Uri dataStringUri;
	private AttachBean clickBoard;
	private UserModule userModule;
	private DownLoadListener downloadInterface;
	private UpLoadFileJobListener upLoadFileInterface;
	/**
	 * The getters and static accessors return these lists themselves, so every caller shares and
	 * can change the same list.
	 */
	private ArrayList<DownloadJob> queuedDownloads = new ArrayList<DownloadJob>();
	private ArrayList<DownloadJob> completedDownloads = new ArrayList<DownloadJob>();
	private ArrayList<UpLoadFileJob> queuedUploads = new ArrayList<UpLoadFileJob>();
	private ArrayList<UpLoadFileJob> completedUploads = new ArrayList<UpLoadFileJob>();
	/**
	 * Kept in creation order, so the last element is the most recently created activity still
	 * alive.
	 */
	private ArrayList<Activity> activityStack = new ArrayList<Activity>();

	public static ClassRoomApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		userModule = UserAccountManage.getUserModule(this);
		// The file manager is keyed by the user id read at startup; setSdFileManager can swap it
		// later.
		sdFileManager = new SDFileManager(userModule.getUserId());
		downloadInterface = new DownloadServiceListener(this, null);
		upLoadFileInterface = new UpLoadFileServiceListener(this, null);
		// Must run before any ImageLoader request, such as those made by ViewPageImageAdapter.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public SDFileManager getSdFileManager() {
		return sdFileManager;
	}

	public void setSdFileManager(SDFileManager sdFileManager) {
		this.sdFileManager = sdFileManager;
	}

	public Uri getDataStringUri() {
		return dataStringUri;
	}

	public void setDataStringUri(Uri dataStringUri) {
		this.dataStringUri = dataStringUri;
	}

	public AttachBean getClickBoard() {
		return clickBoard;
	}

	public void setClickBoard(AttachBean clickBoard) {
		this.clickBoard = clickBoard;
	}

	public Typeface getTypeFace() {
		return Typeface.DEFAULT;
	}

	public UserModule getUserModule() {
		return userModule;
	}

	public void setUserModule(UserModule userModule) {
		this.userModule = userModule;
	}

	public DownLoadListener getDownloadInterface() {
		return downloadInterface;
	}

	public UpLoadFileJobListener getUpLoadFileInterface() {
		return upLoadFileInterface;
	}

	public ArrayList<DownloadJob> getQueuedDownloads() {
		return queuedDownloads;
	}

	public ArrayList<DownloadJob> getCompletedDownloads() {
		return completedDownloads;
	}

	public static ArrayList<DownloadJob> queuedDownloadsOf(ClassRoomApplication application) {
		return application.queuedDownloads;
	}

	public static ArrayList<DownloadJob> completedDownloadsOf(ClassRoomApplication application) {
		return application.completedDownloads;
	}

	public static ArrayList<UpLoadFileJob> queuedUploadsOf(ClassRoomApplication application) {
		return application.queuedUploads;
	}

	public static ArrayList<UpLoadFileJob> completedUploadsOf(ClassRoomApplication application) {
		return application.completedUploads;
	}

	/**
	 * 下载堆栈里是否已有该地址的任务，没有返回null
	 */
	public DownloadJob checkDownloadJobStack(String downloadUrl) {
		// A linear scan over all jobs that returns the first exact URL match. Each job's URL must
		// be non-null, since equals is called on it.
		ArrayList<DownloadJob> allDownloads = downloadInterface.getAllDownloads();
		for (DownloadJob job : allDownloads) {
			if (job.getDownLoadFileUrl().equals(downloadUrl)) {
				return job;
			}
		}
		return null;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void popActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 当前界面之前打开的界面类名，没有时为""
	 */
	public String getLastActivityName() {
		// For a stack of [A, B, C] this returns "B"; with fewer than two activities it returns "".
		if (activityStack.size() < 2) {
			return "";
		}
		return activityStack.get(activityStack.size() - 2).getClass().getSimpleName();
	}

	/**
	 * 关闭除指定类之外的全部界面
	 */
	public void popAllActivityExceptOne(Class<?> cls) {
		// Iterates over a copy, so removals made when finished activities pop themselves cannot
		// disturb the loop. The class match is exact, so subclasses of cls are finished too.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}

	/**
	 * 退出程序：关闭全部界面，停止下载上传服务
	 */
	public void exitApp(Context context, boolean stopServices) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		// When stopServices is false, the download and upload services keep running after every
		// activity closes.
		if (stopServices) {
			context.stopService(new Intent(context, DownLoadService.class));
			context.stopService(new Intent(context, UpLoadFileService.class));
		}
	}
}
