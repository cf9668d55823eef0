/*
 * Checks that the audio service, after one play-mode change, plays a two-chapter list and moves on
 * to the second chapter when the first finishes. Robolectric's ShadowMediaPlayer supplies fake
 * media. The test advances time by idling the main looper instead of waiting.
 */
package com.cloud.classroom.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TextBookChapterBean;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PadAudioServiceTest {

	@Test
	public void listModeMovesToTheNextChapterOnCompletion() {
		ArrayList<TextBookChapterBean> chapters = new ArrayList<TextBookChapterBean>();
		for (int i = 1; i <= 2; i++) {
			// Each chapter URL is registered with a 2000 ms duration and no preparation delay, so
			// the shadow player prepares it at once and completes it after 2000 ms of looper time.
			String url = "http://localhost/listen/chapter" + i + ".mp3";
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
					new ShadowMediaPlayer.MediaInfo(2000, 0));
			chapters.add(new TextBookChapterBean("" + i, "0", "Lesson " + i, "第" + i + "课", "", false, url, "第" + i + "课"));
		}
		ProductResourceBean product = new ProductResourceBean();
		product.setProductName("静听");
		PadAudioService service = Robolectric.setupService(PadAudioService.class);
		PadAudioService$MusicPlaybackLocalBinder binder = (PadAudioService$MusicPlaybackLocalBinder) service.onBind(new Intent());

		// The mode is changed once, before the list is set; the assertion below expects that
		// single change to give REPEAT.
		binder.changePlayMode();
		binder.setCurrentPlayList(chapters, new MP3FileBean(chapters.get(0), product));
		// Idling runs the posted preparation, so chapter 1 is already playing when it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PadAudioService$PlayMode.REPEAT, binder.getCurrentPlayMode());
		assertEquals("1", PadAudioService.getCurrentFile().getTextBookChapterBean().getId());
		assertEquals(PadAudioService$State.Playing, binder.getCurrentPlayMP3FileState());

		// 2100 ms passes chapter 1's 2000 ms duration by 100 ms, enough for its completion to
		// start chapter 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals("2", PadAudioService.getCurrentFile().getTextBookChapterBean().getId());
		assertEquals(PadAudioService$State.Playing, binder.getCurrentPlayMP3FileState());
	}
}
