/*
 * Signs in as the student, starts the usage monitor service with an "open" action extra, and waits
 * until the server's app-use rows grow. It then checks the newest row for the user id, the app's
 * package name and the action.
 */
package com.cloud.classroom.pad.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import classroom.ClassroomServer;

/** A usage report reaches the server with the user, the app's package and the action. */
@RunWith(RobolectricTestRunner.class)
public class AppUseMonitorServiceTest {

	@Test
	public void usageIsReported() {
		Application app = RuntimeEnvironment.getApplication();
		ClassroomServer server = TestServer.start();
		SignIn.as(app, "student");
		// The count is taken before the service starts, so the wait only passes on a newly added
		// row.
		int before = server.rows("appUses").size();
		Intent report = new Intent(app, AppUseMonitorService.class).putExtra(AppUseMonitorService.Action, "open");
		Robolectric.buildService(AppUseMonitorService.class, report).create().startCommand(0, 1);
		TestServer.await(() -> server.rows("appUses").size() > before);
		List<JsonObject> uses = server.rows("appUses");
		// The last row is the one this report added.
		JsonObject use = uses.get(uses.size() - 1);
		assertEquals("102", use.get("userId").getAsString());
		assertEquals("com.melvoza.pad", use.get("packageName").getAsString());
		assertEquals("open", use.get("action").getAsString());
	}
}
