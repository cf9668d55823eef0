/*
 * Binds the share block of a feed post's view holder, picking a branch from the post's object
 * type: homework, lessonNote or product, compared case-insensitively, with any other type shown as
 * unknown. Nothing runs unless the post carries a non-empty object id. Each branch first shows the
 * post's own text, then replaces it with the shared item's description when the item bean exists.
 * When it does, the branch also attaches a click listener to the share layout that receives this
 * manager, the outer listener and the beans. The gesture detector and text gesture listener are
 * only stored here and read back through static getters.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;

import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseListener$OnFriendsCircleClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseViewHolder$ShareViewHolder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.TextGestureListener;

import unnamed.FriendsCircleTouchListener;
import unnamed.ShareAttendNotesClickListener;
import unnamed.ShareHomeWorkClickListener;
import unnamed.ShareProductClickListener;

public class FriendsCircleShareManager {
	/**
	 * Never used inside this class, only handed out by getGestureDetector.
	 */
	private GestureDetector gestureDetector;
	private TextGestureListener textGestureListener;
	
	public FriendsCircleShareManager(GestureDetector gestureDetector, TextGestureListener textGestureListener)
	{
		this.gestureDetector = gestureDetector;
		this.textGestureListener = textGestureListener;
		
	}
	
 	/**
 	 * With an empty or null object id the holder is left untouched, so whatever visibility and
 	 * text it already had stays.
 	 */
 	public void bindViewHolder(FriendsCirclrBlogBean blogBean, FriendsCircleBaseViewHolder$ShareViewHolder holder, FriendsCircleBaseListener$OnFriendsCircleClickListener listener)
	{
		if(!TextUtils.isEmpty(blogBean.getObjectId()))
		{	
			// For example, an object type of "HomeWork" selects the homework branch, because
			// matching ignores case.
			String sharetypeStr=CommonUtils.nullToString(blogBean.getObjectType());
			String replayDescStr = CommonUtils.nullToString(blogBean.getContent());
			
			holder.shareLayout.setVisibility(View.VISIBLE);
			// The default icon is set first for every known or unknown type; only the product
			// branch replaces it with a loaded image.
			holder.shareImage.setImageResource(R.drawable.class_default_icon);
			if(sharetypeStr.equalsIgnoreCase("homework"))
			{
				bindHomeWorkShare(holder, listener, blogBean.getHomeWorkDetailBean(), blogBean, replayDescStr);
			}
			else if(sharetypeStr.equalsIgnoreCase("lessonNote"))
			{
				bindNoteShare(holder, listener, blogBean.getAttendClassNoteBean(), blogBean, replayDescStr);
			}
			else if(sharetypeStr.equalsIgnoreCase("product"))
			{
				bindProductShare(holder, listener, blogBean.getProductResourceBean(), blogBean, replayDescStr);
			}
			else
			{
				// This branch returns before the touch listener is attached and does not change
				// shareTitle.
				holder.shareSystemTitle.setText(CommonUtils.nullToString("未知类型的分享连接"));
				holder.shareContent.setVisibility(View.VISIBLE);
				holder.shareContent.setText("分享内容已不存在");
				return;
			}

			// Attached for each of the three known types even when their item bean was null.
			holder.shareContent.setOnTouchListener(new FriendsCircleTouchListener(this,listener,blogBean));
		}
	}
	
	public static TextGestureListener getTextGestureListener(
			FriendsCircleShareManager shareManager) {
		return shareManager.textGestureListener;
	}
	
	/**
	 * getProductType must return non-null for every branch, and getIsEval for "sound"; "sound"
	 * with isEval "1" picks the first sound text and any other value the second.
	 */
	private String getProductShareText(ProductResourceBean productResourceBean)
	{
		if(productResourceBean.getProductType().equalsIgnoreCase("ebook"))
		{
			return "分享了一个电子书";
		}
		else if(productResourceBean.getProductType().equalsIgnoreCase("sound"))
		{
			if(productResourceBean.getIsEval().equalsIgnoreCase("1"))
			{
				return "分享了一个口语评测的资源";
			}
			else
			{
				return "分享了一个静听的资源";
			}
		}
		else if(productResourceBean.getProductType().equalsIgnoreCase("microclass"))
		{
			return "分享了一个微课";
		}
		else if(productResourceBean.getProductType().equalsIgnoreCase("apk"))
		{
			return "分享了一个Android的应用";
		}
		else if(productResourceBean.getProductType().equalsIgnoreCase("app"))
		{
			return"分享了一个IPad的应用";
		}
		else if(productResourceBean.getProductType().equalsIgnoreCase("app-phone"))
		{
			return "分享了一个IPhone的应用";
		}
		else
		{
			return "分享了一个资源";
		}
	}
	
	private void bindProductShare(FriendsCircleBaseViewHolder$ShareViewHolder holder, FriendsCircleBaseListener$OnFriendsCircleClickListener listener, ProductResourceBean productResourceBean, FriendsCirclrBlogBean blogBean, String replayDescStr)
	{
		// The generic title set here is replaced with a type-specific one below when the product
		// bean exists.
		holder.shareSystemTitle.setVisibility(View.VISIBLE);
		holder.shareSystemTitle.setText(CommonUtils.nullToString("分享了一个资源"));
		
		//显示留言动作自定义文字描述
		if(!TextUtils.isEmpty(replayDescStr))
		{
			// #00000000 is a fully transparent ARGB color, so the post's own text shows without a
			// background.
			holder.shareContent.setBackgroundColor(Color.parseColor("#00000000"));
			holder.shareContent.setVisibility(View.VISIBLE);
			holder.shareContent.setText(CommonUtils.nullToString(replayDescStr));
		}
		else
		{
			holder.shareContent.setVisibility(View.GONE);
		}
		
		//显示图片，并设置能进行该分享的内容详情界面
		if(productResourceBean != null)
		{
			holder.shareSystemTitle.setText(getProductShareText(productResourceBean));
			
			String shareTitle = productResourceBean.getProductName();
			if(!TextUtils.isEmpty(shareTitle))
			{
				holder.shareTitle.setVisibility(View.VISIBLE);
				holder.shareTitle.setText(CommonUtils.nullToString(shareTitle));
			}
			else
			{
				holder.shareTitle.setVisibility(View.GONE);
			}
			
			// The product description overwrites the post's text set above, and an empty
			// description hides shareContent even if the post had its own text.
			String shareDescStr = productResourceBean.getProductDesc();
			if(!TextUtils.isEmpty(shareDescStr))
			{
				holder.shareContent.setVisibility(View.VISIBLE);
				holder.shareContent.setText(CommonUtils.nullToString(shareDescStr));
			}
			else
			{
				holder.shareContent.setVisibility(View.GONE);
			}
			
			UrlImageViewHelper.setUrlDrawable(holder.shareImage, productResourceBean.getProductIcon(), R.drawable.share_product_default_icon, 3);
			
		    // No listener is set in the null-bean branch, so any listener the layout already
		    // carried is kept.
		    holder.shareLayout.setOnClickListener(new ShareProductClickListener(this,listener,productResourceBean,blogBean));
		}
		else
		{
			holder.shareContent.setVisibility(View.VISIBLE);
			holder.shareContent.setText("资源已不存在");
		}
	}
	
	/**
	 * Unlike the other two branches, this one never sets shareSystemTitle visible and leaves
	 * shareTitle untouched when the bean is null.
	 */
	private void bindHomeWorkShare(FriendsCircleBaseViewHolder$ShareViewHolder holder, FriendsCircleBaseListener$OnFriendsCircleClickListener listener, HomeWorkDetailBean homeWorkDetailBean, FriendsCirclrBlogBean blogBean, String replayDescStr)
	{
		//显示留言动作自定义文字描述
		if(!TextUtils.isEmpty(replayDescStr))
		{
			holder.shareContent.setBackgroundColor(Color.parseColor("#00000000"));
			holder.shareContent.setVisibility(View.VISIBLE);
			holder.shareContent.setText(CommonUtils.nullToString(replayDescStr));
		}
		else
		{
			holder.shareContent.setVisibility(View.GONE);
		}
		
		//设置能进行该分享的内容详情界面
		if(homeWorkDetailBean != null)
		{
			//设置分享的文字简单描述，显示出来
			holder.shareSystemTitle.setText(CommonUtils.nullToString("分享了"+homeWorkDetailBean.getStudentName()+"的作业"));
			String shareTitle = CommonUtils.nullToString(homeWorkDetailBean.getTitle());
			if(!TextUtils.isEmpty(shareTitle))
			{
				holder.shareTitle.setVisibility(View.VISIBLE);
				holder.shareTitle.setText(shareTitle);
			}
			else
			{
				holder.shareTitle.setVisibility(View.GONE);
			}
			
			String shareContentStr = CommonUtils.nullToString(homeWorkDetailBean.getContent());
			if(!TextUtils.isEmpty(shareContentStr))
			{
				holder.shareContent.setVisibility(View.VISIBLE);
				holder.shareContent.setText(shareContentStr);
			}
			else
			{
				holder.shareContent.setVisibility(View.GONE);
			}
			
		    holder.shareLayout.setOnClickListener(new ShareHomeWorkClickListener(this,listener,blogBean,homeWorkDetailBean));
		}
		else
		{
			holder.shareSystemTitle.setText(CommonUtils.nullToString("分享了一个作业"));
			holder.shareContent.setVisibility(View.VISIBLE);
			holder.shareContent.setText("作业分享内容已不存在");
		}
	}
	
	/**
	 * The note branch never touches shareTitle, so its visibility and text stay as they were.
	 */
	private void bindNoteShare(FriendsCircleBaseViewHolder$ShareViewHolder holder, FriendsCircleBaseListener$OnFriendsCircleClickListener listener, AttendClassNoteBean attendClassNoteBean , FriendsCirclrBlogBean blogBean, String replayDescStr)
	{
		//首先，设置分享的文字简单描述，显示出来
		holder.shareSystemTitle.setVisibility(View.VISIBLE);
		holder.shareSystemTitle.setText(CommonUtils.nullToString("分享了自己的课堂笔记"));
		
		//显示留言动作自定义文字描述
		if(!TextUtils.isEmpty(replayDescStr))
		{
			holder.shareContent.setBackgroundColor(Color.parseColor("#00000000"));
			holder.shareContent.setVisibility(View.VISIBLE);
			holder.shareContent.setText(CommonUtils.nullToString(replayDescStr));
		}
		else
		{
			holder.shareContent.setVisibility(View.GONE);
		}
		
		//设置能进行该分享的内容详情界面
		if(attendClassNoteBean != null)
		{
			
			// The note description overwrites the post's own text, and an empty one hides
			// shareContent.
			String shareContent = attendClassNoteBean.getNoteDesc();
			if(!TextUtils.isEmpty(shareContent))
			{
				holder.shareContent.setVisibility(View.VISIBLE);
				holder.shareContent.setText(CommonUtils.nullToString(shareContent));
			}
			else
			{
				holder.shareContent.setVisibility(View.GONE);
			}
			
		    holder.shareLayout.setOnClickListener(new ShareAttendNotesClickListener(this,listener,attendClassNoteBean,blogBean));
		}
		else
		{
			holder.shareContent.setVisibility(View.VISIBLE);
			holder.shareContent.setText("笔记分享内容已不存在");
		}
	}

	/**
	 * Lets the touch listener built in bindViewHolder reach the detector held by this manager.
	 */
	public static GestureDetector getGestureDetector(
			FriendsCircleShareManager shareManager) {

		return shareManager.gestureDetector;
	}

}
