/*
 * Connects the audio record fragment to the audio playback service. On connect it stores the local
 * binder, lets the fragment set up the service and registers the fragment's playback listener; on
 * disconnect it unregisters that listener. Both callbacks read the binder and listener held by the
 * fragment.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cloud.classroom.audiorecord.PadAudioService$MusicPlaybackLocalBinder;
import com.cloud.classroom.product.fragment.ProductAudioRecordFragment;

/**
 * 音频服务连接监听器
 */
public class ProductAudioServiceConnection implements ServiceConnection {
	final ProductAudioRecordFragment fragment;

	public ProductAudioServiceConnection(final ProductAudioRecordFragment productaudiorecordfragment) {
		super();
		fragment = productaudiorecordfragment;
	}

	/**
	 * @category 服务已连接
	 * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
	 */
	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		// The binder is stored first so that the registration below, which reads it back from the
		// fragment, finds it.
		ProductAudioRecordFragment.setAudioBinder(fragment, (PadAudioService$MusicPlaybackLocalBinder) iBinder);
		ProductAudioRecordFragment.initAudioService(fragment);

		// With no playback listener set, the service stays bound but no playback events reach the
		// screen.
		if (ProductAudioRecordFragment.getPlaybackListener(fragment) != null) {
			ProductAudioRecordFragment.getAudioBinder(fragment).registerOnPlaybackStateChangeListener(ProductAudioRecordFragment.getPlaybackListener(fragment));
		}
	}

	/**
	 * @category 服务已断开
	 * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
	 */
	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		if (ProductAudioRecordFragment.getAudioBinder(fragment) != null && ProductAudioRecordFragment.getPlaybackListener(fragment) != null) {
			ProductAudioRecordFragment.getAudioBinder(fragment).unregisterOnPlaybackStateChangeListener(ProductAudioRecordFragment.getPlaybackListener(fragment));
		}
	}
}
