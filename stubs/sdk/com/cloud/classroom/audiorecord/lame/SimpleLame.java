// Stand-in for the native LAME library (libmp3lame, called through JNI): the encoding is handed on to jump3r, a pure-Java LAME port (it uses javax.sound.sampled, so on the JVM only).
package com.cloud.classroom.audiorecord.lame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * MP3 encoding (LAME) for the recorder and the speech results. The LAME work is handed on to
 * jump3r (de.sciss:jump3r), a pure-Java port of LAME, in place of a native library. init/encode/
 * flush/close drive one encoder for 16-bit PCM; convertmp3 turns a 16-bit PCM WAV into an MP3 and
 * wavMerge appends the samples of one WAV to another.
 */
public class SimpleLame {

	private static final int BITRATE = 32;
	private static LameEncoder encoder;
	private static int channels = 1;

	public static void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate) {
		channels = outChannel;
		// outSamplerate is ignored: the encoder is built from inSamplerate alone, so the MP3 keeps
		// the input rate, whereas LAME resamples when a different output rate is set.
		encoder = newEncoder(inSamplerate, outChannel, outBitrate);
	}

	/**
	 * 编码 samples 个样本（单声道时只用 bufferLeft），返回写入 mp3buf 的字节数
	 */
	public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
		byte[] pcm = new byte[samples * channels * 2];
		int j = 0;
		for (int i = 0; i < samples; i++) {
			pcm[j++] = (byte) bufferLeft[i];
			pcm[j++] = (byte) (bufferLeft[i] >> 8);
			if (channels == 2) {
				pcm[j++] = (byte) bufferRight[i];
				pcm[j++] = (byte) (bufferRight[i] >> 8);
			}
		}
		return encodePcm(encoder, pcm, pcm.length, mp3buf);
	}

	public static int flush(byte[] mp3buf) {
		return encoder.encodeFinish(mp3buf);
	}

	public static void close() {
		if (encoder != null) {
			encoder.close();
			encoder = null;
		}
	}

	/**
	 * 把 16 位 PCM 的 WAV 文件转成 MP3
	 */
	public static void convertmp3(String wavPath, String mp3Path, SimpleLameCallBack callBack) {
		InputStream input = null;
		OutputStream output = null;
		try {
			input = new FileInputStream(wavPath);
			int[] format = readHeader(input);
			LameEncoder mp3Encoder = newEncoder(format[0], format[1], BITRATE);
			output = new FileOutputStream(mp3Path);
			byte[] pcm = new byte[mp3Encoder.getPCMBufferSize()];
			byte[] mp3buf = new byte[mp3Encoder.getMP3BufferSize()];
			int total = 0;
			int read;
			while (total < format[2] && (read = input.read(pcm, 0, Math.min(pcm.length, format[2] - total))) > 0) {
				total += read;
				output.write(mp3buf, 0, encodePcm(mp3Encoder, pcm, read, mp3buf));
				callBack.onProgress((int) (100L * total / Math.max(format[2], 1)));
			}
			output.write(mp3buf, 0, mp3Encoder.encodeFinish(mp3buf));
			mp3Encoder.close();
		} catch (Exception e) {
			callBack.onError("转换MP3失败:" + e.getMessage());
		} finally {
			closeQuietly(input);
			closeQuietly(output);
		}
	}

	/**
	 * 把 secondWav 的样本接在 firstWav 之后写成 outputWav，头部长度随之更新
	 */
	public static void wavMerge(String firstWav, String secondWav, String outputWav, SimpleLameCallBack callBack) {
		InputStream first = null;
		InputStream second = null;
		OutputStream output = null;
		try {
			first = new FileInputStream(firstWav);
			second = new FileInputStream(secondWav);
			int[] format = readHeader(first);
			int[] format2 = readHeader(second);
			if (format[0] != format2[0] || format[1] != format2[1]) {
				callBack.onError("音频格式不一致，无法合并");
				return;
			}
			// 输出目录可能刚被清空删除
			new File(outputWav).getParentFile().mkdirs();
			output = new FileOutputStream(outputWav);
			int dataLength = format[2] + format2[2];
			output.write(wavHeader(format[0], format[1], dataLength));
			copy(first, output, format[2]);
			callBack.onProgress(50);
			copy(second, output, format2[2]);
			callBack.onProgress(100);
		} catch (IOException e) {
			callBack.onError("合并音频失败:" + e.getMessage());
		} finally {
			closeQuietly(first);
			closeQuietly(second);
			closeQuietly(output);
		}
	}

	private static LameEncoder newEncoder(int sampleRate, int channelCount, int bitrate) {
		AudioFormat source = new AudioFormat(sampleRate, 16, channelCount, true, false);
		return new LameEncoder(source, bitrate, channelCount == 1 ? LameEncoder.CHANNEL_MODE_MONO
				: LameEncoder.CHANNEL_MODE_JOINT_STEREO, LameEncoder.QUALITY_MIDDLE, false);
	}

	/**
	 * 按编码器一次可收的 PCM 长度分段编码
	 */
	private static int encodePcm(LameEncoder lameEncoder, byte[] pcm, int length, byte[] mp3buf) {
		int written = 0;
		byte[] out = new byte[lameEncoder.getMP3BufferSize()];
		for (int offset = 0; offset < length; offset += lameEncoder.getPCMBufferSize()) {
			int size = lameEncoder.encodeBuffer(pcm, offset, Math.min(lameEncoder.getPCMBufferSize(), length - offset), out);
			if (size < 0 || written + size > mp3buf.length) {
				return -1;
			}
			System.arraycopy(out, 0, mp3buf, written, size);
			written += size;
		}
		return written;
	}

	/**
	 * 读到 data 块开头为止，返回 {采样率, 声道数, data 长度}
	 */
	private static int[] readHeader(InputStream input) throws IOException {
		byte[] riff = readFully(input, 12);
		if (!new String(riff, 0, 4, "US-ASCII").equals("RIFF") || !new String(riff, 8, 4, "US-ASCII").equals("WAVE")) {
			throw new IOException("不是WAV文件");
		}
		int[] format = new int[3];
		while (true) {
			byte[] chunk = readFully(input, 8);
			String id = new String(chunk, 0, 4, "US-ASCII");
			int size = littleEndian(chunk, 4, 4);
			if (id.equals("data")) {
				format[2] = size;
				return format;
			}
			byte[] body = readFully(input, size + (size & 1));
			if (id.equals("fmt ")) {
				if (littleEndian(body, 14, 2) != 16) {
					throw new IOException("只支持16位PCM");
				}
				format[1] = littleEndian(body, 2, 2);
				format[0] = littleEndian(body, 4, 4);
			}
		}
	}

	private static byte[] wavHeader(int sampleRate, int channelCount, int dataLength) {
		ByteArrayOutputStream header = new ByteArrayOutputStream(44);
		writeText(header, "RIFF");
		writeLittleEndian(header, 36 + dataLength, 4);
		writeText(header, "WAVEfmt ");
		writeLittleEndian(header, 16, 4);
		writeLittleEndian(header, 1, 2);
		writeLittleEndian(header, channelCount, 2);
		writeLittleEndian(header, sampleRate, 4);
		writeLittleEndian(header, sampleRate * channelCount * 2, 4);
		writeLittleEndian(header, channelCount * 2, 2);
		writeLittleEndian(header, 16, 2);
		writeText(header, "data");
		writeLittleEndian(header, dataLength, 4);
		return header.toByteArray();
	}

	private static void copy(InputStream input, OutputStream output, int length) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while (length > 0 && (read = input.read(buffer, 0, Math.min(buffer.length, length))) > 0) {
			output.write(buffer, 0, read);
			length -= read;
		}
	}

	private static byte[] readFully(InputStream input, int length) throws IOException {
		byte[] bytes = new byte[length];
		int total = 0;
		while (total < length) {
			int read = input.read(bytes, total, length - total);
			if (read < 0) {
				throw new IOException("WAV文件不完整");
			}
			total += read;
		}
		return bytes;
	}

	private static int littleEndian(byte[] bytes, int offset, int size) {
		int value = 0;
		for (int i = size - 1; i >= 0; i--) {
			value = (value << 8) | (bytes[offset + i] & 0xff);
		}
		return value;
	}

	private static void writeLittleEndian(ByteArrayOutputStream output, int value, int size) {
		for (int i = 0; i < size; i++) {
			output.write(value >> (8 * i));
		}
	}

	private static void writeText(ByteArrayOutputStream output, String text) {
		for (int i = 0; i < text.length(); i++) {
			output.write(text.charAt(i));
		}
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
