/*
 * Caches the views of one center-list row, so a reused row can be bound again without repeating
 * findViewById. getView fills the fields once and stores the holder as the row's tag.
 */
package com.cloud.classroom.pad.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FriendsCircleCenterListAdapter$ViewHolder {
	public TextView time;
	public TextView replayNum;
	public TextView praiseNum;
	public LinearLayout userReplayNumView;
	public LinearLayout userPraiseNumView;
	public ImageView praiseNumImage;
	public View FriendsCircleView;
	public View shareHomeWorkView;
	public ImageView fineBlogIcon;
	public TextView circleName;
	public LinearLayout topBlogView;
	public LinearLayout fineBlogView;

	final FriendsCircleCenterListAdapter adapter;


	public FriendsCircleCenterListAdapter$ViewHolder(FriendsCircleCenterListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
