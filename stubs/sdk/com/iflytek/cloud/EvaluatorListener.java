// Stand-in for the iFlytek speech SDK's evaluation listener.
package com.iflytek.cloud;

import android.os.Bundle;

public interface EvaluatorListener {
	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle extras);

	void onResult(EvaluatorResult result, boolean isLast);

	void onVolumeChanged(int volume, byte[] data);
}
