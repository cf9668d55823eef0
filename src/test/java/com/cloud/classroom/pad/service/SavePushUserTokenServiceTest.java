package com.cloud.classroom.pad.service;

import android.app.Application;
import android.content.Intent;

import com.cloud.classroom.pad.sharedpreferences.PushUserTokenPreferences;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import classroom.ClassroomServer;

/** The push channel id stored at binding is sent to the server for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class SavePushUserTokenServiceTest {

	@Test
	public void theStoredChannelIdReachesTheServer() {
		Application app = RuntimeEnvironment.getApplication();
		ClassroomServer server = TestServer.start();
		SignIn.as(app, "teacher");
		PushUserTokenPreferences.catchUserToken(app, "channel-7f3a");
		Robolectric.buildService(SavePushUserTokenService.class, new Intent(app, SavePushUserTokenService.class)).create().startCommand(0, 1);
		TestServer.await(() -> {
			for (JsonObject user : server.rows("users")) {
				if (user.get("userId").getAsString().equals("101") && user.has("pushUserToken")) {
					return user.get("pushUserToken").getAsString().equals("channel-7f3a");
				}
			}
			return false;
		});
	}
}
