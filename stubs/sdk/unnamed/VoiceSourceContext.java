// Stand-in for the Unisound oral-evaluation SDK's voice-source context (the state the project's VoiceSource* handlers share): the PCM input (a given stream, else the microphone at 16 kHz mono 16-bit), why it ended, and its error.
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import au.com.ds.ef.StatefulContext;

import com.unisound.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.unisound.edu.oraleval.sdk.sep15.SDKError;
import com.unisound.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.unisound.edu.oraleval.sdk.sep15.utils.SDKErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class VoiceSourceContext extends StatefulContext {
	public SDKError error;
	public IOralEvalSDK.EndReason reason;
	public int audioSessionId;
	private InputStream input;
	private AudioRecord recorder;
	private volatile boolean inputStopped;

	public VoiceSourceContext() {
		super("cVoiceSource");
	}

	public SDKError openInput(InputStream stream) {
		if (stream != null) {
			input = stream;
			return null;
		}
		try {
			int size = Math.max(VoiceSource.PCM_PACK_LEN * 4, AudioRecord.getMinBufferSize(16000,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			recorder.startRecording();
			audioSessionId = recorder.getAudioSessionId();
			return null;
		} catch (Exception e) {
			return new SDKError(SDKError.Category.Device, -1, e);
		}
	}

	/** The first pack is read at once. */
	public int getDelayMs() {
		return 0;
	}

	/** Fills pcm (silence after the input's end); answers true once the input has ended. */
	public boolean readPack(byte[] pcm) throws SDKErrorException {
		int filled = 0;
		try {
			while (!inputStopped && filled < pcm.length) {
				int n = recorder != null ? recorder.read(pcm, filled, pcm.length - filled)
						: input.read(pcm, filled, pcm.length - filled);
				if (n < 0 && recorder != null) {
					throw new IOException("microphone read error " + n);
				} else if (n < 0) {
					inputStopped = true;
				} else if (n == 0) {
					break;
				} else {
					filled += n;
				}
			}
		} catch (IOException e) {
			throw new SDKErrorException(new SDKError(SDKError.Category.Device, -2, e));
		}
		Arrays.fill(pcm, filled, pcm.length, (byte) 0);
		return inputStopped;
	}

	public void stopInput() {
		inputStopped = true;
	}

	public void setEndReason(IOralEvalSDK.EndReason reason) {
		this.reason = reason;
	}

	public void release() {
		try {
			if (recorder != null) {
				recorder.stop();
				recorder.release();
			} else if (input != null) {
				input.close();
			}
		} catch (Exception e) {
			// the input is given up either way
		}
	}
}
