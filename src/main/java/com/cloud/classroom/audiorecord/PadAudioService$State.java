/*
 * Playback state codes kept in the service's playState: 0 stopped, 1 preparing, 2 playing, 3
 * paused.
 */
package com.cloud.classroom.audiorecord;

// 播放状态
public class PadAudioService$State {

    public static final int Paused = 3;
    public static final int Playing = 2;
    public static final int Preparing = 1;
    public static final int Stopped = 0;
    final PadAudioService service;

    public PadAudioService$State(PadAudioService service) {
        super();
        this.service = service;
    }
}
