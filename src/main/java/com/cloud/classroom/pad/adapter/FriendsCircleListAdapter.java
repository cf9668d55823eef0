/*
 * Binds blog beans to two row layouts, a primary post and a shared item, chosen for each row by
 * whether objectId is set. getView asks getItemViewType for the kind, and bindPrimaryView or
 * bindShareView then inflates or reuses that layout. Both run bindBaseInfo for the author, counts,
 * time and top and fine buttons, then add the kind-specific body, delete button and row click.
 * Each bind builds listeners that carry this adapter and the bean and read shared objects back
 * through the static getters. The two-argument setDataList sets the power bean along with the
 * list, while the one-argument form keeps the earlier power bean.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseListener$OnFriendsCircleClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseViewHolder;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseViewHolder$PrimaryViewHolder;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseViewHolder$ShareViewHolder;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleShareManager;
import com.cloud.classroom.pad.sharedpreferences.UserSharedPreferences;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.TextGestureListener;

import java.util.ArrayList;

import unnamed.FriendsCircleBlogAttachItemListener;
import unnamed.FriendsCircleBlogContentClickListener;
import unnamed.FriendsCircleBlogDeleteClickListener;
import unnamed.FriendsCircleBlogDetailClickListener;
import unnamed.FriendsCircleBlogFineClickListener;
import unnamed.FriendsCircleBlogPraiseClickListener;
import unnamed.FriendsCircleBlogRemoveClickListener;
import unnamed.FriendsCircleBlogReplyClickListener;
import unnamed.FriendsCircleBlogTopClickListener;
import unnamed.FriendsCircleBlogTouchListener;
import unnamed.FriendsCircleBlogUserPhotoClickListener;

/**
 * 动态首页列表适配器
 */
public class FriendsCircleListAdapter extends BaseAdapter {

	/** 数据列表 */
	private ArrayList<FriendsCirclrBlogBean> blogList = new ArrayList<FriendsCirclrBlogBean>();
	/** 布局填充器 */
	private LayoutInflater inflater;
	/** 手势监听 */
	private TextGestureListener textGestureListener;
	/** 手势操作类 */
	private GestureDetector gestureDetector;
	/** 上下文 */
	private Context context;
	/** 用户信息 */
	private UserModule userModule;
	/** 点击事件监听 */
	private FriendsCircleBaseListener$OnFriendsCircleClickListener clickListener;
	/** 分享类 */
	private FriendsCircleShareManager shareManager;
	/** view 类型 */
	private final int viewTypeCount = 2;
	/** 主要类型 */
	private final int primaryViewType = 0;
	/** 附加类型 */
	private final int shareViewType = 1;
	/** 权限bean*/
	private FriendsCirclePowerBean powerBean;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public FriendsCircleListAdapter(Context context) {
		super();
		this.context = context;
		// The detector wraps this listener, and shareManager receives both, so every row of this
		// adapter works through one detector and listener pair.
		textGestureListener = new TextGestureListener();
		gestureDetector = new GestureDetector(context, textGestureListener);
		shareManager = new FriendsCircleShareManager(gestureDetector, textGestureListener);
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return blogList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types give the ListView separate reuse pools. A convertView passed to
		// bindPrimaryView or bindShareView therefore always comes from the matching layout, and
		// the cast of its tag holds.
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		FriendsCirclrBlogBean bean = blogList.get(position);
		// For example, an objectId of null or "" gives type 0 (primary), and any other text gives
		// type 1 (share). The reuse pools depend on this result matching the layout each bind
		// method inflates.
		return (bean.getObjectId() != null && !bean.getObjectId().equals("")) ? shareViewType : primaryViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// The holder argument is passed as null, and each bind method fills it from the tag or
		// from a new inflate.
		switch (getItemViewType(position)) {
		case primaryViewType:
			view = bindPrimaryView(position, view, null);
			break;
		case shareViewType:
			view = bindShareView(position, view, null);
			break;
		}
		return view;
	}

