// Stand-in for the Unisound oral-evaluation SDK's log: hands each line to android.util.Log.
package com.unisound.edu.oraleval.sdk.sep15.utils;

import android.util.Log;

public class LogBuffer {
	public static final LogBuffer ONE = new LogBuffer();

	public void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
