/*
 * Holds the four views of one song row, so getView looks them up once per inflated row and reuses
 * them through the row's tag.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AudioSongListAdapter$ViewHolder {
	public TextView mSongName;
	public ImageView mSongDownload;
	public ImageView mSongPlayingImage;
	public ProgressBar mProgressBar;
	final AudioSongListAdapter adapter;

	public AudioSongListAdapter$ViewHolder(AudioSongListAdapter adapter) {
		this.adapter = adapter;
	}
}
