package com.cloud.classroom.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** J32/J37: the settings opened from the Me page clear the cached files. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivtyTest {

	@Test
	public void theCacheIsCleared() throws Exception {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		Activity home = Launcher.splash(Launcher.launch());
		File cached = new File(ClassRoomApplication.getInstance().getSdFileManager().getLoaclCachePath(), "page.png");
		cached.getParentFile().mkdirs();
		new FileOutputStream(cached).write(new byte[4096]);

		home.findViewById(R.id.slidingmenu).findViewWithTag("5").performClick();
		home.findViewById(R.id.mine_title_bar).findViewById(R.id.title_bar_right_layout).performClick();
		Activity settings = Launcher.next(home);
		assertTrue(settings instanceof SettingActivty);
		Button clear = (Button) settings.findViewById(R.id.btn_setting_clearCache);
		assertEquals("清除缓存(4.0KB)", clear.getText().toString());

		clear.performClick();
		TestServer.await(() -> clear.getText().toString().equals("清除缓存(没有缓存文件)"));
		assertFalse(cached.exists());
	}
}
