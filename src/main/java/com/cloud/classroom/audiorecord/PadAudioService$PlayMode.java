/*
 * Play mode codes: 0 loops one track, 1 advances through the list.
 */
package com.cloud.classroom.audiorecord;

// 播放模式
public class PadAudioService$PlayMode {

    public static final int REPEAT = 1;
    public static final int REPEAT_SINGLE = 0;
    final PadAudioService service;

    public PadAudioService$PlayMode(PadAudioService service) {
        super();
        this.service = service;
    }
}
