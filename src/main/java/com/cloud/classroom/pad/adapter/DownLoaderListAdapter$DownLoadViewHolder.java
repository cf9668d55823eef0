/*
 * Holds the widgets of one download row, looked up once when the row is inflated and then stored
 * as the row's tag so later binds of a recycled row reuse them.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;

// 下载列表的ViewHold
public class DownLoaderListAdapter$DownLoadViewHolder implements Serializable {
    private static final long serialVersionUID = 2130837528L;
    
    public ProgressBar download_progress;
    public Button download_state_btn;
    public ImageView download_file_icon;
    public TextView download_file_name;
    public TextView download_file_state;
    public TextView download_speed;
    public TextView download_file_size;
    /**
     * Set by the constructor; nothing in this class reads it.
     */
    final DownLoaderListAdapter adapter;

    public DownLoaderListAdapter$DownLoadViewHolder(DownLoaderListAdapter adapter) {
        this.adapter = adapter;
    }
}
