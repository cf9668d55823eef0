/*
 * Callbacks for the file-explorer grid, one per attachment action: video, photo, audio and audio
 * description, each given the AttachBean concerned.
 */
package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.bean.AttachBean;

public interface FileExplorerGridAdapter$OnToolAttachmentGridListener {

    public void onVideo(AttachBean bean);

    public void onPhoto(AttachBean bean);

    public void onAudio(AttachBean bean);

    public void onAudioDes(AttachBean bean);
}
