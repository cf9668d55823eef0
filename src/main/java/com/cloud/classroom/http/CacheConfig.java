/*
 * Holds the app cache directory's absolute path, empty until initCacheConfig runs with a Context.
 */
package com.cloud.classroom.http;

import android.content.Context;

/**
 * 网络数据的缓存目录
 */
public class CacheConfig {

	private static String cachePath = "";

	public static void initCacheConfig(Context context) {
		cachePath = context.getCacheDir().getAbsolutePath();
	}

	public static String getCachePath() {
		return cachePath;
	}
}
