/*
 * Opens a local file in the screen matched to its extension or category: PDF reader, text reader,
 * image browser, audio player or video player. Apk files go to the installer and everything else
 * to CommonUtils.openAttachBean. viewFile first checks that the file exists and shows a toast
 * otherwise.
 */
package com.cloud.classroom.util.fileutil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.PlayAudioActivity;
import com.cloud.classroom.pad.PlayVideoActivity;
import com.cloud.classroom.pad.ReadTextActivity;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 按文件类型用应用中对应的界面打开本地文件：PDF、文本、图片、音频、视频，安装包安装，其余交给系统
 */
public class IntentBuilder {

	/**
	 * 文件的扩展名（小写，不含“.”）
	 */
	public static String getFileSuffix(String fileUrl) {
		// A null URL becomes an empty string before the extension is taken.
		return CommonUtils.getExtFromFilename(CommonUtils.nullToString(fileUrl)).toLowerCase(Locale.US);
	}

	/**
	 * @param fileId 文件所属产品或资料的主键（书签、播放进度按它保存）
	 * @param isProductFile fileId是产品主键时为true
	 */
	public static void viewFile(Context context, String filePath, String fileName, String fileId, boolean isProductFile) {
		if (!CommonUtils.isFileExist(filePath)) {
			CommonUtils.showShortToast(context, "文件不存在");
			return;
		}
		String suffix = getFileSuffix(filePath);
		String category = FileCategoryHelper.getCategoryFromPath(filePath).name();
		// The id is forwarded only for product files; other files get an empty id.
		String id = isProductFile ? CommonUtils.nullToString(fileId) : "";
		Bundle bundle = new Bundle();
		Intent intent;
		// PDF and text are tested by suffix before any category test. Both are in the Doc
		// category, which has no branch of its own and would fall through to the generic opener.
		if (suffix.equals("pdf")) {
			intent = new Intent(context, MuPDFActivity.class);
			bundle.putString(MuPDFActivity.FilePath, filePath);
			bundle.putString(MuPDFActivity.BookName, fileName);
			bundle.putString(MuPDFActivity.FileId, id);
		} else if (suffix.equals("txt")) {
			intent = new Intent(context, ReadTextActivity.class);
			bundle.putString(ReadTextActivity.FilePath, filePath);
			bundle.putString(ReadTextActivity.BookName, fileName);
			bundle.putString(ReadTextActivity.FileId, id);
		} else if (category.equals("Picture")) {
			intent = new Intent(context, BrowseImageFileActivity.class);
			ArrayList<AttachBean> images = new ArrayList<AttachBean>();
			images.add(new AttachBean(filePath, "image"));
			bundle.putSerializable(BrowseImageFileActivity.filePathList, images);
		} else if (category.equals("Music")) {
			intent = new Intent(context, PlayAudioActivity.class);
			bundle.putString(PlayAudioActivity.AudioPath, filePath);
			bundle.putString(PlayAudioActivity.AudioFileDes, fileName);
		} else if (category.equals("Video")) {
			intent = new Intent(context, PlayVideoActivity.class);
			bundle.putString(PlayVideoActivity.VideoPath, filePath);
			bundle.putString(PlayVideoActivity.Title, fileName);
			bundle.putString(PlayVideoActivity.ProductId, id);
		} else if (suffix.equals("apk")) {
			// Apk files are handed to the installer and return early without building an Intent.
			CommonUtils.installApk(context, filePath);
			return;
		} else {
			CommonUtils.openAttachBean(context, new AttachBean(filePath, ""));
			return;
		}
		intent.putExtras(bundle);
		// Starting an activity from a non-Activity context, such as a service or the application,
		// requires NEW_TASK.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
