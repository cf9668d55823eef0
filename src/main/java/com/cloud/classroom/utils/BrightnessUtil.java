/*
 * Changes the brightness of a single activity's window and leaves the system-wide setting
 * untouched.
 */
package com.cloud.classroom.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕亮度
 */
public class BrightnessUtil {

	/**
	 * 只改变当前界面的亮度, brightness 为 0 - 255
	 */
	public static void changeActivityBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Maps 0–255 onto the window's 0.0–1.0 range; 128 gives about 0.502.
		lp.screenBrightness = Float.valueOf(brightness) / 255f;
		activity.getWindow().setAttributes(lp);
	}
}
