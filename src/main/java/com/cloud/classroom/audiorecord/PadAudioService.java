/*
 * Plays textbook chapter audio in the background. Intents and the bound binder choose a track,
 * then prepareTrack loads the chapter at playIndex into the shared static currentFile and prepares
 * a MediaPlayer asynchronously. When preparation finishes, onPrepared starts the player through
 * the audio focus check. playState moves from Stopped to Preparing to Playing and between Playing
 * and Paused; these changes are reported to registered listeners, and messages 1 and 2 are posted
 * to the progress handler. Completion moves on according to playMode, a foreground notification
 * and a Wi-Fi lock are held during playback, and an SD card receiver lives from onCreate to
 * onDestroy.
 */
package com.cloud.classroom.audiorecord;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.activity.product.ProductLocalSoundBookDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductSoundBookDetailActivity;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;

import unnamed.MediaUnmountReceiver;
import unnamed.PlaybackProgressHandler;

public class PadAudioService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, AudioFocusHelper.MusicFocusable {
    /**
     * Message codes for the progress handler: 1 is posted when playback starts or resumes, and 2
     * when playback stops, pauses or the player is released.
     */
    public static final int MESSAGE_UPDATE_PLAYING_SONG_PROGRESS = 1;
    public static final int REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS = 2;
    public static final int NOTIFICATION_ID = 11232132;
    /**
     * Bundle keys under which showNotification passes the product resource, the chapter and the
     * play list to the detail activity.
     */
    public static final String TextBookBean = "ProductResourceBean";
    public static final String TextBookChapterBean = "TextBookChapterBean";
    public static final String TextBookChapterPlayList = "PlayList";
    public static final String ACTION_PLAY = "com.cloud.pad.classroom.audiorecord.action.PLAY";
    public static final String ACTION_PAUSE = "com.cloud.pad.classroom.audiorecord.action.PAUSE";
    public static final String ACTION_STOP = "com.cloud.pad.classroom.audiorecord.action.STOP";
    public static final String ACTION_NEXT = "com.cloud.pad.classroom.audiorecord.action.NEXT";
    public static final String ACTION_PREVIOUS = "com.cloud.pad.classroom.audiorecord.action.PREVIOUS";
    public static final String TAG = PadAudioService.class.getSimpleName();
    /**
     * Static, so it is shared by all service instances and read by the binder. stopPlayback, pause
     * and the listener callbacks dereference it, so it must be set before they run.
     */
    static MP3FileBean currentFile = null;

    /**
     * Full Wi-Fi lock, created in onCreate, acquired while preparing or resuming, and released in
     * releasePlayer.
     */
    private WifiManager.WifiLock wifiLock;
    private PlaybackProgressHandler handler = new PlaybackProgressHandler(this);
    private ArrayList<OnPlaybackStateChangeListener> listeners = new ArrayList<OnPlaybackStateChangeListener>();
    private ArrayList<TextBookChapterBean> playList = new ArrayList<TextBookChapterBean>();
    /**
     * Index of the last prepared track; playNext counts on from it, and stopPlayback resets it to
     * 0.
     */
    private int lastPlayIndex = 0;
    /**
     * Position in playList of the track to prepare; -1 means no entry is selected.
     */
    int playIndex = -1;
    private int playState = PadAudioService$State.Stopped;
    int playMode = PadAudioService$PlayMode.REPEAT_SINGLE;
    private MediaPlayer mediaPlayer = null;
    private AudioFocusHelper audioFocusHelper = null;
    private Notification notification = null;
    private PadAudioService$MusicPlaybackLocalBinder binder = new PadAudioService$MusicPlaybackLocalBinder(this);
    /**
     * When false, prepareTrack force-stops instead of creating a player.
     */
    boolean playListReady = false;
    private BroadcastReceiver mediaReceiver = new MediaUnmountReceiver(this);

    // 供绑定器、广播接收器和Handler访问服务状态的静态方法
    public static int getPlayState(PadAudioService service) {
        return service.playState;
    }

    public static MP3FileBean getCurrentFile() {
        return currentFile;
    }

    static void startPlayback(PadAudioService service, MP3FileBean mp3FileBean) {
        service.startPlayback(mp3FileBean);
    }

    public static void stopPlayback(PadAudioService service, boolean forced) {
        service.stopPlayback(forced);
    }

    /**
     * Returns the service's own list object, which the binder edits in place.
     */
    public static ArrayList getPlayList(PadAudioService service) {
        return service.playList;
    }

