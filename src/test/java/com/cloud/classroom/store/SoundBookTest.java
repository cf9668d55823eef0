/*
 * Checks that a paid sound book plays a chapter from its list and moves on to the next one when
 * the track ends. Every media source is given a 60000 ms length, a payment of "P703" is seeded for
 * "102", and Launcher binds a PadAudioService that the screen's binding then reaches.
 * playingChapter reads back, through that service's binder, the chapter it is playing.
 */
package com.cloud.classroom.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.audiorecord.PadAudioService$MusicPlaybackLocalBinder;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.product.ProductSoundBookDetailActivity;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** P13: a paid-for sound book's chapter plays from its list and, in list mode, the next chapter follows. */
@RunWith(RobolectricTestRunner.class)
public class SoundBookTest {

	@After
	public void settle() {
		StoreTestSupport.settle();
	}

	/**
	 * Takes a fresh binder from onBind and reads the current track bundle; a null bundle gives "",
	 * otherwise the name of the chapter inside its MP3FileBean.
	 */
	private String playingChapter(PadAudioService service) {
		Bundle current = ((PadAudioService$MusicPlaybackLocalBinder) service.onBind(new Intent())).getCurrentPlayMP3FileBean();
		return current == null ? "" : ((MP3FileBean) current.getSerializable("MP3FileBean")).getTextBookChapterBean().getName();
	}

	@Test
	public void chapterPlaysAndTheNextFollows() throws Exception {
		// Gives every data source a 60-second length and no preparation delay, so the shadow
		// player can prepare any chapter url.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		Seed.pay("102", "P703");
		PadAudioService service = Launcher.bindAudioService();
		Intent intent = new Intent().putExtra("ProductResourceBean", Seed.product("703"));
		ProductSoundBookDetailActivity screen = Robolectric.buildActivity(ProductSoundBookDetailActivity.class, intent).setup().get();
		TestServer.await(() -> screen.findViewById(R.id.listview_sound_list) != null
				&& ((ListView) screen.findViewById(R.id.listview_sound_list)).getAdapter().getCount() == 2);
		ListView chapters = (ListView) screen.findViewById(R.id.listview_sound_list);

		// The play-mode button is clicked once before playing; the next-chapter check below
		// depends on the mode this leaves set.
		screen.findViewById(R.id.playModeButton).performClick();
		chapters.performItemClick(chapters.getChildAt(0), 0, 0);
		// Advances the main looper 300 ms so posted playback work runs before the binder is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("Unit 1 Hello!", playingChapter(service));

		// Firing the completion listener acts as the end of the first chapter's track.
		shadowOf(PadAudioService.getMediaPlayer(service)).invokeCompletionListener();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("Unit 2 Colours", playingChapter(service));
	}
}
