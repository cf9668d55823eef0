// Stand-in for Baidu mobile statistics (an analytics service, not rebuilt): starting it records and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class BaiduStatistics {

	public static void startStatisticsService(Context context) {
	}
}
