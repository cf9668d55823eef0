// Stand-in for the Unisound oral-evaluation SDK's session interface: a running evaluation, why its voice input ended, and how it answers.
package com.unisound.edu.oraleval.sdk.sep15;

public interface IOralEvalSDK {

	enum EndReason {
		InputStreamEnd, VoiceEnd, NoVoice
	}

	/** Called on the evaluation's own thread. */
	interface ICallback {
		void onStart(IOralEvalSDK sdk);

		void onAudioData(IOralEvalSDK sdk, byte[] pcm, int length);

		void onVolume(IOralEvalSDK sdk, int volume);

		void onStop(IOralEvalSDK sdk, String result, EndReason reason);

		void onError(IOralEvalSDK sdk, SDKError error);
	}

	/** Ends the voice input; the evaluation then answers onStop. */
	void stop();
}
