/*
 * Starts CheckAppStateService whenever a package is added, removed or replaced on the device; any
 * other broadcast action is ignored.
 */
package com.cloud.classroom.pad.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cloud.classroom.pad.service.CheckAppStateService;

public class AppInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			checkAppService(context);
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			checkAppService(context);
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			checkAppService(context);
		}
	}

	/** 开启服务，检查应用状态 */
	private void checkAppService(Context context) {

		// Explicit intent to the service class, carrying no extras.
		Intent it = new Intent(context, CheckAppStateService.class);
		context.startService(it);

	}
}
