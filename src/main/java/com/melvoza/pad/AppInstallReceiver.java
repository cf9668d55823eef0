/*
 * Starts CheckAppStateService whenever the system reports that a package was added, removed or
 * replaced; broadcasts with any other action are ignored.
 */
package com.melvoza.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cloud.classroom.pad.service.CheckAppStateService;

public class AppInstallReceiver extends BroadcastReceiver {
	private void startStateService(Context context) {
		Intent checkAppStateIntent = new Intent(context,
				CheckAppStateService.class);
		context.startService(checkAppStateIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The first check uses the literal action string and the other two use Intent constants,
		// but all three branches do the same thing.
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			startStateService(context);
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			startStateService(context);
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			startStateService(context);
		}
	}
}
