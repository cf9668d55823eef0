/*
 * Records mono 16-bit PCM from the microphone at the recorder's sample rate and encodes it to an
 * MP3 file with SimpleLame on this thread. Results go to the recorder's handler as empty messages
 * when a handler is set: 0 when capture starts, 1 at the end, and 2 to 8 for specific failures.
 * The loop runs while the recorder's recording flag is true, so another thread ends it by clearing
 * that flag. Encoder init and close surround the loop, and the flag is cleared on exit.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.cloud.classroom.audiorecord.RecMicToMp3;
import com.cloud.classroom.audiorecord.lame.SimpleLame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordThread extends Thread{
	final RecMicToMp3 recorder;

	public RecordThread(RecMicToMp3 recorder){
		this.recorder=recorder;
	}

	public void run(){
		// -19 equals Android's THREAD_PRIORITY_URGENT_AUDIO, which raises this thread for audio
		// capture.
		android.os.Process.setThreadPriority(-19);
		final int minBufferSize = AudioRecord.getMinBufferSize(RecMicToMp3. getSampleRate(recorder), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// A negative size means these parameters are rejected; only message 2 is sent, with no
		// recorder, no file and no message 1.
		if (minBufferSize < 0) {
			if (RecMicToMp3. getHandler(recorder) != null) {
				RecMicToMp3. getHandler(recorder).sendEmptyMessage(2);
			}
		} else {
			AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RecMicToMp3. getSampleRate(recorder), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
			// Holds five seconds of samples at twice the rate, for example 441000 shorts at 44100
			// Hz, though each read fills at most minBufferSize of them.
			short[] buffer = new short[RecMicToMp3. getSampleRate(recorder) * 2 * 1 * 5];
			// The usual LAME worst-case bound of 1.25 times the sample count plus 7200: 441000
			// shorts give 882000 * 1.25 + 7200 = 1109700 bytes.
			byte[] mp3buffer = new byte[(int) (7200.0D + buffer.length * 2 * 1.25D)];
			FileOutputStream output = null;
			try {
				output = new FileOutputStream(new File(RecMicToMp3. getOutputPath(recorder)));
			} catch (FileNotFoundException e) {
				if (RecMicToMp3. getHandler(recorder) != null) {
					RecMicToMp3. getHandler(recorder).sendEmptyMessage(3);
				}
				// If the file cannot be opened, the thread returns before the encoder starts, so
				// neither SimpleLame.close nor message 1 follows.
				audioRecord.release();
				return;
			}
			// The same rate is used for input and output, with one channel.
			SimpleLame.init(RecMicToMp3. getSampleRate(recorder), 1, RecMicToMp3. getSampleRate(recorder), 32);
			// The flag is set before capture starts, so clearing it from another thread at any
			// later point ends the loop at its next check.
			RecMicToMp3. setRecording(recorder, true);
			try {
				try {
					// On a start failure, the recorder is released here, message 4 is sent and the
					// method returns; the outer finally still closes the encoder.
					audioRecord.startRecording();
				} catch (IllegalStateException e) {
					try {
						output.close();
					} catch (IOException closeError) {
					}
					audioRecord.release();
					if (RecMicToMp3. getHandler(recorder) != null) {
						RecMicToMp3. getHandler(recorder).sendEmptyMessage(4);
					}
					return;
				}
				try {
					if (RecMicToMp3. getHandler(recorder) != null) {
						RecMicToMp3. getHandler(recorder).sendEmptyMessage(0);
					}
					while (RecMicToMp3. isRecording(recorder)) {
						int bufferReadResult = audioRecord.read(buffer, 0, minBufferSize);
						if (bufferReadResult > 0) {
							// The level is computed for every positive read, before the data is
							// encoded.
							recorder.decibel(buffer, bufferReadResult, buffer.length);
						}
						if (bufferReadResult < 0) {
							if (RecMicToMp3. getHandler(recorder) != null) {
								RecMicToMp3. getHandler(recorder).sendEmptyMessage(5);
							}
							break;
						}
						// Empty reads and empty encodes write nothing and go straight back to the
						// flag check.
						if (bufferReadResult == 0) {
							continue;
						}
						int encodedSize = SimpleLame.encode(buffer, buffer, bufferReadResult, mp3buffer);
						if (encodedSize < 0) {
							if (RecMicToMp3. getHandler(recorder) != null) {
								RecMicToMp3. getHandler(recorder).sendEmptyMessage(6);
							}
							break;
						}
						if (encodedSize == 0) {
							continue;
						}
						try {
							output.write(mp3buffer, 0, encodedSize);
						} catch (IOException e) {
							if (RecMicToMp3. getHandler(recorder) != null) {
								RecMicToMp3. getHandler(recorder).sendEmptyMessage(7);
							}
							break;
						}
					}
					// The flush runs after every loop exit, including error breaks, so remaining
					// encoded frames are still written when possible.
					int flushResult = SimpleLame.flush(mp3buffer);
					if (flushResult < 0) {
						if (RecMicToMp3. getHandler(recorder) != null) {
							RecMicToMp3. getHandler(recorder).sendEmptyMessage(6);
						}
					}
					if (flushResult > 0) {
						try {
							output.write(mp3buffer, 0, flushResult);
						} catch (IOException e) {
							if (RecMicToMp3. getHandler(recorder) != null) {
								RecMicToMp3. getHandler(recorder).sendEmptyMessage(7);
							}
						}
					}
					try {
						output.close();
					} catch (IOException e) {
						if (RecMicToMp3. getHandler(recorder) != null) {
							RecMicToMp3. getHandler(recorder).sendEmptyMessage(8);
						}
					}
				} finally {
					// The nested finally blocks stop and release the recorder, then close the
					// encoder and clear the flag, even if the loop throws.
					audioRecord.stop();
					audioRecord.release();
				}
			} finally {
				SimpleLame.close();
				RecMicToMp3. setRecording(recorder, false);
			}
			// Message 1 follows every path that reached the loop, including those that already
			// sent 5, 6, 7 or 8.
			if (RecMicToMp3. getHandler(recorder) != null)
				RecMicToMp3. getHandler(recorder).sendEmptyMessage(1);
		}
	}
}
