// Stand-in for the Unisound oral-evaluation SDK (a cloud service, not reached): start() evaluates a reference text here, from the PCM the voice source reads (a given stream, else the microphone). Each word of the text gets its share of the recording's voiced span and is scored by how much of that share is voiced and how loud it is; the total is the words' mean, weighed by how well the voiced length fits the text (about 400 ms a word). Silence scores 0.
package com.unisound.edu.oraleval.sdk.sep15;

import cn.yunzhisheng.oraleval.sdk.OpusEncoder;

import com.unisound.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.unisound.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.unisound.edu.oraleval.sdk.sep15.intf.ISDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OralEvalSDK implements IOralEvalSDK, ISDK {
	private static final int PACKS_PER_WORD = 4;

	public static class Config {
		private final String oralText;
		private final InputStream input;
		private boolean vadEnable = true;
		private int vadBeforeMs = 8000;
		private int vadAfterMs = 3000;

		/** input: 16 kHz mono 16-bit PCM; null records from the microphone. */
		public Config(String oralText, InputStream input) {
			this.oralText = oralText;
			this.input = input;
		}

		public void setVad(boolean enable, int beforeMs, int afterMs) {
			vadEnable = enable;
			vadBeforeMs = beforeMs;
			vadAfterMs = afterMs;
		}

		public boolean isVadEnable() {
			return vadEnable;
		}

		public int getVadBeforeMs() {
			return vadBeforeMs;
		}

		public int getVadAfterMs() {
			return vadAfterMs;
		}
	}

	private final Config cfg;
	private final ICallback callback;
	private final VoiceSource voiceSource;
	private final List<Double> packLevels = new ArrayList<Double>();

	private OralEvalSDK(Config cfg, ICallback callback) {
		this.cfg = cfg;
		this.callback = callback;
		voiceSource = new VoiceSource(cfg.input, this);
	}

	public static IOralEvalSDK start(Config cfg, ICallback callback) {
		OralEvalSDK sdk = new OralEvalSDK(cfg, callback);
		Arbitrator.THIS.attach(sdk.voiceSource, sdk);
		callback.onStart(sdk);
		sdk.voiceSource.start();
		return sdk;
	}

	@Override
	public Config getCfg() {
		return cfg;
	}

	@Override
	public void stop() {
		voiceSource.context.stopInput();
	}

	public void voiceData(byte[] pcm) {
		callback.onAudioData(this, pcm, pcm.length);
		double level = OpusEncoder.VAD.rms(pcm, pcm.length);
		packLevels.add(level);
		callback.onVolume(this, (int) Math.max(0, Math.min(30, (decibels(level) + 60) / 2)));
	}

	public void voiceEnd(EndReason reason) {
		voiceSource.handler.getLooper().quitSafely();
		callback.onStop(this, evaluate(), reason);
	}

	public void voiceError(SDKError error) {
		voiceSource.handler.getLooper().quitSafely();
		callback.onError(this, error);
	}

	private static double decibels(double rms) {
		return 20 * Math.log10(Math.max(rms, 1) / 32768);
	}

	/** {"score":n,"lines":[{"text":reference,"score":n,"words":[{"text":word,"score":n},…]}]}, scores 0-100. */
	private String evaluate() {
		List<String> words = new ArrayList<String>();
		for (String token : cfg.oralText.trim().split("\\s+")) {
			String word = token.replaceAll("^[^\\p{L}\\p{N}']+|[^\\p{L}\\p{N}']+$", "");
			if (word.length() > 0) {
				words.add(word);
			}
		}
		int first = -1;
		int last = -1;
		for (int i = 0; i < packLevels.size(); i++) {
			if (packLevels.get(i) >= OpusEncoder.VAD.VOICED_RMS) {
				if (first < 0) {
					first = i;
				}
				last = i;
			}
		}
		int span = first < 0 ? 0 : last - first + 1;
		try {
			JSONArray wordResults = new JSONArray();
			double sum = 0;
			for (int w = 0; w < words.size(); w++) {
				int score = 0;
				if (span > 0) {
					int from = first + w * span / words.size();
					int to = Math.max(from + 1, first + (w + 1) * span / words.size());
					double voiced = 0;
					double loudness = 0;
					for (int p = from; p < to; p++) {
						double level = packLevels.get(p);
						voiced += level >= OpusEncoder.VAD.VOICED_RMS ? 1 : 0;
						loudness += Math.max(0, Math.min(1, (decibels(level) + 45) / 30));
					}
					score = (int) Math.round(100 * (0.6 * voiced + 0.4 * loudness) / (to - from));
				}
				sum += score;
				wordResults.put(new JSONObject().put("text", words.get(w)).put("score", score));
			}
			int expected = words.size() * PACKS_PER_WORD;
			double fit = span == 0 ? 0 : (double) Math.min(span, expected) / Math.max(span, expected);
			int total = words.isEmpty() ? 0 : (int) Math.round(sum / words.size() * (0.5 + 0.5 * fit));
			JSONObject line = new JSONObject().put("text", cfg.oralText).put("score", total).put("words", wordResults);
			return new JSONObject().put("score", total).put("lines", new JSONArray().put(line)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
