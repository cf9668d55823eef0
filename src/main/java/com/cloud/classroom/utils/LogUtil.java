/*
 * Verbose logging helpers; null messages are logged as the text "null" through String.valueOf.
 */
package com.cloud.classroom.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

	private static final String TAG = "ClassRoom";

	public static void v(String message) {
		Log.v(TAG, String.valueOf(message));
	}

	public static void v(String tag, String message) {
		Log.v(tag, String.valueOf(message));
	}
}
