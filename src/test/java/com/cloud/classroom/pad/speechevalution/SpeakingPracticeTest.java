/*
 * Drives the speaking practice screen on Robolectric with a fake microphone that plays a synthetic
 * tone, scoring the chapter's two sentences. The result screen then merges and uploads the takes
 * through the upload service. A loud tone gives an average that can be shared to the leaderboard
 * and praised there. A quiet one is refused, and a book with no chapters starts nothing. The last
 * test enters from a speaking homework and relays activity results by hand, from result to
 * practice to homework, before handing the work in and checking the stored score and MP3.
 */
package com.cloud.classroom.pad.speechevalution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.IflytekSpeechActivity;
import com.cloud.classroom.pad.IflytekSpeechResutActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;
import com.cloud.classroom.upload.UpLoadFileService;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/** Speaking practice: each sentence of a chapter is read into the microphone and scored; a good average can be shared. */
@RunWith(RobolectricTestRunner.class)
public class SpeakingPracticeTest {
	/**
	 * The screen under test. The homework test replaces it with the practice screen the homework
	 * opened.
	 */
	private IflytekSpeechActivity practice;

	/** The microphone hears this sound file: 16 kHz mono 16-bit PCM, a tone of the given length, then silence. */
	static void microphoneHears(final int toneMs, final int amplitude) {
		// One sample counter per recorder, so each new recording restarts the tone from sample 0.
		// Weak keys let finished recorders drop out.
		final java.util.Map<Object, int[]> played = new java.util.WeakHashMap<Object, int[]>();
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
				int[] sample = played.computeIfAbsent(record, r -> new int[1]);
				// Writes 16-bit samples two bytes at a time. An odd trailing byte is left
				// unwritten, but the full size is still reported as read.
				for (int i = offset; i + 1 < offset + size; i += 2, sample[0]++) {
					// At 16 kHz there are 16 samples per millisecond, so 800 ms gives 12800
					// samples of a 200 Hz sine at the given amplitude, then zeros.
					int v = sample[0] < toneMs * 16 ? (int) (amplitude * Math.sin(2 * Math.PI * 200 * sample[0] / 16000.0)) : 0;
					// Little-endian: low byte first, then the high byte.
					buffer[i] = (byte) v;
					buffer[i + 1] = (byte) (v >> 8);
				}
				return size;
			}
		});
	}

	private void openTheBook() {
		openBook("707", "英语口语评测");
	}

	private void openBook(String productId, String productName) {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		// The id and name are pasted into the JSON as they are, so they must not contain quotes.
		// productType eval marks it as a speech book.
		ProductResourceBean book = new Gson().fromJson("{\"productId\":\"" + productId + "\",\"productName\":\"" + productName
				+ "\",\"productType\":\"eval\"}", ProductResourceBean.class);
		practice = Robolectric.buildActivity(IflytekSpeechActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), IflytekSpeechActivity.class).putExtra("ProductResourceBean", book)).setup().get();
	}

	/**
	 * Clears the fake source so that a later test's recorder does not keep playing this tone.
	 */
	@After
	public void quiet() {
		ShadowAudioRecord.clearSource();
	}

	/** Records each sentence of the chapter shown; the score texts. */
	private String[] readEverySentence() {
		// The chapter shown is expected to have exactly two sentences. The loop below is sized to
		// match.
		TestServer.await(() -> {
			ListView list = (ListView) practice.findViewById(R.id.content_main).findViewById(R.id.list);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
		});
		ListView sentences = (ListView) practice.findViewById(R.id.content_main).findViewById(R.id.list);
		String[] scores = new String[2];
		for (int i = 0; i < 2; i++) {
			final int row = i;
			// Tapping a row's result area starts recording that sentence. The wait ends when
			// either the score text or the score icon is visible.
			sentences.getAdapter().getView(row, null, sentences).findViewById(R.id.result_layout).performClick();
			TestServer.await(() -> {
				View view = sentences.getAdapter().getView(row, null, sentences);
				return view.findViewById(R.id.sentence_of_socre).getVisibility() == View.VISIBLE || view.findViewById(R.id.score_icon).getVisibility() == View.VISIBLE;
			});
			scores[i] = ((TextView) sentences.getAdapter().getView(row, null, sentences).findViewById(R.id.sentence_of_socre)).getText()
					.toString();
		}
		return scores;
	}

	/** The result screen the practice opened; it merges the takes into an MP3 and uploads it (sharing asks for it). */
	private IflytekSpeechResutActivity uploaded(boolean share) {
		// Builds the result screen from the intent the practice started. Sharing is an extra tap
		// that must come before the upload service is started.
		IflytekSpeechResutActivity result = Robolectric.buildActivity(IflytekSpeechResutActivity.class,
				shadowOf(practice).getNextStartedActivity()).setup().get();
		if (share) {
			result.findViewById(R.id.share_button).performClick();
		}
		TestServer.await(() -> shadowOf(result.getApplication()).peekNextStartedService() != null);
		Launcher.runStartedService(UpLoadFileService.class);
		// The result screen finishing marks the end of the upload.
		TestServer.await(() -> result.isFinishing());
		return result;
	}

	@Test
	public void aGoodAverageGoesOnTheLeaderboardWhereItCanBePraised() {
		openTheBook();
		// Amplitude 8000 is what these tests use for an average good enough to share. The 600
		// below yields a refusal.
		microphoneHears(800, 8000);
		String[] scores = readEverySentence();
		assertTrue(scores[0], scores[0].endsWith("分"));
		assertTrue(scores[1], scores[1].endsWith("分"));

		practice.findViewById(R.id.share_view).performClick();
		uploaded(true);
		assertEquals("您的成绩已添加到排行榜", ShadowToast.getTextOfLatestToast());

		((RadioButton) practice.findViewById(R.id.rb_paihang)).setChecked(true);
		TestServer.await(() -> practice.findViewById(R.id.listview) != null);
		ListView ranking = ((PullToRefreshListView) practice.findViewById(R.id.listview)).getRefreshableView();
		TestServer.await(() -> ranking.getAdapter() != null && ranking.getAdapter().getCount() > 2);
		// Row 1 is read as the top ranked entry, so more than two rows are required before reading
		// it.
		View first = ranking.getAdapter().getView(1, null, ranking);
		assertEquals("李小明", ((TextView) first.findViewById(R.id.user_name)).getText().toString());
		first.findViewById(R.id.praise_icon).performClick();
		// A praise reloads the ranking, so the row is rebuilt on each poll until its count reads
		// 1.
		TestServer.await(() -> { // the ranking reloads after a praise
			TextView praised = ranking.getAdapter().getCount() > 2
					? (TextView) ranking.getAdapter().getView(1, null, ranking).findViewById(R.id.praise_num) : null;
			return praised != null && "1".equals(praised.getText().toString());
		});
	}

	@Test
	public void aLowAverageIsNotShared() {
		openTheBook();
		microphoneHears(800, 600);
		readEverySentence();

		practice.findViewById(R.id.share_view).performClick();

		// The refusal toast appears synchronously, and no result screen is started.
		assertEquals("平均分达到60分后，方可分享", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(practice).getNextStartedActivity());
	}

	@Test
	public void sharingABookWithNoChaptersDoesNothing() {
		openBook("799", "口语评测");
		// Book 799 has no chapter, and the screen shows the no-permission notice instead.
		TestServer.await(() -> Launcher.texts(practice).contains("该资源您无查看权限，或者该资源已下架")); // no chapter to choose

		practice.findViewById(R.id.share_view).performClick();

		assertEquals(null, shadowOf(practice).getNextStartedActivity());
	}

	@Test
	public void aSpeakingHomeworkIsHandedInWithItsRecordingAndScore() throws Exception {
		// Seeds a published speaking task and passes the student's copy of its list row to the
		// homework screen.
		String taskId = Seed.publish("朗读 Unit 1", 3);
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		StudentDoHomeWorkActivity homework = Robolectric.buildActivity(StudentDoHomeWorkActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StudentDoHomeWorkActivity.class).putExtra("PublishTaskBean",
						Seed.listRow("102", taskId))).setup().get();
		TestServer.await(() -> homework.findViewById(R.id.action_button) != null && StudentDoHomeWorkActivity.getHomeWorkDetail(homework) != null);
		homework.findViewById(R.id.action_button).performClick();
		// The practice screen is built from the intent the homework started for a result, so its
		// answer can be returned to the homework.
		Intent speaking = shadowOf(homework).getNextStartedActivityForResult().intent;
		practice = Robolectric.buildActivity(IflytekSpeechActivity.class, speaking).setup().get();
		microphoneHears(800, 8000);
		readEverySentence();
		practice.findViewById(R.id.finish_view).performClick();
		IflytekSpeechResutActivity result = uploaded(false);
		// Robolectric does not pass results between separately built activities. The result
		// screen's answer is fed to the practice, then the practice's answer to the homework.
		shadowOf(practice).receiveResult(shadowOf(practice).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(result).getResultIntent());
		shadowOf(homework).receiveResult(speaking, Activity.RESULT_OK, shadowOf(practice).getResultIntent());

		homework.findViewById(R.id.title_bar_right_layout).performClick();
		Views.confirm();
		TestServer.await(() -> homework.isFinishing());
		JSONObject work = Seed.work("102", taskId);
		// The stored score must equal the result screen's score extra. The attachment URL must
		// name an MP3.
		assertEquals(String.valueOf(shadowOf(result).getResultIntent().getIntExtra("score", -1)), work.getString("score"));
		assertTrue(work.getString("sattachUrl"), work.getString("sattachUrl").contains(".mp3"));
	}
}
