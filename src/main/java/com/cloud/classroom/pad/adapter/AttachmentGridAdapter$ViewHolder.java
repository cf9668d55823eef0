/*
 * Holds the child views of one attachment cell, filled once when AttachmentGridAdapter inflates
 * the cell and reused when it is recycled, together with a reference to that adapter.
 */
package com.cloud.classroom.pad.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AttachmentGridAdapter$ViewHolder {
    final AttachmentGridAdapter adapter;
    public ImageView attachmentImage;
    public ImageView attachmentImageDownload;
    public ProgressBar attachmentProgressBar;
    public TextView attachmentProgressText;
    public TextView attachmentFileName;
    public RelativeLayout attachmentFileNameLayout;
    public View attachmentBoard;
    public ImageView attachmentUpLoadFileError;

    public AttachmentGridAdapter$ViewHolder(AttachmentGridAdapter adapter) {
        this.adapter = adapter;
    }
}
