/*
 * Keeps one push-binding flag in a private preferences file. hasBind reads false until setBind has
 * stored a value, and setBind writes it synchronously with commit.
 */
package com.melvoza.pad;

import android.content.Context;

/**
 * 记录设备是否已绑定推送服务
 */
public class PushMessageReceieverUtils {

	private static final String Name = "PushMessageReceieverUtils";
	private static final String Bind = "bind";

	public static boolean hasBind(Context context) {
		return context.getSharedPreferences(Name, Context.MODE_PRIVATE).getBoolean(Bind, false);
	}

	public static void setBind(Context context, boolean bind) {
		context.getSharedPreferences(Name, Context.MODE_PRIVATE).edit().putBoolean(Bind, bind).commit();
	}
}
