/*
 * Chooses a drawable for a file from its category. Pictures, music, video and documents get their
 * own icon; every other category gets the default.
 */
package com.cloud.classroom.util.fileutil;

import com.melvoza.pad.R;

/**
 * 文件类型的图标
 */
public class FileIconHelper {

	/**
	 * extension 可以是扩展名, 也可以是文件路径或网址
	 */
	public static int getFileIcon(String extension) {
		// A null argument is treated as empty.
		String path = extension == null ? "" : extension;
		// A bare extension such as "pdf" has no dot, so it becomes ".pdf" and is read as a file
		// name with that extension. Paths and URLs already contain a dot and pass through
		// unchanged.
		if (path.indexOf('.') < 0) {
			path = "." + path;
		}
		switch (FileCategoryHelper.getCategoryFromPath(path)) {
		case Picture:
			return R.drawable.jpg;
		case Music:
			return R.drawable.mp3;
		case Video:
			return R.drawable.materiallibrary_type_video_unchecked;
		case Doc:
			return R.drawable.materiallibrary_type_doc_unchecked;
		// Apk, Zip, Other and All share the default attachment icon.
		default:
			return R.drawable.home_work_attachment_default_ico;
		}
	}
}
