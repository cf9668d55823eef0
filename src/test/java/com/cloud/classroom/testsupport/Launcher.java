package com.cloud.classroom.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.classroom.audiorecord.PadAudioService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the system does: the manifest's launcher (WelcomeActivity) with the launcher
 * intent, inside the real ClassRoomApplication, against the stand-in server; then follows the
 * screens each one starts and runs the services the app starts. Used by the start command
 * (StartApp) and the tests.
 */
public final class Launcher {
	private Launcher() {
	}

	/** The launcher screen, created and resumed, with its 3-second splash not yet run. */
	public static Activity launch() {
		Application application = prepare();
		Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		return open(launcher);
	}

	/** Starts the stand-in server, mounts the external storage and lets binding PadAudioService hand out a running service's binder, as the system would. */
	public static Application prepare() {
		TestServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		bindAudioService();
		return RuntimeEnvironment.getApplication();
	}

	/** Makes binding PadAudioService hand out a running service's binder, as the system would; that service. */
	public static PadAudioService bindAudioService() {
		Application application = RuntimeEnvironment.getApplication();
		// As in a new process: no track played yet (the service's currentFile is static, and tests share one JVM).
		ReflectionHelpers.setStaticField(PadAudioService.class, "currentFile", null);
		PadAudioService service = Robolectric.buildService(PadAudioService.class).create().get();
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, PadAudioService.class), service.onBind(new Intent()));
		return service;
	}

	/**
	 * Runs the next service of this class the app starts, as the system would (waiting for it as TestServer.await does);
	 * services of other classes started before it (such as the push token's sending at a sign-in) are passed over.
	 */
	public static void runStartedService(Class<? extends Service> service) {
		Intent[] started = new Intent[1];
		TestServer.await(() -> {
			for (Intent next; started[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				started[0] = next.getComponent().getClassName().equals(service.getName()) ? next : null;
			}
			return started[0] != null;
		});
		Robolectric.buildService(service, started[0]).create().startCommand(0, 1);
	}

	/** Lets the splash run its 3 seconds and returns the screen it opened. */
	public static Activity splash(Activity welcome) {
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		return next(welcome);
	}

	/** The screen the given one started last, created and resumed; null if it started none. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : open(intent);
	}

	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the screens' requests to the stand-in server come back (two seconds of real time). */
	public static void settle() {
		long end = System.currentTimeMillis() + 2000;
		TestServer.await(() -> System.currentTimeMillis() > end);
	}

	/** The texts the screen shows, one a line, in the order of its views. */
	public static String texts(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
