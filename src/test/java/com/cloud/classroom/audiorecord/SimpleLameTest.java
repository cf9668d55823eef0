package com.cloud.classroom.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cloud.classroom.audiorecord.lame.SimpleLame;
import com.cloud.classroom.audiorecord.lame.SimpleLameCallBack;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleLameTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private String error;
	private int progress;
	private final SimpleLameCallBack callBack = new SimpleLameCallBack() {
		public void onProgress(int p) {
			progress = p;
		}

		public void onError(String message) {
			error = message;
		}
	};

	/** A 16 kHz mono 16-bit WAV holding a 440 Hz tone. */
	private String wav(String name, int samples) throws Exception {
		File file = folder.newFile(name);
		ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
				.putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
		for (int i = 0; i < samples; i++) {
			b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000)));
		}
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		out.write(b.array());
		out.close();
		return file.getPath();
	}

	private static int intAt(byte[] bytes, int offset) {
		return ByteBuffer.wrap(bytes, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	@Test
	public void convertmp3WritesMp3Frames() throws Exception {
		String mp3 = folder.getRoot() + "/tone.mp3";
		SimpleLame.convertmp3(wav("tone.wav", 16000), mp3, callBack);

		assertNull(error);
		assertEquals(100, progress);
		byte[] bytes = Files.readAllBytes(new File(mp3).toPath());
		int frames = 0;
		for (int i = 0; i + 1 < bytes.length; i++) {
			if ((bytes[i] & 0xff) == 0xff && (bytes[i + 1] & 0xe6) == 0xe2) { // sync, layer III
				frames++;
			}
		}
		assertTrue(bytes.length > 1000);
		assertEquals(0xff, bytes[0] & 0xff);
		assertTrue("frames: " + frames, frames >= 20);
	}

	@Test
	public void wavMergeAddsTheDataLengths() throws Exception {
		String merged = folder.getRoot() + "/a_b.wav";
		SimpleLame.wavMerge(wav("a.wav", 1000), wav("b.wav", 3000), merged, callBack);

		assertNull(error);
		byte[] bytes = Files.readAllBytes(new File(merged).toPath());
		assertEquals(8000, intAt(bytes, 40));
		assertEquals(36 + 8000, intAt(bytes, 4));
		assertEquals(44 + 8000, bytes.length);
	}

	@Test
	public void wavMergeReportsAFileThatIsNoWav() throws Exception {
		File notWav = folder.newFile("note.txt");
		Files.write(notWav.toPath(), "not a wav file at all".getBytes());
		SimpleLame.wavMerge(notWav.getPath(), wav("b.wav", 100), folder.getRoot() + "/out.wav", callBack);

		assertTrue(error != null);
	}
}