	/**
	 * 
	 * 绑定主要内容 方法描述
	 */
	private View bindPrimaryView(final int position, View convertView, FriendsCircleBaseViewHolder$PrimaryViewHolder viewHolder) {
		final FriendsCirclrBlogBean bean = blogList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friendscircle_list_primary_item, null);
			viewHolder = new FriendsCircleBaseViewHolder$PrimaryViewHolder();
			viewHolder.bindView(convertView);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (FriendsCircleBaseViewHolder$PrimaryViewHolder) convertView.getTag();
		}
		// 处理基本信息绑定
		bindBaseInfo(position, viewHolder);
		// 显示班级动态内容
		String content = CommonUtils.nullToString(bean.getContent());
		
		// The current user is read from shared preferences on every bind. The delete button shows
		// only when the post's userId equals that user's id.
		userModule = UserSharedPreferences.getUserModule(context);
		if(bean.getUserId().equals(userModule.getUserId())){
			viewHolder.deleteBlog.setVisibility(View.VISIBLE);
		}else{
			viewHolder.deleteBlog.setVisibility(View.GONE);
		}
		// The listener is set even while the button is hidden, so it always refers to the current
		// bean.
		viewHolder.deleteBlog.setOnClickListener(new FriendsCircleBlogDeleteClickListener(this, bean));
		
		// The background and touch listener are set only when there is content, while an empty
		// body is cleared and hidden.
		if (TextUtils.isEmpty(content)) {
			viewHolder.content.setText("");
			viewHolder.content.setVisibility(View.GONE);
		} else {
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.content.setText(content);
			viewHolder.content.setBackgroundColor(Color.parseColor("#00000000"));
			viewHolder.content.setOnTouchListener(new FriendsCircleBlogTouchListener(this, bean));
		}
		// 显示班级动态图片
		if (bean.getAttachBeanList().size() > 0) {
			// The grid's list and listener are set only when there are attachments; with none, the
			// grid is just hidden.
			viewHolder.mAttachBeanSmallGridLayout.setVisibility(View.VISIBLE);
			viewHolder.mAttachBeanSmallGridLayout.setAttachBeanList(bean.getAttachBeanList(), false);
			viewHolder.mAttachBeanSmallGridLayout.setListener(new FriendsCircleBlogAttachItemListener(this, bean));
		} else {
			viewHolder.mAttachBeanSmallGridLayout.setVisibility(View.GONE);
		}
		// Plain rows open through the detail listener, while share rows use the content listener
		// set in bindShareView.
		convertView.setOnClickListener(new FriendsCircleBlogDetailClickListener(this, bean));
		return convertView;
	}

	/**
	 * 
	 * 绑定附加信息 方法描述
	 */
	private View bindShareView(final int position, View convertView, FriendsCircleBaseViewHolder$ShareViewHolder viewHolder) {
		FriendsCirclrBlogBean bean = blogList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friendscircle_list_share_item, null);

			viewHolder = new FriendsCircleBaseViewHolder$ShareViewHolder();
			viewHolder.bindView(convertView);

			convertView.setTag(viewHolder);
		} else {
			// A reused view always has a share holder in its tag, because getViewTypeCount keeps
			// the two layouts in separate pools.
			viewHolder = (FriendsCircleBaseViewHolder$ShareViewHolder) convertView.getTag();
		}
		// 处理基本信息绑定
		bindBaseInfo(position, viewHolder);
		// 处理分享类型信息
		shareManager.bindViewHolder(bean, viewHolder, clickListener);
		
		// The whole share row gets a content listener, and its delete button gets a remove
		// listener instead of the delete listener used by primary rows.
		convertView.setOnClickListener(new FriendsCircleBlogContentClickListener(this, bean));
		// Same owner test as for primary rows: delete shows only on the current user's own post.
		userModule = UserSharedPreferences.getUserModule(context);
		if(bean.getUserId().equals(userModule.getUserId())){
			viewHolder.deleteBlog.setVisibility(View.VISIBLE);
		}else{
			viewHolder.deleteBlog.setVisibility(View.GONE);
		}
		viewHolder.deleteBlog.setOnClickListener(new FriendsCircleBlogRemoveClickListener(this, bean));
		return convertView;
	}

	/**
	 * 
	 * 绑定基本信息 方法描述
	 */
	private void bindBaseInfo(final int position, FriendsCircleBaseViewHolder viewHolder) {
		// Works through the base holder type, so the primary and share holders both need every
		// field used below.
		final FriendsCirclrBlogBean bean = blogList.get(position);
		// Only "1" selects the checked icon, and only "0" or "" select the normal one. Any other
		// status sets neither, so the icon from the row's earlier bind stays.
		String markStatus = CommonUtils.nullToString(bean.getMarkStatus());
		if (markStatus.equals("1")) {// 点过赞
			
			viewHolder.praiseNumImage.setImageResource(R.drawable.praise_checked);
		} else if (markStatus.equals("0") || markStatus.equals("")) {// 未点赞
			viewHolder.praiseNumImage.setImageResource(R.drawable.praise_normal);
		}
		// 用户名称
		viewHolder.userName.setText(CommonUtils.nullToString(bean.getUserName()));
		// 回复数目
		viewHolder.replayNumMore.setVisibility(View.GONE);
		// The extra reply marker is always hidden here. The count is capped at 999, so for example
		// 1200 replies show "999+".
		viewHolder.replayNum.setVisibility(View.VISIBLE);
		int replayNum = bean.getReplyNums();
		if (replayNum <= 999) {
			viewHolder.replayNum.setText(CommonUtils.nullToString(replayNum + ""));
		} else {
			viewHolder.replayNum.setText(CommonUtils.nullToString("999+"));
		}
		
		// 默认隐藏置顶和精华操作
		viewHolder.fineBlogView.setVisibility(View.GONE);
		// Hiding both buttons first means a null powerBean, or flags other than "1", leave them
		// hidden rather than keeping a reused row's state.
		viewHolder.topBlogView.setVisibility(View.GONE);
		int praiseNum = bean.getPraiseNums();
		// Uses the same 999 cap as the reply count.
		if (praiseNum <= 999) {
			viewHolder.praiseNum.setText(CommonUtils.nullToString(praiseNum + ""));
		} else {
			viewHolder.praiseNum.setText(CommonUtils.nullToString("999+"));
		}
		
		// 班级动态时间
		viewHolder.createTime.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(bean.getCreateTime())));
		// 加载用户头像
		UrlImageViewHelper.setUrlDrawable(viewHolder.userPhoto, CommonUtils.nullToString(bean.getLogoUrl()), R.drawable.default_user_photo, 2);
		
		viewHolder.fineBlogView.setVisibility(View.GONE);
		viewHolder.topBlogView.setVisibility(View.GONE);
		// The essence icon follows the post's own flag, while the buttons below follow powerBean.
		if(bean.getEssenceFlag().equals("1")){
			viewHolder.fineBlogIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.fineBlogIcon.setVisibility(View.GONE);
		}
		//显示班级动态的置顶图标和精华图标
		if(powerBean != null){
			// An essenceFlag of "1" shows the fine button, and "0" or "" hides it; topFlag works
			// the same way for the top button.
			if (powerBean.getEssenceFlag().equals("0") || powerBean.getEssenceFlag().equals("")) {
				viewHolder.fineBlogView.setVisibility(View.GONE);
			} else if (powerBean.getEssenceFlag().equals("1")) {
				viewHolder.fineBlogView.setVisibility(View.VISIBLE);
			}
			
			if (powerBean.getTopFlag().equals("0") || powerBean.getTopFlag().equals("")) {
				viewHolder.topBlogView.setVisibility(View.GONE);
			} else if (powerBean.getTopFlag().equals("1")) {
				viewHolder.topBlogView.setVisibility(View.VISIBLE);
			}
		}
			
		//表示班级圈不能置顶和设为精华动态
		if(!TextUtils.isEmpty(bean.getSchoolId()) && bean.getSchoolId().equals("-9")){
			// This runs after the powerBean checks, so a schoolId of "-9" hides both buttons
			// whatever powerBean allows.
			viewHolder.topBlogView.setVisibility(View.GONE);
			viewHolder.fineBlogView.setVisibility(View.GONE);
		}
		
		// Listeners are rebuilt on every bind, so each row acts on the bean now at its position.
		viewHolder.userPraiseNumView.setOnClickListener(new FriendsCircleBlogPraiseClickListener(this, bean));
		viewHolder.userReplayNumView.setOnClickListener(new FriendsCircleBlogReplyClickListener(this, bean));
		viewHolder.userPhoto.setOnClickListener(new FriendsCircleBlogUserPhotoClickListener(this, bean));
		viewHolder.topBlogView.setOnClickListener(new FriendsCircleBlogTopClickListener(this, bean));
		viewHolder.fineBlogView.setOnClickListener(new FriendsCircleBlogFineClickListener(this, bean));
	}

	/** 供监听类读取点击事件监听 */
	public static FriendsCircleBaseListener$OnFriendsCircleClickListener getClickListener(FriendsCircleListAdapter adapter) {
		// Returns null until setOnFriendsCircleClickListener runs.
		return adapter.clickListener;
	}

	/** 供监听类读取手势监听 */
	public static TextGestureListener getTextGestureListener(FriendsCircleListAdapter adapter) {
		// Returns the same listener that gestureDetector and shareManager were built with.
		return adapter.textGestureListener;
	}

	/** 供监听类读取手势操作类 */
	public static GestureDetector getGestureDetector(FriendsCircleListAdapter adapter) {
		// Returns the same detector that shareManager was built with.
		return adapter.gestureDetector;
	}

	/**
	 * 更新数据
	 * 
	 * @param beanList
	 */
	public void setDataList(ArrayList<FriendsCirclrBlogBean> beanList) {
		// A null list is ignored. Otherwise the list is kept by reference, and powerBean keeps its
		// earlier value.
		if (beanList != null) {
			blogList = beanList;
			notifyDataSetChanged();
		}
	}
	
	public void setDataList(ArrayList<FriendsCirclrBlogBean> beanList, FriendsCirclePowerBean powerBean) {
		if (beanList != null) {
			// A null list is ignored, and in that case powerBean is not updated either, even if a
			// new one is given.
			this.powerBean = powerBean;
			blogList = beanList;
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置列表事件监听
	 * 
	 * @param clickListener
	 *            OnFriendsCircleClickListener
	 */
	public void setOnFriendsCircleClickListener(FriendsCircleBaseListener$OnFriendsCircleClickListener clickListener) {
		// Share rows receive the value held when bindShareView passes it to shareManager, so rows
		// bound earlier are not updated until they are bound again.
		this.clickListener = clickListener;
	}
}
