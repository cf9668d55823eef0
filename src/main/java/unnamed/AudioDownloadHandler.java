/*
 * Downloads a recorded audio file for the audio playback fragment and prepares playback once the
 * file is saved. Both outcomes close the progress dialog. Failure also logs a message and shows a
 * short toast. Success creates a new PlaySoundRecord, registers the fragment as its listener,
 * points it at the recorded path, initializes it and posts message 0 to the fragment's handler.
 */
package unnamed;

import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.download.FileHttpResponseHandler;
import com.cloud.classroom.pad.fragments.PlayAudioRecordFragment;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

public class AudioDownloadHandler extends FileHttpResponseHandler {
	
	final PlayAudioRecordFragment holder;
	private final String recordPath;
	
	public AudioDownloadHandler(PlayAudioRecordFragment holder,
			String dir, String filename, String recordPath) {
		super(dir, filename);
		this.holder = holder;
		this.recordPath = recordPath;
	}
	
	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		holder.dismissProgressDialog();
		LogUtil.v("音频文件下载失败");
		CommonUtils.showShortToast(holder.getActivity(), "加载失败...");
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		holder.dismissProgressDialog();
		LogUtil.v("音频文件下载成功");
		// Returns before any player is created when the fragment's audio URL is null or empty, so
		// the current player is left untouched in that case.
		if (PlayAudioRecordFragment.getAudioFileUrl(holder) == null || PlayAudioRecordFragment.getAudioFileUrl(holder).equals("")) {
			return;
		}
		PlayAudioRecordFragment.setPlayer(holder, new PlaySoundRecord(holder.getActivity()));
		PlayAudioRecordFragment.getPlayer(holder).setListener(holder);
		PlayAudioRecordFragment.getPlayer(holder).setRecordPath(recordPath);
		PlayAudioRecordFragment.getPlayer(holder).initPlay();
		PlayAudioRecordFragment.getHandler(holder).sendEmptyMessage(0);
	}

}
