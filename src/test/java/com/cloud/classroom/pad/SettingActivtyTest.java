/*
 * Robolectric tests that reach SettingActivty from Home's Me tab and check its clear-cache and
 * logout buttons. home signs in and passes the splash to reach Home. settingsFrom opens tab 5,
 * taps the title bar's right button and returns the activity Home started next.
 */
package com.cloud.classroom.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The settings opened from the Me page: they clear the cached files and log out to login. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivtyTest {

	private Activity home(String account) {
		SignIn.as(RuntimeEnvironment.getApplication(), account);
		return Launcher.splash(Launcher.launch());
	}

	private Activity settingsFrom(Activity home) {
		home.findViewById(R.id.slidingmenu).findViewWithTag("5").performClick();
		home.findViewById(R.id.mine_title_bar).findViewById(R.id.title_bar_right_layout).performClick();
		Activity settings = Launcher.next(home);
		assertTrue(settings instanceof SettingActivty);
		return settings;
	}

	@Test
	public void theCacheIsCleared() throws Exception {
		Activity home = home("student");
		// A 4096-byte file in the cache folder makes the button read 4.0KB, since 4096 / 1024 =
		// 4.0.
		File cached = new File(ClassRoomApplication.getInstance().getSdFileManager().getLoaclCachePath(), "page.png");
		// Creates the cache folder first, as the file cannot be written into a folder that does
		// not exist.
		cached.getParentFile().mkdirs();
		new FileOutputStream(cached).write(new byte[4096]);
		Button clear = (Button) settingsFrom(home).findViewById(R.id.btn_setting_clearCache);
		assertEquals("清除缓存(4.0KB)", clear.getText().toString());

		clear.performClick();
		// The label is awaited rather than read at once. After clearing it reports no cache files,
		// and the written file is gone.
		TestServer.await(() -> clear.getText().toString().equals("清除缓存(没有缓存文件)"));
		assertFalse(cached.exists());
	}

	@Test
	public void logOutSignsOutToLogin() {
		Activity settings = settingsFrom(home("student2"));
		settings.findViewById(R.id.btn_setting_logout).performClick();
		// Right after the click the stored user id is already empty, the screen is finishing, and
		// LoginActivty is the next started activity.
		assertEquals("", UserAccountManage.getUserModule(settings).getUserId());
		assertTrue(settings.isFinishing());
		assertEquals(LoginActivty.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
