/*
 * Exercises the audio helpers with generated WAV files. Three recordings are merged, the merged
 * header is checked against the summed sample counts, and the result is encoded to MP3 and scanned
 * for frames. The listeners store the output path in result; awaitResult polls for it while idling
 * the main looper, then clears it for the next step.
 */
package com.cloud.classroom.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cloud.classroom.audiorecord.lame.SimpleLame;
import com.cloud.classroom.audiorecord.lame.SimpleLameCallBack;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The speech result's audio: WAVs merged (AudioMerger) and turned into an MP3 (AudioTransformation). */
@RunWith(RobolectricTestRunner.class)
public class SimpleLameTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private String result;

	/** A 16 kHz mono 16-bit WAV holding a 440 Hz tone. */
	private String wav(String name, int samples) throws Exception {
		// 44 header bytes plus 2 bytes per sample, so 4000 samples give 8044 bytes. The header
		// declares PCM format 1, one channel, 16000 Hz, a byte rate of 32000 (16000 × 2) and a
		// block align of 2.
		ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
				.putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
		for (int i = 0; i < samples; i++) {
			b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000)));
		}
		File file = folder.newFile(name);
		Files.write(file.toPath(), b.array());
		return file.getPath();
	}

	private String awaitResult() throws InterruptedException {
		// Up to 500 polls of 10 ms each, about 5 s in all; idling the main looper lets callbacks
		// posted there set result.
		for (int i = 0; i < 500 && result == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(result);
		String path = result;
		result = null;
		return path;
	}

	private static int intAt(byte[] bytes, int offset) {
		return ByteBuffer.wrap(bytes, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	@Test
	public void mergedWavsBecomeAnMp3() throws Exception {
		String outputDir = folder.newFolder("result").getPath();
		AudioMerger merger = new AudioMerger(outputDir, Arrays.asList(wav("1.wav", 4000), wav("2.wav", 6000), wav("3.wav", 6000)));
		merger.setAudioMergerListener(path -> result = path);
		merger.startMerger();
		String merged = awaitResult();

		// The merged file is named from the input base names joined by underscores.
		assertEquals(outputDir + "/1_2_3.wav", merged);
		byte[] wav = Files.readAllBytes(new File(merged).toPath());
		// 4000 + 6000 + 6000 = 16000 samples, so 32000 data bytes are recorded at offset 40. The
		// RIFF size at offset 4 is 36 more, and the file keeps a single 44-byte header.
		assertEquals(32000, intAt(wav, 40));
		assertEquals(36 + 32000, intAt(wav, 4));
		assertEquals(44 + 32000, wav.length);

		AudioTransformation transformation = new AudioTransformation(outputDir, merged);
		transformation.setAudioTransformationListener(path -> result = path);
		transformation.startTransformation();
		byte[] mp3 = Files.readAllBytes(new File(awaitResult()).toPath());
		int frames = 0;
		for (int i = 0; i + 1 < mp3.length; i++) {
			// The mask 0xe6 keeps the second byte's three sync bits and two layer bits; 0xe2 means
			// all sync bits are set and the layer bits are 01.
			if ((mp3[i] & 0xff) == 0xff && (mp3[i + 1] & 0xe6) == 0xe2) { // frame sync, layer III
				frames++;
			}
		}
		// The file must begin at a frame sync byte, with nothing written before the first frame.
		assertEquals(0xff, mp3[0] & 0xff);
		// The 16000 samples are one second at 16 kHz; requiring at least 20 frames checks that the
		// audio itself was encoded, not only a header.
		assertTrue("frames: " + frames, frames >= 20);
	}

	/** A single recording left to merge is itself the merged file. */
	@Test
	public void aSingleWavIsItsOwnMergeResult() throws Exception {
		String single = wav("1.wav", 4000);
		AudioMerger merger = new AudioMerger(folder.newFolder("result").getPath(), Arrays.asList(single));
		merger.setAudioMergerListener(path -> result = path);
		merger.startMerger();
		assertEquals(single, awaitResult());
	}

	@Test
	public void wavMergeReportsAFileThatIsNoWav() throws Exception {
		File notWav = folder.newFile("note.txt");
		Files.write(notWav.toPath(), "not a wav file at all".getBytes());
		SimpleLame.wavMerge(notWav.getPath(), wav("b.wav", 100), folder.getRoot() + "/out.wav", new SimpleLameCallBack() {
			public void onProgress(int progress) {
			}

			public void onError(String message) {
				result = message;
			}
		});

		// There is no waiting here: the assertion passes only if onError ran inside the wavMerge
		// call.
		assertNotNull(result);
	}
}
