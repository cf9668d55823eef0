/*
 * Holds the widgets common to post rows: the author header, the content, the reply and praise
 * counters, the top and fine markers, and the circle name. bindView fills them all from one item
 * view. Subclasses extend it by calling super.bindView first and then looking up their extra
 * widgets in the same view.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.R;

/**
 * 所有学习圈的一些基本ViewHolder
 */
public class FriendsCircleBaseViewHolder {
	// 用户图像
	public ImageView userPhoto;
	// 用户名
	public TextView userName;
	// 删除
	public TextView deleteBlog;
	// 内容
	public TextView content;

	// 创建时间
	public TextView createTime;
	// 精华图标
	public ImageView fineBlogIcon;
	// 评论数量View(点击显示评论列表)
	public LinearLayout userReplayNumView;
	// 评论图标
	public ImageView replayNumMore;
	// 评论数量
	public TextView replayNum;
	// 点赞View
	public LinearLayout userPraiseNumView;
	// 点赞图标
	public ImageView praiseNumImage;
	// 点赞更多图标
	public ImageView praiseNumMore;
	// 点赞数量
	public TextView praiseNum;
	// 精华View
	public LinearLayout fineBlogView;
	// 置顶View
	public LinearLayout topBlogView;
	// 圈子名称
	public TextView circleName;

	/**
	 * Must be called once on an inflated row before any field is read, otherwise the fields stay
	 * null. Lookups run against the given view, so it should be the row root containing every id.
	 * A missing id yields null, and a widget of another type throws at its cast.
	 */
	public void bindView(View v) {
		deleteBlog = (TextView) v.findViewById(R.id.all_friendcircle_delete);
		userName = (TextView) v.findViewById(R.id.all_friendcircle_user_name);
		createTime = (TextView) v.findViewById(R.id.all_friendcircle_util_time);
		replayNum = (TextView) v.findViewById(R.id.all_friendcircle_util_num);
		praiseNum = (TextView) v.findViewById(R.id.all_friendcircle_util_praise);
		userPhoto = (ImageView) v.findViewById(R.id.all_friendcircle_user_image_view);
		userPraiseNumView = (LinearLayout) v.findViewById(R.id.all_friendcircle_util_praise_view);
		userReplayNumView = (LinearLayout) v.findViewById(R.id.all_friendcircle_util_num_view);
		// The praise image and the two more-icons are bound apart from their count texts, so each
		// can be changed on its own.
		praiseNumImage = (ImageView) v.findViewById(R.id.all_friendcircle_util_praise_image);
		replayNumMore = (ImageView) v.findViewById(R.id.all_friendcircle_util_num_more);
		praiseNumMore = (ImageView) v.findViewById(R.id.all_friendcircle_util_praise_more);
		topBlogView = (LinearLayout) v.findViewById(R.id.all_friendcircle_util_top);
		fineBlogView = (LinearLayout) v.findViewById(R.id.all_friendcircle_util_fine);
		fineBlogIcon = (ImageView) v.findViewById(R.id.all_friendcircle_util_fine_icon);
		circleName = (TextView) v.findViewById(R.id.all_friendcircle_util_circle_name);
		content = (TextView) v.findViewById(R.id.all_friendcircle_content);
	}

}
