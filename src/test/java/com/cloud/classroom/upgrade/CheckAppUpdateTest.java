package com.cloud.classroom.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.cloud.classroom.pad.CalendarActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ui.UpgradeAppDialog;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import classroom.ClassroomServer;

/** The update check: the same version says so; a newer one is downloaded and offered for install; declining a forced one exits the app. */
@RunWith(RobolectricTestRunner.class)
public class CheckAppUpdateTest {
	/**
	 * TestServer.start creates the server only once per JVM, so every test here shares it, along
	 * with any changes made to its rows.
	 */
	private final ClassroomServer server = TestServer.start();
	/**
	 * This is the server's live row, not a copy, so addProperty on it changes what the next update
	 * check receives.
	 */
	private final JsonObject version = server.rows("versions").get(0);

	@Test
	public void sameVersionSaysSoAndAForcedUpgradeCannotBeDeclined() {
		CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		new CheckAppUpdate(screen).startUpdate(CheckAppUpdate.UPDATE_MANUAL);
		// A manual check against the seed version "1.0", which matches the app, ends in an
		// AlertDialog with this message rather than an upgrade offer.
		TestServer.await(() -> "当前版本为最新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals("1.0", PreferenceManager.getDefaultSharedPreferences(screen).getString("upgradeVersion", ""));

		// Setting the version to "1.1" makes the server's version newer than the app's, and
		// forceUpgrade "1" turns the offer into a required upgrade.
		version.addProperty("version", "1.1");
		version.addProperty("forceUpgrade", "1");
		new CheckAppUpdate(screen).startUpdate(CheckAppUpdate.UPDATE_AUTO);
		TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeAppDialog);
		// Cancelling a forced upgrade shows a toast and finishes the screen, as the next two
		// asserts check.
		ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_dialog_cancel).performClick();
		assertEquals("必须更新到新版本后才能继续使用", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anAcceptedUpgradeIsDownloadedAndOffered() {
		CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		version.addProperty("version", "1.1");
		new CheckAppUpdate(screen).startUpdate(CheckAppUpdate.UPDATE_AUTO);
		TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeAppDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_dialog_ok).performClick();

		// Robolectric only records the intent started by the OK button, so the test builds
		// UpgradeActivity from that intent itself.
		Robolectric.buildActivity(UpgradeActivity.class, shadowOf(screen.getApplication()).getNextStartedActivity()).setup();
		Launcher.runStartedService(UpgradeDownLoadService.class);
		Intent[] install = new Intent[1];
		// The one-slot array lets the lambda keep the intent, since getNextStartedActivity
		// consumes it and a second call would return something else.
		TestServer.await(() -> (install[0] = shadowOf(screen.getApplication()).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
	}

	@Test
	public void aNewerVersionWithATwoDigitPartIsOffered() {
		CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		// The installed version is "1.9" and the server offers "1.10". Compared as text, "1.10"
		// sorts before "1.9", but compared part by part 10 > 9, so the dialog must appear.
		shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).versionName = "1.9";
		version.addProperty("version", "1.10");
		new CheckAppUpdate(screen).startUpdate(CheckAppUpdate.UPDATE_AUTO);
		TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeAppDialog);
	}

	@After
	public void restoreSeedVersion() {
		// Because the server outlives each test, this restores the seed values so a later test
		// sees "1.0" and an optional upgrade.
		version.addProperty("version", "1.0");
		version.addProperty("forceUpgrade", "0");
	}
}
