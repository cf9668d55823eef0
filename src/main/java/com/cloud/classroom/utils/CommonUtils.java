/*
 * Static helpers used across the app: string and Base64 conversion, toasts and screen sizes,
 * package and device info, date formatting, file paths and sizes, and attachment and topic JSON
 * for requests. Nothing is kept between calls, and each date method builds its own
 * SimpleDateFormat. getAttachBeanList parses an attachment JSON list into AttachBean objects whose
 * type comes from getAttachFileType; the list helpers filter those by type, and
 * getAttachCommitUrls writes the uploaded ones back out as JSON. Download paths join a module
 * folder from SDFileManager with the file name after the URL's last slash.
 */
package com.cloud.classroom.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.cloud.classroom.bean.AppionInfoBean;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.bean.UserModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 公共工具类
 */
public class CommonUtils {

	/**
	 * Full timestamp format read by formatStringPattern and dateDifferent; a date-only string
	 * fails to parse with it and takes their fallback path.
	 */
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	// ------------------------------------------------------------ 字符串

	public static String nullToString(String value) {
		// Unlike the two-argument form, an empty string is returned as it is rather than replaced.
		return value == null ? "" : value;
	}

	/**
	 * 为 null 或空字符串时返回 defaultValue
	 */
	public static String nullToString(String value, String defaultValue) {
		return TextUtils.isEmpty(value) ? defaultValue : value;
	}

	public static String encodebase64(String value) {
		// Encodes the platform-default charset bytes; null is treated as "" and so encodes to "".
		// NO_WRAP keeps the result on one line with no trailing newline.
		return Base64.encodeToString(nullToString(value).getBytes(), Base64.NO_WRAP);
	}

