/*
 * Connects the fragment to the audio service. On connect it stores the binder, cast to
 * PadAudioService$MusicPlaybackLocalBinder, and registers the fragment's playback listener if one
 * exists. On disconnect it unregisters that listener only when both the binder and the listener
 * are present.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cloud.classroom.audiorecord.PadAudioService$MusicPlaybackLocalBinder;
import com.cloud.classroom.product.fragment.SoundBookPlayListFragment;

public class SoundBookServiceConnection implements ServiceConnection {
	final SoundBookPlayListFragment fragment;
	public SoundBookServiceConnection(final SoundBookPlayListFragment fragment) {
		super();
		this.fragment=fragment;
	}
	
	/**
	 * The cast throws ClassCastException if the service hands back a binder of another type.
	 */
	@Override
	public void onServiceConnected(ComponentName inComponentName,
			IBinder inTargetServiceBinder) {
		//赋值服务
		SoundBookPlayListFragment.setBinder(fragment, (PadAudioService$MusicPlaybackLocalBinder) inTargetServiceBinder);
		//注册事件
		if(SoundBookPlayListFragment.getPlaybackListener(fragment)!=null){
			SoundBookPlayListFragment.getBinder(fragment).registerOnPlaybackStateChangeListener(SoundBookPlayListFragment.getPlaybackListener(fragment));
		}	
	}

	@Override
	public void onServiceDisconnected(ComponentName inComponentName) {
		// The stored binder is not cleared here, so it stays set after a disconnect.
		if(SoundBookPlayListFragment.getBinder(fragment)!=null&&SoundBookPlayListFragment.getPlaybackListener(fragment)!=null){
			SoundBookPlayListFragment.getBinder(fragment).unregisterOnPlaybackStateChangeListener(SoundBookPlayListFragment.getPlaybackListener(fragment)); 
		}		
	}

}
