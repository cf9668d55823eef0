/*
 * Pushes download progress from a FileHttpResponseHandler about every 100 ms, looping inside a
 * single timer run until the handler's timerInterrupt flag is set.
 */
package unnamed;

import com.cloud.classroom.download.FileHttpResponseHandler;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask{
	final FileHttpResponseHandler handler;

	public ProgressTimerTask(FileHttpResponseHandler handler){
		this.handler=handler;
	}

	@Override
	public void run() {
		while(!handler.timerInterrupt) {
			handler.sendProgressMessage(handler.totalSize, handler.getDownloadSize(), handler.networkSpeed);
			// An interrupt only prints a trace; the loop continues until timerInterrupt is true.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
