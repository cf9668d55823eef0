/*
 * Plays a 3000 ms file through PlaySoundRecord under Robolectric and records, through a dynamic
 * proxy listener, the name of each callback in order. One test plays to the end with a pause in
 * between. The other rings the phone and expects the player to report state 0 and duration 0.
 */
package com.cloud.classroom.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaySoundRecordTest {
	private static final String PATH = "/sdcard/cloudclassroom/audio/record.mp3";
	private final List<String> events = new ArrayList<String>();
	private PlaySoundRecord player;

	@Before
	public void setUp() {
		// The path is registered with the shadow player before initPlay, so the fake player has
		// media info for it to prepare.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(3000, 0));
		player = new PlaySoundRecord(RuntimeEnvironment.getApplication());
		// The proxy answers every listener method by recording its name and returning null. The
		// test needs no listener class, and the events list keeps the call order.
		player.setListener((PlaySoundRecord.RecordPlayListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { PlaySoundRecord.RecordPlayListener.class }, (proxy, method, args) -> {
					events.add(method.getName());
					return null;
				}));
		player.setRecordPath(PATH);
		player.initPlay();
		// Idling lets preparation finish, so each test starts after onStartPrepared and
		// onPrepared.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playsALocalFileToItsEnd() {
		assertEquals(2, player.getState());
		assertEquals(3000, player.getDuration());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		player.pause();
		assertEquals(3, player.getState());
		player.play();
		// The 1000 ms played before the pause leaves 2000 ms, so 2500 ms is enough to reach
		// onCompletion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

		assertEquals(0, player.getState());
		assertEquals(Arrays.asList("onStartPrepared", "onPrepared", "onMediaPause", "onMediaPlay", "onCompletion"), events);
	}

	@Test
	public void anIncomingCallStopsPlayback() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);

		assertEquals(0, player.getState());
		assertEquals(0, player.getDuration());
	}
}
