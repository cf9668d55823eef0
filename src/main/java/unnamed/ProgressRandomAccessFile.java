package unnamed;

import com.cloud.classroom.download.FileHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ProgressRandomAccessFile extends RandomAccessFile {
	final FileHttpResponseHandler handler;
	private int writtenBytes = 0;

	public ProgressRandomAccessFile(FileHttpResponseHandler handler,File file,String mode) throws FileNotFoundException{
		super(file,mode);
		this.handler=handler;
	}

	public void write(byte[] buffer, int offset, int count) throws IOException {
		super.write(buffer, offset, count);
		writtenBytes = writtenBytes + count;
		handler.totalTime = System.currentTimeMillis() - handler.previousTime;
		// Bytes from this session are added to the size already on disk before it.
		handler.downloadSize = writtenBytes + handler.previousFileSize;
		// Speed is updated only once time has passed, which avoids dividing by zero.
		if (handler.totalTime > 0) {
			// Bytes per ms divided by 1.024 gives KB per second; 10240 bytes in 10 ms gives 1024,
			// then 1000. The division is done in floating point.
			handler.networkSpeed = (long) (writtenBytes / (double) handler.totalTime / 1.024);
		}
	}
}
