package com.cloud.classroom.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cloud.classroom.http.GetWebData;

import java.util.concurrent.TimeUnit;

import classroom.ClassroomServer;

/**
 * Shared test support.
 * <ul>
 * <li>{@link #start()} starts the stand-in classroom server (stubs/server) once per test JVM on a
 * free port of this machine and points the app at it (system property classroom.server, which
 * GetWebData reads, and GetWebData.ApplicationHttpHostHeader). Call it before the app's code
 * runs, e.g. in a @BeforeClass or @Before.</li>
 * <li>{@link #await(Condition)} runs the main looper, its clock kept in step with real time, until
 * the condition holds (at most 20 s): entries run their AsyncTask on a background thread and post
 * the result to the main looper.</li>
 * </ul>
 * Seed users (password 123456): teacher 101, student 102, parent 103 (bound to 102), student2 104,
 * student3 105.
 */
public final class TestServer {

	public interface Condition {
		boolean holds();
	}

	private static ClassroomServer server;

	private TestServer() {
	}

	public static synchronized ClassroomServer start() {
		if (server == null) {
			try {
				server = new ClassroomServer(0);
			} catch (Exception e) {
				throw new IllegalStateException("the stand-in server did not start", e);
			}
			System.setProperty("classroom.server", server.url());
		}
		// Also when GetWebData was loaded before the property was set.
		GetWebData.ApplicationHttpHostHeader = server.url();
		return server;
	}

	public static void await(Condition condition) {
		long end = System.currentTimeMillis() + 20 * 1000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		}
	}
}
