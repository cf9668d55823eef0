/*
 * Registers a fake package with a launcher activity in Robolectric's package manager and hands an
 * ACTION_PACKAGE_ADDED broadcast straight to AppInstallReceiver. It then runs the service the
 * receiver starts and waits until the package appears in MobileAppPreferences' app map.
 */
package com.melvoza.pad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.cloud.classroom.pad.service.CheckAppStateService;
import com.cloud.classroom.pad.sharedpreferences.MobileAppPreferences;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** An installed app is noticed and kept in the installed-app list the product screens read. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest {

	@Test
	public void anInstalledAppIsKeptInTheList() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		PackageInfo kousuan = new PackageInfo();
		kousuan.packageName = "com.classroom.kousuan";
		kousuan.versionName = "2.3";
		kousuan.applicationInfo = new ApplicationInfo();
		kousuan.applicationInfo.packageName = kousuan.packageName;
		// installPackage puts the package in the shadow package manager, so queries by package
		// name find it along with versionName "2.3".
		packages.installPackage(kousuan);
		ComponentName main = new ComponentName(kousuan.packageName, "com.classroom.kousuan.MainActivity");
		// The activity gets a MAIN/LAUNCHER intent filter, so it shows up in any query for
		// launchable activities, as an installed app's main screen would.
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);

		// The receiver is called directly on the test thread with a "package:" data URI, the form
		// the system uses for this broadcast.
		new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + kousuan.packageName)));
		// Robolectric records started services but does not run them, so the test runs
		// CheckAppStateService itself.
		Launcher.runStartedService(CheckAppStateService.class);
		// The map is updated asynchronously, so the test polls until it holds the package.
		TestServer.await(() -> MobileAppPreferences.getMobileAppInfoMaps(app).containsKey(kousuan.packageName));
	}
}
