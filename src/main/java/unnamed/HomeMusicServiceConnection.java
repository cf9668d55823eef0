/*
 * Links the home screen to the audio service. On connect, the binder is cast to the playback
 * binder type and stored on the activity, and the activity's playback listener is registered on it
 * if one exists. On disconnect that listener is unregistered when both binder and listener are
 * present.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.audiorecord.PadAudioService$MusicPlaybackLocalBinder;
import com.cloud.classroom.pad.HomeActivity;

public class HomeMusicServiceConnection implements ServiceConnection {
    final HomeActivity homeActivity;
    public HomeMusicServiceConnection(HomeActivity homeActivity){
        this.homeActivity = homeActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        // The cast throws ClassCastException for any other binder type; the binder is stored first
        // because the lines below read it back from the activity.
        HomeActivity.setPlaybackBinder(homeActivity, (PadAudioService$MusicPlaybackLocalBinder)binder);
        if (HomeActivity.getPlaybackStateListener(homeActivity) != null)
        {
            HomeActivity.getPlaybackBinder(homeActivity).registerOnPlaybackStateChangeListener(HomeActivity.getPlaybackStateListener(homeActivity));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        if ((HomeActivity.getPlaybackBinder(homeActivity) != null) && (HomeActivity.getPlaybackStateListener(homeActivity) != null)) {
            HomeActivity.getPlaybackBinder(homeActivity).unregisterOnPlaybackStateChangeListener(HomeActivity.getPlaybackStateListener(homeActivity));
        }
    }
}
