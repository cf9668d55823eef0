/*
 * Stops a RecorderService's recording, but only if its AudioRecord exists and reports that it is
 * recording.
 */
package unnamed;

import com.cloud.classroom.audiorecord.RecorderService;

public class RecordingCheckTask implements Runnable{
	final RecorderService service;
	public RecordingCheckTask(RecorderService service){
		this.service=service;
	}

	@Override
	public void run() {
		if (RecorderService.getAudioRecord(service) != null && RecorderService.getAudioRecord(service).isRecording()) {
			RecorderService.stopRecording(service);
		}
	}
}
