// Stand-in for the Unisound oral-evaluation SDK's arbitrator: takes what a voice source reports (PCM packs, its end, its error) and hands it to the evaluation that runs on that voice source's thread.
package com.unisound.edu.oraleval.sdk.sep15.handlers;

import android.os.Looper;

import com.unisound.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.unisound.edu.oraleval.sdk.sep15.OralEvalSDK;
import com.unisound.edu.oraleval.sdk.sep15.SDKError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Arbitrator {
	public static final Arbitrator THIS = new Arbitrator();

	public enum ExternalEvents {
		exVoiceData, exVoiceSourceEnd, exVoiceSourceError
	}

	private final Map<Looper, OralEvalSDK> evaluations = new ConcurrentHashMap<Looper, OralEvalSDK>();

	public void attach(VoiceSource source, OralEvalSDK evaluation) {
		evaluations.put(source.handler.getLooper(), evaluation);
	}

	public void trigger(ExternalEvents event, HashMap<String, Object> param) {
		Looper looper = Looper.myLooper();
		OralEvalSDK evaluation = looper == null ? null : evaluations.get(looper);
		if (evaluation == null) {
			return;
		}
		switch (event) {
		case exVoiceData:
			evaluation.voiceData((byte[]) param.get("voiceData"));
			break;
		case exVoiceSourceEnd:
			evaluations.remove(looper);
			evaluation.voiceEnd((IOralEvalSDK.EndReason) param.get("reason"));
			break;
		case exVoiceSourceError:
			evaluations.remove(looper);
			evaluation.voiceError((SDKError) param.get("error"));
			break;
		}
	}
}
