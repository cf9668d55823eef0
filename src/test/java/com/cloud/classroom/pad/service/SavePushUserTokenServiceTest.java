package com.cloud.classroom.pad.service;

import android.app.Application;

import com.cloud.classroom.pad.sharedpreferences.PushUserTokenPreferences;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push channel id stored at binding (before anyone signed in) is sent to the server for the user who signs in. */
@RunWith(RobolectricTestRunner.class)
public class SavePushUserTokenServiceTest {

	@Test
	public void theStoredChannelIdReachesTheServerAtSignIn() {
		Application app = RuntimeEnvironment.getApplication();
		TestServer.start();
		PushUserTokenPreferences.catchUserToken(app, "channel-7f3a");
		SignIn.as(app, "teacher");
		Launcher.runStartedService(SavePushUserTokenService.class);
		TestServer.await(() -> Seed.stored("101", "pushUserToken").equals("channel-7f3a"));
	}
}
