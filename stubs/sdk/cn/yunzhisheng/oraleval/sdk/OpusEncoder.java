// Stand-in for the Unisound SDK's native Opus library: only its voice activity detector is called (unnamed/VoiceSourceEndpointHandler), an energy detector over 16 kHz mono 16-bit PCM; nothing encodes Opus here, since no voice is sent on.
package cn.yunzhisheng.oraleval.sdk;

public class OpusEncoder {

	public static class VADInitFailException extends Exception {
	}

	public static class VAD {
		/** A pack at least this loud (RMS, about -40 dBFS) is voice. */
		public static final double VOICED_RMS = 300;

		private final int beforeMs;
		private final int afterMs;
		private boolean heard;
		private int elapsedMs;
		private int silentMs;

		public VAD(int beforeMs, int afterMs) throws VADInitFailException {
			if (beforeMs <= 0 || afterMs <= 0) {
				throw new VADInitFailException();
			}
			this.beforeMs = beforeMs;
			this.afterMs = afterMs;
		}

		/** 0: go on; 1: the voice ended (afterMs of silence after it); 2: no voice within beforeMs. */
		public int process(byte[] pcm, int length) {
			int ms = length / 32;
			elapsedMs += ms;
			if (rms(pcm, length) >= VOICED_RMS) {
				heard = true;
				silentMs = 0;
				return 0;
			}
			silentMs += ms;
			if (!heard) {
				return elapsedMs >= beforeMs ? 2 : 0;
			}
			return silentMs >= afterMs ? 1 : 0;
		}

		public static double rms(byte[] pcm, int length) {
			double sum = 0;
			int samples = length / 2;
			for (int i = 0; i < samples; i++) {
				int sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
				sum += (double) sample * sample;
			}
			return samples == 0 ? 0 : Math.sqrt(sum / samples);
		}
	}
}
