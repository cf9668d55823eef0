package com.unisound.edu.oraleval.sdk.sep15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The speech evaluation stand-in scores what the voice source (the project's VoiceSource* handlers) reads. */
@RunWith(RobolectricTestRunner.class)
public class OralEvalSDKTest {
	private static final String TEXT = "How are you today, Tom?";

	/** 16 kHz mono 16-bit PCM: a 200 Hz tone of the given amplitude, then silence. */
	private static byte[] pcm(int toneMs, int amplitude, int silenceMs) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < (toneMs + silenceMs) * 16; i++) {
			int sample = i < toneMs * 16 ? (int) (amplitude * Math.sin(2 * Math.PI * 200 * i / 16000.0)) : 0;
			out.write(sample & 0xff);
			out.write((sample >> 8) & 0xff);
		}
		return out.toByteArray();
	}

	private static Object[] evaluate(byte[] pcm) throws Exception {
		final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(1);
		OralEvalSDK.start(new OralEvalSDK.Config(TEXT, new ByteArrayInputStream(pcm)), new IOralEvalSDK.ICallback() {
			public void onStart(IOralEvalSDK sdk) {
			}

			public void onAudioData(IOralEvalSDK sdk, byte[] data, int length) {
			}

			public void onVolume(IOralEvalSDK sdk, int volume) {
			}

			public void onStop(IOralEvalSDK sdk, String result, IOralEvalSDK.EndReason reason) {
				answers.add(new Object[] { result, reason });
			}

			public void onError(IOralEvalSDK sdk, SDKError error) {
				answers.add(new Object[] { null, error });
			}
		});
		Object[] answer = answers.poll(10, TimeUnit.SECONDS);
		assertTrue("evaluation answered", answer != null && answer[0] != null);
		answer[0] = new JSONObject((String) answer[0]);
		return answer;
	}

	@Test
	public void speechFittingTheTextScoresHigherThanShortOrQuietSpeechAndSilenceScoresZero() throws Exception {
		JSONObject silence = (JSONObject) evaluate(pcm(0, 0, 2000))[0];
		JSONObject fitting = (JSONObject) evaluate(pcm(2000, 8000, 0))[0];
		JSONObject quiet = (JSONObject) evaluate(pcm(2000, 600, 0))[0];
		JSONObject tooShort = (JSONObject) evaluate(pcm(500, 8000, 1500))[0];

		assertEquals(0, silence.getInt("score"));
		assertTrue(fitting.getInt("score") >= 90);
		assertTrue(quiet.getInt("score") < fitting.getInt("score"));
		assertTrue(tooShort.getInt("score") < fitting.getInt("score"));
		JSONArray words = fitting.getJSONArray("lines").getJSONObject(0).getJSONArray("words");
		assertEquals(5, words.length());
		assertEquals("Tom", words.getJSONObject(4).getString("text"));
	}

	@Test
	public void silenceAfterTheVoiceEndsTheTakeBeforeTheInputEnds() throws Exception {
		Object[] answer = evaluate(pcm(1000, 8000, 6000));
		assertEquals(IOralEvalSDK.EndReason.VoiceEnd, answer[1]);
	}
}
