/*
 * Lets bound clients drive a PadAudioService by reading and editing its play list, playIndex,
 * playListReady flag and playMode directly, and by reaching its private player, listener list and
 * startPlayback through the service's static accessors. setCurrentPlayList replaces the list and
 * then calls appendToCurrentPlayList, which finds or appends the requested track and starts it.
 * List changes and mode changes are reported to listeners from here. Because currentFile is
 * static, every binder and service instance sees the same current track.
 */
package com.cloud.classroom.audiorecord;

import android.os.Binder;
import android.os.Bundle;

import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class PadAudioService$MusicPlaybackLocalBinder extends Binder
{

    /**
     * Service whose state every call reads and changes; set once in the constructor.
     */
    final PadAudioService service;

    public PadAudioService$MusicPlaybackLocalBinder(PadAudioService service)
    {
        this.service = service;
    }

    /**
     * Finds the entry whose audio path equals the bean's play URL, appending the bean's chapter
     * when none matches, then plays that entry unless the current file already has that URL; a
     * null bean does nothing. Example: a three-entry list with no match ends with the new entry at
     * index 3.
     */
    public void appendToCurrentPlayList(MP3FileBean mp3filebean)
    {
        if(mp3filebean != null)
        {
            int i = 0;
            boolean contains = false;
            Iterator iterator = PadAudioService.getPlayList(service).iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    i = 0;
                    break;
                }
                TextBookChapterBean textbookchapterbean = (TextBookChapterBean)iterator.next();
                if(textbookchapterbean.getPlayAudioPath().equals(mp3filebean.getMp3PlayUrl()))
                {
                    contains = true;
                    break;
                }
                i++;
            } while(true);
            // For a new entry playIndex is moved to the appended index below, once it is added.
            service.playIndex = i;
            if(!contains)
            {
                PadAudioService.getPlayList(service).add(mp3filebean.getTextBookChapterBean());
                // playListReady becomes true here only once the list holds two or more entries; a
                // one-entry list keeps whatever flag it had.
                if(PadAudioService.getPlayList(service).size() > 1)
                    service.playListReady = true;
                i = PadAudioService.getPlayList(service).size() - 1;
                service.playIndex = i;
            }
            // With no current file, a new shared currentFile is built from the chosen entry and
            // the bean's product resource before playback starts.
            if(PadAudioService.getCurrentFile() == null)
            {
                TextBookChapterBean textbookchapterbean = (TextBookChapterBean)PadAudioService.getPlayList(service).get(i);
                PadAudioService.currentFile = new MP3FileBean(textbookchapterbean, mp3filebean.getProductResourceBean());
                PadAudioService.getCurrentFile().setTextBookChapterBean(textbookchapterbean);
                PadAudioService.startPlayback(service, PadAudioService.getCurrentFile());
            } else
            if(!PadAudioService.getCurrentFile().getMp3PlayUrl().equals(mp3filebean.getMp3PlayUrl()))
                if(PadAudioService.getPlayState(service) == 2)
                {
                    service.stop();
                    TextBookChapterBean textbookchapterbean = (TextBookChapterBean)PadAudioService.getPlayList(service).get(i);
                    PadAudioService.getCurrentFile().setTextBookChapterBean(textbookchapterbean);
                    service.playIndex = i;
                    PadAudioService.startPlayback(service, PadAudioService.getCurrentFile());
                } else
                {
                    TextBookChapterBean textbookchapterbean = (TextBookChapterBean)PadAudioService.getPlayList(service).get(i);
                    PadAudioService.getCurrentFile().setTextBookChapterBean(textbookchapterbean);
                    service.playIndex = i;
                    PadAudioService.startPlayback(service, PadAudioService.getCurrentFile());
                }
        }
    }

    /**
     * Toggles between mode 0 and mode 1: (1+0)%2 = 1 and (1+1)%2 = 0. Mode 0 makes the player loop
     * the current track and any other mode turns looping off. Without a player the looping step is
     * skipped, but listeners are still told the new mode.
     */
    public void changePlayMode()
    {
        service.playMode = (1 + service.playMode) % 2;
        if(PadAudioService.getMediaPlayer(service) != null)
        {
            switch(service.playMode)
            {
            case 0:
                PadAudioService.getMediaPlayer(service).setLooping(true);
                break;

            case 1:
            default:
                PadAudioService.getMediaPlayer(service).setLooping(false);
                break;
            }
        }
        for(int i = 0; i < PadAudioService.getListeners(service).size(); i++)
            PadAudioService.getListeners(service).get(i).onPlayModeChanged(service.playMode);
    }

    /**
     * Returns an empty Bundle when nothing is current; otherwise it holds the play mode under
     * "playMode" and the current bean under "MP3FileBean".
     */
    public Bundle getCurrentPlayMP3FileBean()
    {
        Bundle bundle = new Bundle();
        if(PadAudioService.getCurrentFile() != null)
        {
            MP3FileBean mp3filebean = PadAudioService.getCurrentFile();
            bundle.putInt("playMode", service.playMode);
            bundle.putSerializable("MP3FileBean", mp3filebean);
        }
        return bundle;
    }

    public int getCurrentPlayMP3FileState()
    {
        return PadAudioService.getPlayState(service);
    }

    public int getCurrentPlayMode()
    {
        return service.playMode;
    }

    public Bundle getPlayList()
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PlayList", PadAudioService.getPlayList(service));
        return bundle;
    }

    public void registerOnPlaybackStateChangeListener(OnPlaybackStateChangeListener listener)
    {
        LogUtil.v(PadAudioService.TAG, (new StringBuilder("registerOnPlaybackStateChangeListener")).append(PadAudioService.getListeners(service).size()).toString());
        PadAudioService.getListeners(service).add(listener);
    }

    /**
     * Seeking is skipped only in state 0 (Stopped), where stopPlayback has released and nulled the
     * player; the position goes unchanged to MediaPlayer.seekTo, in milliseconds.
     */
    public void seekToSpecifiedPosition(int position)
    {
        if(PadAudioService.getPlayState(service) != 0)
            PadAudioService.getMediaPlayer(service).seekTo(position);
    }

    /**
     * Replaces the play list. The current track is stopped only when the new bean's chapter id
     * differs from the current one. playIndex then starts at 0 for a non-empty list or -1 for an
     * empty one, and the bean is found or appended and played. Finally listeners get
     * onChangePlayAudioList with the bean and the new list. The bean must not be null, because its
     * chapter id is read before any check.
     */
    public void setCurrentPlayList(ArrayList<TextBookChapterBean> list, MP3FileBean mp3filebean)
    {
        PadAudioService.getPlayList(service).clear();
        if(PadAudioService.getCurrentFile() != null && !mp3filebean.getTextBookChapterBean().getId().equals(PadAudioService.getCurrentFile().getTextBookChapterBean().getId()))
        {
            // The new product resource is copied onto the current file before stopping, so the
            // stop callbacks and later notifications carry it.
            PadAudioService.getCurrentFile().setProductResourceBean(mp3filebean.getProductResourceBean());
            service.stop();
        }
        service.playListReady = false;
        service.playIndex = -1;
        PadAudioService.getPlayList(service).addAll(list);
        if(PadAudioService.getPlayList(service) != null && PadAudioService.getPlayList(service).size() > 0)
        {
            service.playListReady = true;
            service.playIndex = 0;
        }
        appendToCurrentPlayList(mp3filebean);
        for(int i = 0; i < PadAudioService.getListeners(service).size(); i++)
            PadAudioService.getListeners(service).get(i).onChangePlayAudioList(mp3filebean, PadAudioService.getPlayList(service));

    }

    public void unregisterOnPlaybackStateChangeListener(OnPlaybackStateChangeListener listener)
    {
        LogUtil.v(PadAudioService.TAG, (new StringBuilder("unregisterOnPlaybackStateChangeListener")).append(PadAudioService.getListeners(service).size()).toString());
        PadAudioService.getListeners(service).remove(listener);
    }
}
