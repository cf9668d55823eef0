/*
 * Playback listener for the home screen that switches the activity's loading state. Each progress
 * update calls showLoadingFor, while pause, stop, error and completion call hideLoadingFor; the
 * remaining callbacks have empty bodies.
 */
package unnamed;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.audiorecord.OnPlaybackStateChangeListener;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.pad.HomeActivity;

import java.util.ArrayList;

public class HomePlaybackStateListener implements OnPlaybackStateChangeListener{
    final HomeActivity homeActivity;

    public HomePlaybackStateListener(HomeActivity homeActivity){
        this.homeActivity = homeActivity;
    }

    @Override
    public void onMP3Paused(MP3FileBean mp3FileBean, String info)
    {
        HomeActivity.hideLoadingFor(homeActivity);
    }

    @Override
    public void onMP3Stopped(MP3FileBean mp3FileBean, String info)
    {
        HomeActivity.hideLoadingFor(homeActivity);
    }

    /**
     * Starting to play leaves the loading state alone; only progress updates turn it on.
     */
    @Override
    public void onMP3Played(MP3FileBean mp3FileBean, String info)
    {
    }

    @Override
    public void onPlayProgressUpdate(String info, int position, int duration)
    {
        // Runs on each progress callback, so showLoadingFor may be called many times; any of the
        // four end events reverses it.
        HomeActivity.showLoadingFor(homeActivity);
    }

    @Override
    public void onError(MP3FileBean mp3FileBean, String what, String extra)
    {
        // An error hides the loading state like a normal stop, so it does not stay on after a
        // failure.
        HomeActivity.hideLoadingFor(homeActivity);
    }

    @Override
    public void onStartPrepared(MP3FileBean mp3FileBean, String info)
    {
    }

    @Override
    public void onPrepared(MP3FileBean mp3FileBean, String info)
    {
    }

    @Override
    public void onCompletion(MP3FileBean mp3FileBean, String info)
    {
        HomeActivity.hideLoadingFor(homeActivity);
    }

    @Override
    public void onSeekComplete(MP3FileBean mp3FileBean, String info)
    {
    }

    @Override
    public void onPlayNewMP3(MP3FileBean mp3FileBean)
    {
    }

    @Override
    public void onPlayModeChanged(int playMode)
    {
    }

    @Override
    public void onChangePlayAudioList(MP3FileBean mp3FileBean, ArrayList<TextBookChapterBean> chapterList)
    {
    }
}
