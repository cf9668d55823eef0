/*
 * Hosts the push settings fragment in an activity that records sound-screen callbacks, then flips
 * the switches and checks both stored preferences and row visibility. Turning push back on must
 * broadcast a bind request to the push receiver. The assertions imply that both switches start on
 * in fresh preferences.
 */
package com.cloud.classroom.pad.setting.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.sharedpreferences.PushSettingPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The push switches are stored; the sound row opens the sound list; turning push on while the device is not bound starts the binding. */
@RunWith(RobolectricTestRunner.class)
public class SettingNotificationFragmentTest {

	/**
	 * The fragment calls back into its host activity through this listener. soundScreens counts
	 * how often the sound list was asked for.
	 */
	public static class Host extends Activity implements SettingNotificationFragment$OnSettingNotificationListener {
		int soundScreens;

		public void onOpenNotificationSound() {
			soundScreens++;
		}
	}

	@Test
	public void switchesAreStoredAndPushOnBinds() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, SettingNotificationFragment.newInstance()).commitNow();
		View soundContainer = host.findViewById(R.id.ll_push_sound_container);
		assertEquals(View.VISIBLE, soundContainer.getVisibility());
		host.findViewById(R.id.rl_push_sound).performClick();
		assertEquals(1, host.soundScreens);

		// Sound off stores false and hides the sound row. Push off then stores false and hides the
		// whole sound container.
		host.findViewById(R.id.sw_push_sound).performClick();
		assertFalse(PushSettingPreferences.getHasSoundValue(host));
		assertEquals(View.GONE, host.findViewById(R.id.rl_push_sound).getVisibility());
		host.findViewById(R.id.sw_push).performClick();
		assertFalse(PushSettingPreferences.getPushSwitch(host));
		assertEquals(View.GONE, soundContainer.getVisibility());

		host.findViewById(R.id.sw_push).performClick();
		assertTrue(PushSettingPreferences.getPushSwitch(host));
		List<Intent> sent = shadowOf(host.getApplication()).getBroadcastIntents();
		// The bind request is the newest broadcast: the push receiver's action with method "bind".
		Intent bind = sent.get(sent.size() - 1);
		assertEquals(PushMessageReceiver.ACTION, bind.getAction());
		assertEquals("bind", bind.getStringExtra("method"));
	}
}