	public static String decodebase64(String value) {
		if (TextUtils.isEmpty(value)) {
			// Empty or null input returns "" without calling the decoder.
			return "";
		}
		try {
			return new String(Base64.decode(value, Base64.NO_WRAP));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static boolean checkEmail(String email) {
		return !TextUtils.isEmpty(email)
				&& Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	// ------------------------------------------------------------ 提示和界面

	public static void showShortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 1dp at
		// density 1.5 gives 1.5 + 0.5 = 2.0, so 2.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getDisplayMetricsWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getDisplayMetricsHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int getStatusBarHeight(Context context) {
		// Looks the height up among the framework's dimen resources; getIdentifier returns 0 when
		// no such resource exists, and the method then returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	/**
	 * 取消还没有结束的任务
	 */
	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		// Finished tasks are left alone; cancel(true) may also interrupt the thread running
		// doInBackground.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	// ------------------------------------------------------------ 应用和设备

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flag 0 asks only for basic package info; a missing package gives null, which both
			// version getters turn into "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 版本号 versionCode
	 */
	public static String getPackageVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	/**
	 * 显示给用户的版本 versionName
	 */
	public static String getPackageShowVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : nullToString(info.versionName);
	}

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 反馈时附带的设备信息
	 */
	public static String collectionPhoneInfo(Context context) {
		// Joined as key:value pairs split by semicolons, e.g.
		// model:<model>;brand:<brand>;android:<release>;sdk:<level>;version:<versionName>.
		return "model:" + Build.MODEL + ";brand:" + Build.BRAND + ";android:"
				+ Build.VERSION.RELEASE + ";sdk:" + Build.VERSION.SDK_INT + ";version:"
				+ getPackageShowVersion(context);
	}

	public static boolean checkAPPExist(Context context, String packageName) {
		// An empty or null name reports not installed without asking the package manager.
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 已安装应用的启动信息, 没有安装或没有启动界面时为 null
	 */
	public static AppionInfoBean getAppionInfoBean(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(packageName);
		// Asks only for launcher activities inside this one package.
		List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		if (infos == null || infos.size() == 0) {
			return null;
		}
		// When an app has several launcher entries, only the first match supplies the label and
		// activity name.
		ResolveInfo ri = infos.get(0);
		AppionInfoBean bean = new AppionInfoBean();
		bean.setAppName(String.valueOf(ri.loadLabel(pm)));
		bean.setAppPackageName(packageName);
		bean.setActivityName(ri.activityInfo.name);
		return bean;
	}

	public static Drawable getApkIcon(String apkPath) {
		// Uses the current application's PackageManager, so no Context has to be passed in.
		PackageManager pm = ActivityThread.currentApplication().getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (info == null) {
			return null;
		}
		ApplicationInfo appInfo = info.applicationInfo;
		// Pointing both source paths at the archive lets loadIcon read resources from the file
		// itself, since the package is not installed.
		appInfo.sourceDir = apkPath;
		appInfo.publicSourceDir = apkPath;
		return appInfo.loadIcon(pm);
	}

	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type makes the system route the file to the package installer.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		// NEW_TASK lets the call work from a Context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ------------------------------------------------------------ 用户

	/**
	 * userCode 以 YPSX 开头的账号
	 */
	public static boolean isYPSXUserType(UserModule userModule) {
		// A null code counts as "" and so is not YPSX; case is ignored, so ypsx01 matches.
		return nullToString(userModule.getUserCode()).toUpperCase(Locale.US).startsWith("YPSX");
	}

	/**
	 * 老师任教的年级和学科, 同一年级和学科只留第一条
	 */
	public static List<TeacherClassInfoBean> repeatTeacherDisciplineList(UserModule userModule) {
		List<TeacherClassInfoBean> list = new ArrayList<TeacherClassInfoBean>();
		List<String> keys = new ArrayList<String>();
		for (TeacherClassInfoBean bean : userModule.getTeacherClassInfo()) {
			// The key joins grade and discipline code with "|", e.g. grade 7 with code EN gives
			// 7|EN; beans keep the order they first appear in.
			String key = bean.getGrade() + "|" + bean.getDisciplineCode();
			if (!keys.contains(key)) {
				keys.add(key);
				list.add(bean);
			}
		}
		return list;
	}

	// ------------------------------------------------------------ 日期和时间

	public static Date getDataFromString(String date, String pattern) {
		try {
			// Any failure, including a null string or a bad pattern, falls back to the current
			// time, so the result is not null.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
		} catch (Exception e) {
			e.printStackTrace();
			return new Date();
		}
	}

	/**
	 * yyyy-MM-dd 格式的日期
	 */
	public static Date stringToDate(String date) {
		return getDataFromString(date, "yyyy-MM-dd");
	}

	/**
	 * 把 yyyy-MM-dd HH:mm:ss 格式的时间改写为 pattern 格式, 无法解析时原样返回
	 */
	public static String formatStringPattern(String time, String pattern) {
		try {
			// The input must carry both date and time; a time of 08:30 with pattern HH:mm comes
			// out as 08:30.
			Date date = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(time);
			return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
		} catch (Exception e) {
			// On failure null becomes "" and any other text is shown unchanged.
			return nullToString(time);
		}
	}

	/**
	 * yyyy-MM-dd 格式的日期是星期几
	 */
	public static String getWeekFromDate(String date) {
		// Index 0 is Sunday because Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7,
		// hence the -1 below.
		String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar calendar = Calendar.getInstance();
		// An unparsable date falls back to the current time inside getDataFromString, so today's
		// weekday is returned.
		calendar.setTime(stringToDate(date));
		return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 与现在相差的时间: 刚刚, n分钟前, n小时前, 昨天, 超过两天时为日期
	 */
	public static String dateDifferent(String time) {
		Date date;
		try {
			date = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(time);
		} catch (Exception e) {
			return nullToString(time);
		}
		// Whole minutes, truncated; a time in the future gives a negative count and so "刚刚".
		// Example: 150 minutes gives 150 / 60 = 2, so 2小时前; 1500 minutes is past 1440 and below
		// 2880, so 昨天.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 48 * 60) {
			return "昨天";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/**
	 * 毫秒数显示为 分:秒, 例如 65000 为 01:05
	 */
	public static String stringFormatterTime(long millis) {
		long seconds = millis / 1000;
		// Minutes do not roll over into hours: 3725000 ms is 3725 s, shown as 62:05.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	// ------------------------------------------------------------ 文件

	/**
	 * "0" 表示存储卡可用, 否则为不可用的原因
	 */
	public static String getSDCardState() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return "0";
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return "存储卡只读";
		}
		// Every other state, such as removed or unmounted, gives this same message.
		return "存储卡不可用";
	}

	public static boolean isFileExist(String filePath) {
		return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
	}

	public static void deleteFile(String filePath) {
		if (isFileExist(filePath)) {
			// The result of delete is ignored; File.delete does not remove a directory that still
			// has contents.
			new File(filePath).delete();
		}
	}

	/**
	 * 清空文件夹：删除其中的所有文件，文件夹留下
	 */
	public static void deleteFolder(String folderPath) {
		SDFileManager.deleteFolder(nullToString(folderPath));
	}

	public static long getFolderSize(String folderPath) {
		long size = 0;
		// listFiles returns null for a missing path or a plain file, so those count as 0;
		// subfolders are summed by recursion.
		File[] files = new File(nullToString(folderPath)).listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.isDirectory() ? getFolderSize(file.getAbsolutePath()) : file.length();
			}
		}
		return size;
	}

	/**
	 * 字节数显示为 B, KB, MB 或 GB
	 */
	public static String convertStorage(long size) {
		// Thresholds are powers of 1024 with one decimal place: 1536 gives 1.5KB, 1023 gives
		// 1023B. The GB bound is a long literal.
		DecimalFormat format = new DecimalFormat("0.0");
		if (size >= 1024L * 1024 * 1024) {
			return format.format(size / (1024f * 1024 * 1024)) + "GB";
		} else if (size >= 1024 * 1024) {
			return format.format(size / (1024f * 1024)) + "MB";
		} else if (size >= 1024) {
			return format.format(size / 1024f) + "KB";
		}
		return size + "B";
	}

	/**
	 * 路径或网址中最后一个 "/" 之后的文件名
	 */
	public static String getUrlContrainFileName(String url) {
		url = nullToString(url);
		// With no slash, lastIndexOf is -1 and the whole string is returned; a trailing slash
		// gives "".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * 文件的扩展名(不含 "."), 没有时为空字符串
	 */
	public static String getExtFromFilename(String fileName) {
		// Only the part after the last slash is searched, so a dot in a folder name is not taken
		// for an extension: a.b/c gives "", x.tar.gz gives gz.
		fileName = getUrlContrainFileName(fileName);
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}

	/**
	 * 各模块的下载目录: appLication, listen, microClass, ebook, readingBook, homeWork,
	 * friendCircle, notification; 下载目录不分用户
	 */
	public static String getLocalCacheFolderPath(String url, String moduleName) {
		SDFileManager sdFileManager = new SDFileManager("");
		Map<String, String> folders = new HashMap<String, String>();
		folders.put("appLication", sdFileManager.getDownLoadAppLicationPath());
		folders.put("listen", sdFileManager.getDownLoadListenResourcePath());
		folders.put("microClass", sdFileManager.getDownLoadMicroClassResourcePath());
		folders.put("homeWork", sdFileManager.getDownLoadHomeWrokPath());
		folders.put("friendCircle", sdFileManager.getDownLoadFriendCirclePath());
		folders.put("notification", sdFileManager.getDownLoadNotificationPath());
		// The ebook and readingBook folders depend on the extension of the url, so the same module
		// can map to different folders for different files.
		String ext = getExtFromFilename(url);
		folders.put("ebook", sdFileManager.getDownLoadEBooKResourcePath("", ext));
		folders.put("readingBook", sdFileManager.getDownLoadReadIngBookPath("", ext));
		String folder = folders.get(moduleName);
		// Unknown or null module names fall back to the general download folder.
		return folder != null ? folder : sdFileManager.getDownLoadPath();
	}

	/**
	 * 网址下载到本机后的文件路径: 模块的下载目录加网址中的文件名; 没有网址就没有文件 ("")
	 */
	public static String getLocalCacheFilePath(String url, String moduleName) {
		// An empty or null url returns "" before any folder lookup; otherwise .../b.pdf under the
		// listen module gives <listen folder>/b.pdf.
		return TextUtils.isEmpty(url) ? "" : getLocalCacheFolderPath(url, moduleName) + File.separator
				+ getUrlContrainFileName(url);
	}

	/**
	 * 网址下载到指定目录 folderPath 后的文件路径
	 */
	public static String getLocalCacheFilePath(String url, String folderPath, String moduleName) {
		// A null url has an empty file name, leaving folderPath followed by a separator.
		return folderPath + File.separator + getUrlContrainFileName(url);
	}

	private static String newCacheFile(String folder, String suffix) {
		// Creates the folder and any missing parents first; the file name is the current time in
		// milliseconds followed by the suffix.
		new File(folder).mkdirs();
		return folder + File.separator + System.currentTimeMillis() + suffix;
	}

	/**
	 * 拍照保存的图片路径
	 */
	public static String getBitmapFilePath() {
		return newCacheFile(new SDFileManager("").getCachePicturePath(), ".jpg");
	}

	/**
	 * 压缩后的图片路径
	 */
	public static String getThumbnailsBitmapFilePath() {
		return newCacheFile(new SDFileManager("").getCachePicturePath(), "_thumbnail.jpg");
	}

	public static String getAudioFileName() {
		// Returns a name only; the caller supplies the folder.
		return System.currentTimeMillis() + ".mp3";
	}

	/**
	 * 录像文件名, 文件放在视频缓存目录
	 */
	public static String getVideoFileName() {
		return System.currentTimeMillis() + ".mp4";
	}

	/**
	 * 口语评测一句话的录音文件名
	 */
	public static String getSpeechEvaluationAudioFileName(String pid, String id) {
		// Example: pid p1 and id 3 give p1_3.wav; the same pair maps to the same name every time.
		return pid + "_" + id + ".wav";
	}

	public static String transformationWavToMp3Name(String wavPath) {
		String name = getUrlContrainFileName(wavPath);
		int dot = name.lastIndexOf('.');
		// Only the file name is kept and its last extension swapped: /a/b/rec.wav gives rec.mp3,
		// and a name without a dot just gains .mp3.
		return (dot < 0 ? name : name.substring(0, dot)) + ".mp3";
	}

	// ------------------------------------------------------------ 附件

	/**
	 * 由文件扩展名得到附件类型: image, sound, video 或 file
	 */
	public static String getAttachFileType(String url) {
		// The extension is lowercased first, so PHOTO.JPG is an image; String.matches tests the
		// whole extension, so jpgx is not.
		String ext = getExtFromFilename(url).toLowerCase(Locale.US);
		if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
			return "image";
		} else if (ext.matches("mp3|wav|amr|aac|m4a|ogg")) {
			return "sound";
		} else if (ext.matches("mp4|3gp|avi|mov|wmv|flv|mkv")) {
			return "video";
		}
		// Anything unlisted, including a name with no extension, is a plain file.
		return "file";
	}

	/**
	 * attachUrl 为附件列表的 JSON, 每次调用都解析出新的附件对象; 为空或无法解析时为空列表
	 */
	public static List<AttachBean> getAttachBeanList(String attachUrl) {
		List<AttachBean> list = new ArrayList<AttachBean>();
		String json = nullToString(attachUrl);
		if (!json.equals("")) {
			List<AttachBean> attachList = null;
			try {
				// Malformed JSON is logged and leaves attachList null, which yields an empty list.
				attachList = new Gson().fromJson(json, new TypeToken<List<AttachBean>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (attachList != null) {
				for (AttachBean attach : attachList) {
					// Each entry is copied into a new AttachBean holding only the URL, the
					// description and a type recomputed from the URL's extension; any type carried
					// in the JSON is replaced.
					AttachBean fileBean = new AttachBean();
					fileBean.setFileWebUrl(attach.getFileWebUrl());
					fileBean.setFileType(getAttachFileType(attach.getFileWebUrl()));
					fileBean.setFileDes(attach.getFileDes());
					list.add(fileBean);
				}
			}
		}
		return list;
	}

	public static String getAttachFileDefaultDes() {
		return "附件";
	}

	public static List<AttachBean> getAttachTypeList(List<AttachBean> attachList, String fileType) {
		// Same result as getAttachBeanTypeList, returned as a List.
		return getAttachBeanTypeList(attachList, fileType);
	}

	public static ArrayList<AttachBean> getAttachBeanTypeList(List<AttachBean> attachList,
			String fileType) {
		ArrayList<AttachBean> list = new ArrayList<AttachBean>();
		for (AttachBean attach : attachList) {
			// The match is exact and case-sensitive, and the original order is kept.
			if (fileType.equals(attach.getFileType())) {
				list.add(attach);
			}
		}
		return list;
	}

	/**
	 * 附件在同类型附件中的位置, 找不到时为 0
	 */
	public static int getAttachBeanIndex(List<AttachBean> attachList, AttachBean attachBean) {
		// Positions count only attachments of the same type as attachBean, matched by UUid, so the
		// second image is 1 even if files come before it; a missing one gives 0, the same as the
		// first.
		List<AttachBean> typeList = getAttachBeanTypeList(attachList, attachBean.getFileType());
		for (int i = 0; i < typeList.size(); i++) {
			if (typeList.get(i).getUUid().equals(attachBean.getUUid())) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 本机图片附件的路径, 交给选图界面作为已选择的图片
	 */
	public static ArrayList<String> getAttachImageFilePath(List<AttachBean> attachList) {
		ArrayList<String> paths = new ArrayList<String>();
		for (AttachBean attach : getAttachBeanTypeList(attachList, "image")) {
			// Image attachments with no local path are left out.
			if (!TextUtils.isEmpty(attach.getFileSdCardPath())) {
				paths.add(attach.getFileSdCardPath());
			}
		}
		return paths;
	}

	/**
	 * 有还没有上传(没有网址)的附件
	 */
	public static boolean hasAttachNotCommit(List<AttachBean> attachList) {
		for (AttachBean attach : attachList) {
			// Stops at the first attachment without a web URL; an empty list gives false.
			if (!attach.isWebUrl()) {
				return true;
			}
		}
		return false;
	}

	private static Map<String, String> toCommitMap(AttachBean attach) {
		Map<String, String> map = new HashMap<String, String>();
		// The key names, spelled as here, are the fields each JSON entry carries.
		map.put("url", attach.getFileWebUrl());
		map.put("fileType", attach.getFileType());
		map.put("discription", attach.getFileDes());
		return map;
	}

	/**
	 * 提交给服务器的附件列表 JSON, 与各 bean 中 attachUrl 的格式相同
	 */
	public static String getAttachCommitUrls(List<AttachBean> attachList) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (AttachBean attach : attachList) {
			// Attachments that have no web URL yet are left out; with none left the result is ""
			// rather than an empty JSON array.
			if (attach.isWebUrl()) {
				list.add(toCommitMap(attach));
			}
		}
		return list.size() == 0 ? "" : new Gson().toJson(list);
	}

	/**
	 * 图片附件的小图网址
	 */
	public static String urlToSmallIcon(AttachBean attachBean) {
		String icon = attachBean.getFileIcon();
		// Falls back to the browse URL when no separate icon URL is set.
		return TextUtils.isEmpty(icon) ? attachBean.getBrowFileUrl() : icon;
	}

	/**
	 * 用本机能打开该类型文件的应用打开已下载的附件
	 */
	public static void openAttachBean(Context context, AttachBean attachBean) {
		String path = attachBean.getSdCardFileSDPath();
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				getExtFromFilename(path).toLowerCase(Locale.US));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), mime == null ? "*/*" : mime);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			showShortToast(context, "没有可以打开该文件的应用");
		}
	}

	// ------------------------------------------------------------ 题目

	/**
	 * 题目的提交内容: 题目和各选项的 JSON, 没有题目内容时为空字符串;
	 * withAnswer 时每个选项带 optionState (1 正确, 0 错误)
	 */
	private static String getTopicCommitJson(TopicBean topicBean, String surveyId, boolean withAnswer) {
		if (TextUtils.isEmpty(topicBean.getContent())) {
			// Empty content returns "" before any option is read.
			return "";
		}
		// HashMap keeps no key order, so fields may appear in any order in the JSON.
		Map<String, Object> topic = new HashMap<String, Object>();
		topic.put("id", topicBean.getId());
		topic.put("surveyId", surveyId);
		topic.put("content", topicBean.getContent());
		topic.put("selectionNumber", topicBean.getSelectionNumber());
		List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
		// Options keep the order of the topic's option list.
		for (TopicBean.TopicOptionBean option : topicBean.getTopicOptionList()) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", option.getId());
			item.put("content", option.getContent());
			if (withAnswer) {
				item.put("optionState", option.getOptionState());
			}
			options.add(item);
		}
		topic.put("optionList", options);
		return new Gson().toJson(topic);
	}

	/**
	 * 作业(客观题)题目的提交内容, 选项带正确与否
	 */
	public static String getHomeWrokTopicCommitUrls(TopicBean topicBean, String surveyId) {
		return getTopicCommitJson(topicBean, surveyId, true);
	}

	/**
	 * 问卷题目的提交内容
	 */
	public static String getSurveyTopicCommitUrls(TopicBean topicBean) {
		// Survey topics use the surveyId stored in the bean and leave optionState out.
		return getTopicCommitJson(topicBean, topicBean.getSurveyId(), false);
	}
}
