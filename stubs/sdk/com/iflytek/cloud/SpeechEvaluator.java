// Stand-in for the iFlytek speech evaluator (a cloud service, not reached): records from the microphone and evaluates on this device through the Unisound stand-in's evaluation (scores from the recording's voiced length and level, per word of the text), honouring vad_bos/vad_eos (ms) and saving the take as a WAV file at ise_audio_path. No voice within vad_bos answers onEndOfSpeech; otherwise the result JSON comes in onResult.
package com.iflytek.cloud;

import android.content.Context;

import com.unisound.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.unisound.edu.oraleval.sdk.sep15.OralEvalSDK;
import com.unisound.edu.oraleval.sdk.sep15.SDKError;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class SpeechEvaluator {
	private final Map<String, String> params = new HashMap<String, String>();
	private volatile IOralEvalSDK evaluation;

	/** There is no engine to initialise, so initListener is not called. */
	public static SpeechEvaluator createEvaluator(Context context, Object initListener) {
		return new SpeechEvaluator();
	}

	public void setParameter(String key, String value) {
		params.put(key, value);
	}

	public void startEvaluating(String text, String extraParams, final EvaluatorListener listener) {
		OralEvalSDK.Config cfg = new OralEvalSDK.Config(text, null);
		cfg.setVad(true, intParam("vad_bos", 5000), intParam("vad_eos", 1800));
		final String audioPath = params.get("ise_audio_path");
		OralEvalSDK.start(cfg, new IOralEvalSDK.ICallback() {
			private RandomAccessFile wav;

			@Override
			public void onStart(IOralEvalSDK sdk) {
				evaluation = sdk;
				listener.onBeginOfSpeech();
			}

			@Override
			public void onAudioData(IOralEvalSDK sdk, byte[] pcm, int length) {
				try {
					if (wav == null && audioPath != null) {
						wav = new RandomAccessFile(audioPath, "rw");
						wav.setLength(0);
						wav.write(new byte[44]);
					}
					if (wav != null) {
						wav.write(pcm, 0, length);
					}
				} catch (IOException e) {
					wav = null;
				}
			}

			@Override
			public void onVolume(IOralEvalSDK sdk, int volume) {
				listener.onVolumeChanged(volume, null);
			}

			@Override
			public void onStop(IOralEvalSDK sdk, String result, IOralEvalSDK.EndReason reason) {
				closeWav();
				evaluation = null;
				if (reason == IOralEvalSDK.EndReason.NoVoice) {
					listener.onEndOfSpeech();
				} else {
					listener.onResult(new EvaluatorResult(result), true);
				}
			}

			@Override
			public void onError(IOralEvalSDK sdk, SDKError error) {
				closeWav();
				evaluation = null;
				listener.onError(new SpeechError(String.valueOf(error)));
			}

			/** Writes the 44-byte WAV header (16 kHz mono 16-bit) now that the data length is known. */
			private void closeWav() {
				if (wav == null) {
					return;
				}
				try {
					int data = (int) wav.length() - 44;
					wav.seek(0);
					wav.writeBytes("RIFF");
					wav.writeInt(Integer.reverseBytes(36 + data));
					wav.writeBytes("WAVEfmt ");
					wav.writeInt(Integer.reverseBytes(16));
					wav.writeShort(Short.reverseBytes((short) 1));
					wav.writeShort(Short.reverseBytes((short) 1));
					wav.writeInt(Integer.reverseBytes(16000));
					wav.writeInt(Integer.reverseBytes(32000));
					wav.writeShort(Short.reverseBytes((short) 2));
					wav.writeShort(Short.reverseBytes((short) 16));
					wav.writeBytes("data");
					wav.writeInt(Integer.reverseBytes(data));
					wav.close();
				} catch (IOException e) {
					// the take is lost; the evaluation still answers
				}
				wav = null;
			}
		});
	}

	public void stopEvaluating() {
		IOralEvalSDK running = evaluation;
		if (running != null) {
			running.stop();
		}
	}

	public boolean isEvaluating() {
		return evaluation != null;
	}

	private int intParam(String key, int defaultValue) {
		try {
			return Integer.parseInt(params.get(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
