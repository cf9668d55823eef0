/*
 * Converts a source audio file to MP3 at the output path on the thread that runs it, then posts
 * the output path to the owning AudioTransformation's handler.
 */
package unnamed;

import android.os.Message;

import com.cloud.classroom.audiorecord.AudioTransformation;
import com.cloud.classroom.audiorecord.lame.SimpleLame;

public class ConvertMp3Task implements Runnable{
	final AudioTransformation transformation;
	private final String sourcePath;
	private final String outputPath;

	public ConvertMp3Task(AudioTransformation transformation,String sourcePath, String outputPath){
		this.transformation=transformation;
		this.sourcePath = sourcePath;
		this.outputPath = outputPath;
	}

	@Override
	public void run() {
		SimpleLame.convertmp3(sourcePath, outputPath, new ConvertMp3Callback(this));
		// The message is built only after convertmp3 returns; errors reported through the callback
		// are dropped, so the handler receives the output path either way.
		Message message = new Message();
		message.obj = outputPath;
		AudioTransformation.getHandler(transformation).sendMessage(message);
	}
}