    public static ArrayList<OnPlaybackStateChangeListener> getListeners(PadAudioService service) {
        return service.listeners;
    }

    public static MediaPlayer getMediaPlayer(PadAudioService service) {
        return service.mediaPlayer;
    }

    public static PlaybackProgressHandler getHandler(PadAudioService service) {
        return service.handler;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "debug: Creating AudioService");
        // The lock is only created here; it is acquired when a track is prepared or resumed.
        wifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL,
                "mylock");
        audioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);

        // 监听SDCARD的状态
        registerMediaReceiver();
    }

    /**
     * 注册Media广播,监听SD卡的状态变化
     */
    private void registerMediaReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // The file scheme is needed because media mount and eject broadcasts carry a file: data
        // URI, so a filter without it would not match them.
        intentFilter.setPriority(1000);
        intentFilter.addDataScheme("file");
        registerReceiver(mediaReceiver, intentFilter);
    }

    /**
     * Dispatches the five transport actions and ignores other actions. START_NOT_STICKY stops the
     * system from recreating the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            MP3FileBean mp3FileBean = null;
            if (intent.hasExtra("MP3FileBean")) {
                mp3FileBean = (MP3FileBean) intent.getSerializableExtra("MP3FileBean");
            }
            if (action.equals(ACTION_PLAY)) {
                if (playListReady) {
                    // indexOf returns playList.size() when no entry matches, for example 3 for a
                    // three-track list.
                    if (mp3FileBean != null) {
                        playIndex = indexOf(mp3FileBean);
                        startPlayback(mp3FileBean);
                    } else if (playIndex != -1) {
                        TextBookChapterBean textBookChapterBean = playList.get(playIndex);
                        currentFile.setTextBookChapterBean(textBookChapterBean);
                        startPlayback(currentFile);
                    }
                } else {
                    startPlayback(currentFile);
                }
            } else if (action.equals(ACTION_PAUSE)) {
                LogUtil.v(TAG, "ACTION_PAUSE");
                pause();
            } else if (action.equals(ACTION_STOP)) {
                LogUtil.v(TAG, "ACTION_STOP");
                stop();
            } else if (action.equals(ACTION_PREVIOUS)) {
                if (playListReady) {
                    playPrevious(true);
                }
            } else if (action.equals(ACTION_NEXT)) {
                if (playListReady) {
                    playNext(true);
                }
            }
        }
        return START_NOT_STICKY;
    }
    
    /**
     * Non-forced stop used by the binder; it has no effect unless the state is Preparing, Playing
     * or Paused.
     */
    final void stop() {
        stopPlayback(false);
    }

    /**
     * Stops only from Preparing, Playing or Paused unless forced; forced calls also run from
     * Stopped, which lets prepareTrack clean up. It fully releases the player, gives up audio
     * focus and resets lastPlayIndex to 0, so the next playNext counts from 0. Listeners then get
     * onMP3Stopped.
     */
    private void stopPlayback(boolean forced) {
        if (playState == PadAudioService$State.Preparing || playState == PadAudioService$State.Playing
                || playState == PadAudioService$State.Paused || forced) {
            playState = PadAudioService$State.Stopped;
            this.lastPlayIndex = 0;
            releasePlayer(true);
            audioFocusHelper.giveUpAudioFocus();
            // releasePlayer has already sent message 2; another is added only when none is still
            // queued.
            if (!handler.hasMessages(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
                handler.sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
            }
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMP3Stopped(currentFile, currentFile.getMp3PlayUrl());
            }
        }
    }

    /**
     * 暂停
     */
    private void pause() {
        // Acts only in Playing. The player is kept, because releasePlayer(false) does not release
        // it, so startPlayback can resume from the same position; only the foreground notification
        // and the Wi-Fi lock are dropped.
        if (playState == PadAudioService$State.Playing) {
            playState = PadAudioService$State.Paused;
            mediaPlayer.pause();
            releasePlayer(false);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMP3Paused(currentFile, currentFile.getMp3PlayUrl());
            }
            LogUtil.v(TAG, "MediaPlayer暂停");
        }
    }

    /**
     * 释放音频服务
     *
     * @param cleanUp
     */
    private void releasePlayer(boolean cleanUp) {
        // Always posts message 2 and removes the foreground notification. With cleanUp the player
        // is reset, released and nulled, so the next prepareTrack builds a new one; otherwise the
        // player stays for resume or reuse.
        LogUtil.v(TAG, "释放音乐服务");
        handler.sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
        stopForeground(true);
        if (cleanUp && mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * 控制播放
     */
    private void startPlayback(MP3FileBean mp3FileBean) {
        // Takes one of four paths. From Stopped, or with no current file, it prepares a new track;
        // while active with a different chapter id it prepares that track; when paused on the same
        // chapter it resumes; when the same chapter is looping it calls start again. prepareTrack
        // loads the chapter at playIndex, not the passed bean, so callers must set playIndex
        // first. The bean is only compared by chapter id.
        boolean createPlayer = false;
        audioFocusHelper.tryToGetAudioFocus();
        if (playState == PadAudioService$State.Stopped || currentFile == null) {
            // lastPlayIndex records where this track sits, so playNext can count on from it.
            lastPlayIndex = playIndex;
            createPlayer = prepareTrack();
        } else if (playState != PadAudioService$State.Stopped && (playState == PadAudioService$State.Stopped || !currentFile.getTextBookChapterBean().getId().equals(mp3FileBean.getTextBookChapterBean().getId()))) {
            lastPlayIndex = playIndex;
            createPlayer = prepareTrack();
        } else if (playState == PadAudioService$State.Paused) {
            playState = PadAudioService$State.Playing;
            showNotification(currentFile);
            if (!wifiLock.isHeld()) {
                wifiLock.acquire();
            }
            playWithAudioFocus();
        } else if (mediaPlayer.isLooping()) {
            mediaPlayer.start();
        }

        // Listeners get onMP3Played here and again from playWithAudioFocus once onPrepared runs.
        if (createPlayer) {
            LogUtil.v(TAG, "音乐开始播放");
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMP3Played(currentFile, currentFile.getMp3PlayUrl());
            }
            if (!handler.hasMessages(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
                handler.sendEmptyMessage(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
            }
        }
    }

    /**
     * 根据音频焦点开启播放线程
     */
    private void playWithAudioFocus() {
        // 焦点为0时暂停,为1时降低音量播放
        if (audioFocusHelper.getAudioFocus() == 0) {
            // With no focus the player is paused even if it was not playing, the state becomes
            // Paused, and message 2 stops the progress updates.
            if (mediaPlayer.isPlaying()) {
                LogUtil.v(TAG, "MediaPlayer暂停");
            }
            mediaPlayer.pause();
            playState = PadAudioService$State.Paused;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMP3Paused(currentFile, currentFile.getMp3PlayUrl());
            }
            handler.sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
        } else {
            // Focus value 1 plays ducked at a tenth of full volume; any other non-zero value plays
            // at full volume.
            if (audioFocusHelper.getAudioFocus() == 1) {
                mediaPlayer.setVolume(0.1f, 0.1f);
            } else {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }
            if (!mediaPlayer.isPlaying()) {
                LogUtil.v(TAG, "MediaPlayer播放");
            }
            // Runs on every call, so a focus regain while playing re-applies the volume and sends
            // onMP3Played again.
            mediaPlayer.start();
            playState = PadAudioService$State.Playing;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMP3Played(currentFile, currentFile.getMp3PlayUrl());
            }
            if (!handler.hasMessages(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
                handler.sendEmptyMessage(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
            }
        }
    }

    /**
     * 在通知栏中显示正在播放的音频信息
     *
     * @param mp3
     */
    private void showNotification(MP3FileBean mp3) {
        // A null bean does nothing. Otherwise it builds an ongoing notification whose tap opens
        // the local or the online sound book detail activity, chosen by the product resource's
        // isLocal flag. The intent carries the product resource, the chapter and the whole play
        // list as extras, and the service is then put in the foreground under NOTIFICATION_ID.
        if (mp3 != null) {
            Intent notificationIntent = null;
            if (mp3.getProductResourceBean().isLocal()) {
                notificationIntent = new Intent(getApplicationContext(), ProductLocalSoundBookDetailActivity.class);
            } else {
                notificationIntent = new Intent(getApplicationContext(), ProductSoundBookDetailActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable(TextBookBean, mp3.getProductResourceBean());
            bundle.putSerializable(TextBookChapterBean, mp3.getTextBookChapterBean());
            bundle.putSerializable(TextBookChapterPlayList, playList);
            notificationIntent.putExtras(bundle);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
            // tap opens the chapter from the latest call.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), -1, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // 创建一个通知
            notification = new Notification();

            // 设置显示在状态栏的通知提示信息
            notification.tickerText = mp3.getMp3Des();

            // 设置通知的图标
            notification.icon = R.drawable.ic_audio_notification;

            // 设置为持续显示的通知
            notification.flags |= Notification.FLAG_ONGOING_EVENT;

            notification.setLatestEventInfo(getApplicationContext(), getResources().getString(R.string.audio_playing_notification_title),
                    mp3.getMp3Des(), contentIntent);

            // Foreground status keeps the system from killing the service while audio plays;
            // releasePlayer undoes it with stopForeground.
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * 播放上一首
     *
     * @param ignoreMode
     */
    private void playPrevious(boolean ignoreMode) {
        // Acts in Playing, Paused or Stopped, but not while Preparing. Both modes behave the same
        // way. With ignoreMode the index steps back and wraps, so 0 becomes size-1, which is 2 in
        // a three-track list. Without it the player is set to loop and playIndex is kept. Unlike
        // playNext, it steps from playIndex, not lastPlayIndex.
        if (playState == PadAudioService$State.Playing || playState == PadAudioService$State.Paused || playState == PadAudioService$State.Stopped) {
            switch (playMode) {
                case PadAudioService$PlayMode.REPEAT_SINGLE:
                case PadAudioService$PlayMode.REPEAT:
                    if (ignoreMode) {
                        playIndex--;
                        if (playIndex < 0) {
                            playIndex = playList.size() - 1;
                        }
                    } else {
                        mediaPlayer.setLooping(true);
                    }
                    break;
            }
            TextBookChapterBean textBookChapterBean = playList.get(playIndex);
            // A new bean with the current product resource lets startPlayback compare chapter ids
            // and choose between preparing and resuming.
            MP3FileBean mp3FileBean = new MP3FileBean(textBookChapterBean, currentFile.getProductResourceBean());
            startPlayback(mp3FileBean);
        }
    }

    /**
     * Linear search comparing each audio path with the bean's play URL; returns the first match,
     * or playList.size() when nothing matches.
     */
    private int indexOf(MP3FileBean mp3FileBean) {
        int index = 0;
        for (TextBookChapterBean textBookChapterBean : playList) {
            if (textBookChapterBean.getPlayAudioPath().equals(mp3FileBean.getMp3PlayUrl())) {
                break;
            } else {
                index++;
            }
        }
        return index;
    }

    /**
     * 播放下一首
     *
     * @param ignoreMode
     */
    private void playNext(boolean ignoreMode) {
        // Counts on from lastPlayIndex and wraps with modulo: lastPlayIndex 2 in a three-track
        // list gives (2+1)%3 = 0. REPEAT always advances. REPEAT_SINGLE advances only when
        // ignoreMode is set, as the ACTION_NEXT intent does; onCompletion passes false, which sets
        // looping and replays playIndex.
        if (playState == PadAudioService$State.Playing || playState == PadAudioService$State.Paused || playState == PadAudioService$State.Stopped) {
            switch (playMode) {
                case PadAudioService$PlayMode.REPEAT:
                    playIndex = (lastPlayIndex + 1) % playList.size();
                    break;
                case PadAudioService$PlayMode.REPEAT_SINGLE:
                    if (ignoreMode) {
                        playIndex = (lastPlayIndex + 1) % playList.size();
                    } else {
                        mediaPlayer.setLooping(true);
                    }
                    break;
            }
            TextBookChapterBean textBookChapterBean = playList.get(playIndex);
            MP3FileBean mp3FileBean = new MP3FileBean(textBookChapterBean, currentFile.getProductResourceBean());
            startPlayback(mp3FileBean);
        }
    }

    /**
     * Runs only when the current file has a local path or the network is up; otherwise it
     * force-stops and shows a no-network toast. It loads the chapter at playIndex into currentFile
     * and drops the foreground notification and the Wi-Fi lock. When playListReady is set, it
     * resets or creates the player, points it at the local file or the streamed URL, moves to
     * Preparing and calls prepareAsync. Returns true only when that preparation started;
     * exceptions inside the try are reported to listeners as onError and return false.
     */
    private boolean prepareTrack() {
        boolean createPlayer = false;
        if (!currentFile.getResourceFilePath().equals("") || NetWorkHelper.isNetworkAvailable(getApplicationContext())) {
            TextBookChapterBean textBookChapterBean = playList.get(playIndex);
            currentFile.setTextBookChapterBean(textBookChapterBean);
            // Stopped is set before the release, so a failing setDataSource leaves the state
            // Stopped rather than Playing or Paused.
            playState = PadAudioService$State.Stopped;
            releasePlayer(false);
            try {
                if (playListReady) {
                    initMediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // 播放本地文件
                    if (!currentFile.getResourceFilePath().equals("")) {
                        mediaPlayer.setDataSource(currentFile.getResourceFilePath());
                    } else { // 播放网络文件
                        final Uri sourceUri = Uri.parse(currentFile.getMp3PlayUrl());
                        mediaPlayer.setDataSource(getApplicationContext(), sourceUri);
                    }
                    playState = PadAudioService$State.Preparing;

                    showNotification(currentFile);
                    // prepareAsync returns at once and playback begins in onPrepared, so the state
                    // stays Preparing until then.
                    mediaPlayer.prepareAsync();
                    if (!wifiLock.isHeld()) {
                        wifiLock.acquire();
                    }
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onPlayNewMP3(currentFile);
                    }
                    createPlayer = true;
                } else {
                    stopPlayback(true);
                    createPlayer = false;
                }
            } catch (Exception e) {
                Log.e("MusicService", "IOException playing  mp3: " + e.getMessage());
                e.printStackTrace();
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onError(currentFile, currentFile.getMp3PlayUrl(), "播放失败");
                }
            }
        } else {
            stopPlayback(true);
            Toast.makeText(getApplicationContext(), R.string.audio_play_no_network, Toast.LENGTH_SHORT).show();
        }
        return createPlayer;
    }

    /**
     * Creates the player once, with a partial wake lock held during playback and the prepared,
     * completion and error callbacks routed to this service. An existing player is reset to idle,
     * which MediaPlayer requires before a new setDataSource.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            mediaPlayer.reset();
        }
    }

    /**
     * Every client gets the same binder instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Setting Stopped first makes startPlayback, reached through playNext(false), prepare a track
     * rather than resume one; in REPEAT_SINGLE that track is the same playIndex.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        LogUtil.v(TAG, "MediaPlayer完成了MP3的播放");
        playState = PadAudioService$State.Stopped;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCompletion(currentFile, currentFile.getMp3PlayUrl());
        }
        playNext(false);
    }

    /**
     * Releases the player and audio focus, then clears and nulls the listener and play lists and
     * unregisters the receiver that onCreate registered.
     */
    @Override
    public void onDestroy() {
        LogUtil.v(TAG, "onDestroy");
        playState = PadAudioService$State.Stopped;
        releasePlayer(true);
        audioFocusHelper.giveUpAudioFocus();
        if (playState != PadAudioService$State.Stopped) {
            stop();
        }
        listeners.clear();
        listeners = null;
        playList.clear();
        playList = null;
        unregisterReceiver(mediaReceiver);
    }

    /**
     * Logs the error code, stops playback (only from Preparing, Playing or Paused), stops progress
     * updates and reports onError to listeners. Returning true marks the error as handled, so
     * MediaPlayer does not also call onCompletion and no next track is started.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case -38:
                Log.e(TAG, "Error: what" + what + ", extra=" + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.e(TAG, "Error: MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, extra=" + String.valueOf(extra));
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.e(TAG, "Error: MEDIA_ERROR_SERVER_DIED, extra=" + String.valueOf(extra));
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e(TAG, "Error: MEDIA_ERROR_UNKNOWN, extra=" + String.valueOf(extra));
                break;
            default:
                Log.e(TAG, "Error: what" + what + ", extra=" + extra);
        }

        stopPlayback(false);
        handler.sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onError(currentFile, currentFile.getMp3PlayUrl(), "播放失败");
        }
        return true;
    }

    /**
     * Acts only while Playing, re-checking the focus value to set the volume or pause.
     */
    @Override
    public void onGainedAudioFocus() {
        Log.i(TAG, "gained audio focus.");
        if (playState == PadAudioService$State.Playing) {
            playWithAudioFocus();
        }
    }

    /**
     * Runs only if the player is actually playing; playWithAudioFocus then pauses or ducks
     * according to the current focus value.
     */
    @Override
    public void onLostAudioFocus() {
        Log.i(TAG, "lost audio focus.");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playWithAudioFocus();
        }
    }

    /**
     * Called once prepareAsync finishes. Listeners get onPrepared, the state becomes Playing and
     * the track duration in milliseconds is stored on currentFile. playWithAudioFocus then starts
     * or pauses the player according to focus.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        LogUtil.v(TAG, "MediaPlayer完成了准备");
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPrepared(currentFile, currentFile.getMp3PlayUrl());
        }
        playState = PadAudioService$State.Playing;
        currentFile.setDuration(player.getDuration());
        playWithAudioFocus();
        if (!handler.hasMessages(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
            handler.sendEmptyMessage(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
        }
    }

}
