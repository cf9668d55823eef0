/*
 * Fills a ListView with blog rows for the center page. Each row shows counts, time, a source
 * title, and either a plain post body or a shared item. getView inflates or reuses a row and runs
 * bindStatusInfo for the common parts. It then uses the bean's objectId to choose the share or
 * primary sub-view, which goes to bindShareHolder or bindPrimaryHolder. The listeners built for
 * each row receive this adapter and the bean, and read the click listener and gesture objects back
 * through the static getters. Until setDataList runs, the list is empty and powerBean is null, so
 * no rows appear.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseListener$OnFriendsCircleClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseViewHolder$PrimaryViewHolder;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseViewHolder$ShareViewHolder;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleShareManager;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.TextGestureListener;

import java.util.ArrayList;

import unnamed.FriendsCircleAttachListener;
import unnamed.FriendsCircleDetailListener;
import unnamed.FriendsCircleFineListener;
import unnamed.FriendsCirclePraiseListener;
import unnamed.FriendsCircleReplayListener;
import unnamed.FriendsCircleTextTouchListener;
import unnamed.FriendsCircleTopListener;

/**
 * 动态首页主列表适配器
 */
public class FriendsCircleCenterListAdapter extends BaseAdapter {

	/** 数据列表 */
	private ArrayList<FriendsCirclrBlogBean> blogList = new ArrayList<FriendsCirclrBlogBean>();
	/** 布局填充器 */
	private LayoutInflater inflater;
	/** 手势监听 */
	private TextGestureListener textGestureListener = new TextGestureListener();
	/** 手势操作类 */
	private GestureDetector gestureDetector;
	/** 点击事件监听 */
	private FriendsCircleBaseListener$OnFriendsCircleClickListener clickListener;
	/** 分享类 */
	private FriendsCircleShareManager shareManager;
	/** 权限bean*/
	private FriendsCirclePowerBean powerBean;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public FriendsCircleCenterListAdapter(Context context) {
		// One detector and its listener serve every row of this adapter and are also given to
		// shareManager, so plain and shared rows use the same gesture objects.
		gestureDetector = new GestureDetector(context, textGestureListener);
		shareManager = new FriendsCircleShareManager(gestureDetector,
				textGestureListener);
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return blogList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Both the share layout and the primary layout are inside every inflated row. Any reused row
	 * can therefore show either kind by switching visibility, and the tag holder caches only the
	 * outer views.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FriendsCirclrBlogBean bean = blogList.get(position);

		FriendsCircleCenterListAdapter$ViewHolder viewHolder;
		// A null convertView means there is no row to reuse, so a new row is inflated and its
		// views are looked up once.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friendscircle_center_list_item, null);

			viewHolder = new FriendsCircleCenterListAdapter$ViewHolder(this);

			viewHolder.time = (TextView) convertView.findViewById(R.id.FriendsCircleCenterListAdapterTime);
			viewHolder.replayNum = (TextView) convertView.findViewById(R.id.FriendsCircleCenterListAdapterReplay);
			viewHolder.praiseNum = (TextView) convertView.findViewById(R.id.FriendsCircleCenterListAdapterPraise);
			viewHolder.userPraiseNumView = (LinearLayout) convertView.findViewById(R.id.FriendsCircleCenterListAdapterPraiseLayout);
			viewHolder.userReplayNumView = (LinearLayout) convertView.findViewById(R.id.FriendsCircleCenterListAdapterReplayLayout);
			viewHolder.praiseNumImage = (ImageView) convertView.findViewById(R.id.FriendsCircleCenterPraise);
			viewHolder.shareHomeWorkView = convertView.findViewById(R.id.FriendsCircleCenterShareHomeWork);
			viewHolder.FriendsCircleView = convertView.findViewById(R.id.FriendsCircleCenter);
			viewHolder.topBlogView = (LinearLayout) convertView.findViewById(R.id.FriendsCircleCenterListAdapterTopLayout);
			viewHolder.fineBlogView = (LinearLayout) convertView.findViewById(R.id.FriendsCircleCenterListAdapterFineLayout);
			viewHolder.fineBlogIcon = (ImageView) convertView.findViewById(R.id.FriendsCircleCenterFineIcon);
			viewHolder.circleName = (TextView) convertView.findViewById(R.id.FriendsCircleCenterCircleName);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FriendsCircleCenterListAdapter$ViewHolder) convertView.getTag();
		}
		// 绑定状态信息
		bindStatusInfo(position, viewHolder);
		// 绑定档主信息
		if (bean.getObjectId() != null && !bean.getObjectId().equals("")) {
			// This branch runs when objectId is neither null nor empty. For example, an objectId
			// of null or "" gives the primary body, and any other text gives the shared item. The
			// other sub-view is hidden so a reused row never shows both.
			viewHolder.FriendsCircleView.setVisibility(View.GONE);
			viewHolder.shareHomeWorkView.setVisibility(View.VISIBLE);

			// A new share holder is built and bound to the sub-view on every call rather than kept
			// in the tag, so its view lookups run on each bind.
			FriendsCircleBaseViewHolder$ShareViewHolder viewHolder1 = new FriendsCircleBaseViewHolder$ShareViewHolder();
			viewHolder1.bindView(viewHolder.shareHomeWorkView);
			bindShareHolder(position, viewHolder.shareHomeWorkView, viewHolder1);

		} else {
			viewHolder.FriendsCircleView.setVisibility(View.VISIBLE);
			viewHolder.shareHomeWorkView.setVisibility(View.GONE);

			// As in the share branch, the primary holder is rebuilt on every bind.
			FriendsCircleBaseViewHolder$PrimaryViewHolder viewHolder2 = new FriendsCircleBaseViewHolder$PrimaryViewHolder();
			viewHolder2.bindView(viewHolder.FriendsCircleView);
			bindPrimaryHolder(position, viewHolder.FriendsCircleView, viewHolder2);

		}

		// Set on every bind, so a reused row's click always goes to the detail listener for the
		// bean now at this position.
		convertView.setOnClickListener(new FriendsCircleDetailListener(this, bean));
		return convertView;
	}

	/**
	 * 
	 * 绑定状态信息 方法描述
	 */
	private void bindStatusInfo(final int position, FriendsCircleCenterListAdapter$ViewHolder viewHolder) {
		// A null markStatus becomes "" and shows as not liked. A value other than "1", "0" or ""
		// leaves the icon from the row's previous use.
		final FriendsCirclrBlogBean bean = blogList.get(position);
		String markStatus = CommonUtils.nullToString(bean.getMarkStatus());
		if (markStatus.equals("1")) {// 点过赞
			
			viewHolder.praiseNumImage.setImageResource(R.drawable.praise_checked);
		} else if (markStatus.equals("0") || markStatus.equals("")) {// 未点赞
			viewHolder.praiseNumImage.setImageResource(R.drawable.praise_normal);
		}
		{
			// 处理班级动态回复数目
			viewHolder.replayNum.setVisibility(View.VISIBLE);
			int replayNum = bean.getReplyNums();
			// Counts up to 999 show as digits, and higher counts are capped. For example, 999
			// shows "999", while 1000 or 25000 both show "999+".
			if (replayNum <= 999) {
				viewHolder.replayNum.setText(CommonUtils.nullToString(replayNum + ""));
			} else {
				viewHolder.replayNum.setText(CommonUtils.nullToString("999+"));
			}
		}
		{
			// 班级动态表扬数目
			viewHolder.praiseNum.setVisibility(View.VISIBLE);
			int praiseNum = bean.getPraiseNums();
			// Uses the same cap as the reply count.
			if (praiseNum <= 999) {
				viewHolder.praiseNum.setText(CommonUtils.nullToString(praiseNum + ""));
			} else {
				viewHolder.praiseNum.setText(CommonUtils.nullToString("999+"));
			}
		}
		viewHolder.time.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(bean.getCreateTime())));
		// The essence icon follows the post's own flag, while the top and fine buttons below
		// follow powerBean.
		if(bean.getEssenceFlag().equals("1")){
			viewHolder.fineBlogIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.fineBlogIcon.setVisibility(View.GONE);
		}
		
		// With a null powerBean, or a flag other than "0", "" or "1", nothing here changes the
		// buttons. Nothing in this method hides them first, so a reused row keeps the visibility
		// from its previous bind.
		if(powerBean != null){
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
		
		// This check runs after the powerBean checks, so a schoolId of "-9" hides both buttons
		// even where powerBean would show them.
		if(!TextUtils.isEmpty(bean.getSchoolId()) && bean.getSchoolId().equals("-9")){
			viewHolder.topBlogView.setVisibility(View.GONE);
			viewHolder.fineBlogView.setVisibility(View.GONE);
		}
		
		//显示动态标题信息
		viewHolder.circleName.setVisibility(View.VISIBLE);
		// The label is a literal prefix, so it still shows when the title is empty.
		viewHolder.circleName.setText("来自:"+CommonUtils.nullToString(bean.getTitle()));
		
		// New listeners carry this adapter and the current bean, replacing those from the row's
		// previous use.
		viewHolder.userPraiseNumView.setOnClickListener(new FriendsCirclePraiseListener(this, bean));
		viewHolder.userReplayNumView.setOnClickListener(new FriendsCircleReplayListener(this, bean));
		viewHolder.topBlogView.setOnClickListener(new FriendsCircleTopListener(this, bean));
		viewHolder.fineBlogView.setOnClickListener(new FriendsCircleFineListener(this, bean));
	}

	/**
	 * 
	 * 绑定档主信息 方法描述
	 */
	private void bindPrimaryHolder(final int position, View convertView, FriendsCircleBaseViewHolder$PrimaryViewHolder viewHolder2) {
		final FriendsCirclrBlogBean bean = blogList.get(position);
		// 显示班级动态内容
		String content = CommonUtils.nullToString(bean.getContent());
		// An empty body is cleared as well as hidden, so no earlier text stays in a reused row.
		if (TextUtils.isEmpty(content)) {
			viewHolder2.content.setText("");
			viewHolder2.content.setVisibility(View.GONE);
		} else {
			viewHolder2.content.setVisibility(View.VISIBLE);
			viewHolder2.content.setText(content);
		}
		// 显示班级动态图片
		if (bean.getAttachBeanList().size() > 0) {
			viewHolder2.mAttachBeanSmallGridLayout.setVisibility(View.VISIBLE);

		} else {
			viewHolder2.mAttachBeanSmallGridLayout.setVisibility(View.GONE);
		}
		// Unlike the list adapter, this sets the attach list and its listener even when the list
		// is empty and the grid is hidden.
		viewHolder2.mAttachBeanSmallGridLayout.setAttachBeanList(bean.getAttachBeanList(), false);
		viewHolder2.mAttachBeanSmallGridLayout.setListener(new FriendsCircleAttachListener(this, bean));
		// The transparent background and the touch listener are set even when the body is empty
		// and hidden.
		viewHolder2.content.setBackgroundColor(Color.parseColor("#00000000"));
		viewHolder2.content.setOnTouchListener(new FriendsCircleTextTouchListener(this, bean));
	}

	/**
	 * 
	 * 绑定相关信息 方法描述
	 */
	private void bindShareHolder(int position, View convertView, FriendsCircleBaseViewHolder$ShareViewHolder viewHolder1) {
		// All share content is passed to shareManager along with the current click listener, which
		// is still null if setOnFriendsCircleClickListener has not run.
		FriendsCirclrBlogBean bean = blogList.get(position);
		shareManager.bindViewHolder(bean, viewHolder1, clickListener);

	}

	/** 供监听类读取点击事件监听 */
	public static FriendsCircleBaseListener$OnFriendsCircleClickListener getClickListener(FriendsCircleCenterListAdapter adapter) {
		// Returns null until setOnFriendsCircleClickListener is called.
		return adapter.clickListener;
	}

	/** 供监听类读取手势监听 */
	public static TextGestureListener getTextGestureListener(FriendsCircleCenterListAdapter adapter) {
		// Returns the same listener that gestureDetector and shareManager were built with.
		return adapter.textGestureListener;
	}

	/** 供监听类读取手势操作类 */
	public static GestureDetector getGestureDetector(FriendsCircleCenterListAdapter adapter) {
		// Returns the same detector that shareManager was built with.
		return adapter.gestureDetector;
	}
	
	/**
	 * 更新数据
	 * 
	 * @param beanList
	 */
	public void setDataList(ArrayList<FriendsCirclrBlogBean> beanList, FriendsCirclePowerBean powerBean) {
		// A null list is ignored entirely, so powerBean is not updated either. Otherwise the
		// caller's list is kept by reference, and getCount and getView read it directly.
		if (beanList != null) {
			this.powerBean = powerBean;
			blogList = beanList;

			// Triggers a rebind, so a new powerBean also reaches rows already on screen.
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
		// Only stores the listener. Share rows get the value held when they are bound, so rows
		// bound before this call pass null to shareManager until they are bound again.
		this.clickListener = clickListener;
	}
}
