/*
 * Maps a file path to a FileCategory by its lowercase extension. It checks picture, music, video,
 * document, apk and archive lists in that order and falls back to Other. getCategoryFromPath never
 * returns All.
 */
package com.cloud.classroom.util.fileutil;

import com.cloud.classroom.utils.CommonUtils;

import java.util.Locale;

/**
 * 按扩展名给文件分类
 */
public class FileCategoryHelper {

	public enum FileCategory {
		All(0), Picture(1), Music(2), Video(3), Doc(4), Apk(5), Zip(6), Other(7);

		/**
		 * Numeric code of the category, 0 to 7 in declaration order.
		 */
		private final int value;

		FileCategory(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static FileCategory getCategoryFromPath(String path) {
		// Locale.US keeps lowercasing the same on every device locale. For example, "Notes.PDF"
		// gives "pdf", which then maps to Doc.
		String ext = CommonUtils.getExtFromFilename(path).toLowerCase(Locale.US);
		// String.matches must match the whole extension, so "jpg" is a Picture but "jpgx" is not.
		if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
			return FileCategory.Picture;
		} else if (ext.matches("mp3|wav|amr|aac|m4a|ogg|wma")) {
			return FileCategory.Music;
		} else if (ext.matches("mp4|3gp|avi|mov|wmv|flv|mkv|rmvb")) {
			return FileCategory.Video;
		} else if (ext.matches("doc|docx|xls|xlsx|ppt|pptx|pdf|txt")) {
			return FileCategory.Doc;
		} else if (ext.equals("apk")) {
			return FileCategory.Apk;
		} else if (ext.matches("zip|rar|7z")) {
			return FileCategory.Zip;
		}
		return FileCategory.Other;
	}
}
