/*
 * Feeds a list whose position 0 is the post and whose later positions are replyList entries. There
 * are three row types: an original post, a shared post (non-empty objectId) and a reply. getView
 * picks the layout by type, reuses holders from view tags, and binds either the post through
 * bindBlogView or a reply through bindReplayView. Each bind attaches listener objects that take
 * this adapter and reach its state through the static accessors. setReplayList and setPowerBean
 * replace data and redraw; the click listener is passed to the share manager while binding, so
 * rows bound earlier keep whatever value it had then.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseListener$OnFriendsCircleClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseViewHolder;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseViewHolder$PrimaryViewHolder;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseViewHolder$ShareViewHolder;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseViewHolder$ViewReplayHolder;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleShareManager;
import com.cloud.classroom.pad.sharedpreferences.UserSharedPreferences;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.TextGestureListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendsCircleDetailAttachItemListener;
import unnamed.FriendsCircleDetailDeleteClickListener;
import unnamed.FriendsCircleDetailFineClickListener;
import unnamed.FriendsCircleDetailPraiseClickListener;
import unnamed.FriendsCircleDetailRemoveClickListener;
import unnamed.FriendsCircleDetailReplyClickListener;
import unnamed.FriendsCircleDetailTopClickListener;
import unnamed.FriendsCircleDetailTouchListener;
import unnamed.FriendsCircleDetailUserPhotoClickListener;
import unnamed.FriendsCircleReplayAttachItemListener;
import unnamed.FriendsCircleReplayDetailClickListener;
import unnamed.FriendsCircleReplayReplyClickListener;
import unnamed.FriendsCircleReplayTouchListener;
import unnamed.FriendsCircleReplayUserPhotoClickListener;

/**
 * 帖子详情列表：第一行是帖子本身，其后是它的回复
 */
public class FriendsCircleListDetailAdapter extends BaseAdapter {

	private FriendsCirclrBlogBean blogBean;
	/**
	 * Starts empty, so getCount is 1 and only the post shows until setReplayList replaces this
	 * reference.
	 */
	private List<FriendsCirclrBlogReplayBean> replayList = new ArrayList<FriendsCirclrBlogReplayBean>();
	/**
	 * Stays null until setPowerBean is called; while it is null, the fine and top controls stay
	 * hidden.
	 */
	private FriendsCirclePowerBean powerBean;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * One gesture listener and detector are shared by all rows, and the share manager receives the
	 * same pair.
	 */
	private TextGestureListener textGestureListener = new TextGestureListener();
	private GestureDetector gestureDetector;
	private FriendsCircleShareManager shareManager;
	private FriendsCircleBaseListener$OnFriendsCircleClickListener clickListener;

	/**
	 * The type ids must stay between 0 and getViewTypeCount()-1 so ListView can reuse rows by
	 * type.
	 */
	private final int primaryViewType = 0;
	private final int shareViewType = 1;
	private final int replayViewType = 2;

	public FriendsCircleListDetailAdapter(Context context, FriendsCirclrBlogBean blogBean) {
		this.context = context;
		this.blogBean = blogBean;
		gestureDetector = new GestureDetector(context, textGestureListener);
		shareManager = new FriendsCircleShareManager(gestureDetector, textGestureListener);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// One more than the reply count, for the post row at position 0.
		return replayList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? blogBean : replayList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (position > 0) {
			return replayViewType;
		}
		// The post row's type depends on objectId: empty means an original post, and anything else
		// means a share.
		return TextUtils.isEmpty(blogBean.getObjectId()) ? primaryViewType : shareViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == replayViewType) {
			// Replies sit at position minus one in replyList, because the post takes position 0.
			return bindReplayView(replayList.get(position - 1), convertView);
		}
		FriendsCircleBaseViewHolder holder;
		// ListView only hands back a reused view of the same type, so the holder in the tag
		// matches the layout.
		if (convertView == null) {
			if (type == primaryViewType) {
				convertView = inflater.inflate(R.layout.friendscircle_list_primary_item, null);
				holder = new FriendsCircleBaseViewHolder$PrimaryViewHolder();
			} else {
				convertView = inflater.inflate(R.layout.friendscircle_list_share_item, null);
				holder = new FriendsCircleBaseViewHolder$ShareViewHolder();
			}
			holder.bindView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FriendsCircleBaseViewHolder) convertView.getTag();
		}
		bindBlogView(holder);
		return convertView;
	}

	private void bindBlogView(FriendsCircleBaseViewHolder holder) {
		holder.userName.setText(CommonUtils.nullToString(blogBean.getUserName()));
		holder.createTime.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(blogBean.getCreateTime())));
		UrlImageViewHelper.setUrlDrawable(holder.userPhoto, CommonUtils.nullToString(blogBean.getLogoUrl()), R.drawable.default_user_photo, 2);
		// markStatus "1" picks the checked praise image; null or any other value shows the normal
		// one.
		holder.praiseNumImage.setImageResource(CommonUtils.nullToString(blogBean.getMarkStatus()).equals("1") ? R.drawable.praise_checked
				: R.drawable.praise_normal);
		holder.praiseNum.setText(blogBean.getPraiseNums() + "");
		// The more-replies indicator is always hidden on the detail screen.
		holder.replayNumMore.setVisibility(View.GONE);
		holder.replayNum.setText(blogBean.getReplyNums() + "");
		holder.fineBlogIcon.setVisibility(CommonUtils.nullToString(blogBean.getEssenceFlag()).equals("1") ? View.VISIBLE : View.GONE);
		// 精华、置顶只对有权限的用户显示
		boolean fine = powerBean != null && powerBean.getEssenceFlag().equals("1");
		boolean top = powerBean != null && powerBean.getTopFlag().equals("1");
		holder.fineBlogView.setVisibility(fine ? View.VISIBLE : View.GONE);
		holder.topBlogView.setVisibility(top ? View.VISIBLE : View.GONE);
		// Delete is shown only when the post's user id equals the stored user's id; the post's
		// user id must not be null.
		boolean mine = blogBean.getUserId().equals(UserSharedPreferences.getUserModule(context).getUserId());
		holder.deleteBlog.setVisibility(mine ? View.VISIBLE : View.GONE);

		holder.userPraiseNumView.setOnClickListener(new FriendsCircleDetailPraiseClickListener(this));
		holder.userReplayNumView.setOnClickListener(new FriendsCircleDetailReplyClickListener(this));
		holder.userPhoto.setOnClickListener(new FriendsCircleDetailUserPhotoClickListener(this));
		holder.topBlogView.setOnClickListener(new FriendsCircleDetailTopClickListener(this));
		holder.fineBlogView.setOnClickListener(new FriendsCircleDetailFineClickListener(this));

		// Share rows leave content drawing to the share manager and use the remove listener for
		// delete. Original posts use the delete listener and draw their text and attachments
		// below.
		if (holder instanceof FriendsCircleBaseViewHolder$ShareViewHolder) {
			shareManager.bindViewHolder(blogBean, (FriendsCircleBaseViewHolder$ShareViewHolder) holder, clickListener);
			holder.deleteBlog.setOnClickListener(new FriendsCircleDetailRemoveClickListener(this));
			return;
		}
		FriendsCircleBaseViewHolder$PrimaryViewHolder primaryHolder = (FriendsCircleBaseViewHolder$PrimaryViewHolder) holder;
		holder.deleteBlog.setOnClickListener(new FriendsCircleDetailDeleteClickListener(this));
		String content = CommonUtils.nullToString(blogBean.getContent());
		// Empty content hides the text view instead of leaving a blank line.
		holder.content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
		holder.content.setText(content);
		holder.content.setOnTouchListener(new FriendsCircleDetailTouchListener(this));
		// The attachment grid shows only when the post has attachments; getAttachBeanList must not
		// be null.
		if (blogBean.getAttachBeanList().size() > 0) {
			primaryHolder.mAttachBeanSmallGridLayout.setVisibility(View.VISIBLE);
			primaryHolder.mAttachBeanSmallGridLayout.setAttachBeanList(blogBean.getAttachBeanList(), false);
			primaryHolder.mAttachBeanSmallGridLayout.setListener(new FriendsCircleDetailAttachItemListener(this));
		} else {
			primaryHolder.mAttachBeanSmallGridLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击一条回复即回复它；自己的回复显示"删除"。
	 */
	private View bindReplayView(FriendsCirclrBlogReplayBean replayBean, View convertView) {
		FriendsCircleBaseViewHolder$ViewReplayHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friendscircle_detail_replay_item, null);
			holder = new FriendsCircleBaseViewHolder$ViewReplayHolder();
			holder.bindView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FriendsCircleBaseViewHolder$ViewReplayHolder) convertView.getTag();
		}
		holder.userNameReplay.setText(CommonUtils.nullToString(replayBean.getUserName()));
		holder.timeReplay.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(replayBean.getCreateTime())));
		holder.contentReplay.setText(CommonUtils.nullToString(replayBean.getContent()));
		UrlImageViewHelper.setUrlDrawable(holder.replayUserPhoto, CommonUtils.nullToString(replayBean.getLogoUrl()), R.drawable.default_user_photo, 2);
		// Same ownership test as for the post: replayView is shown only on the current user's own
		// replies.
		boolean mine = replayBean.getUserId().equals(UserSharedPreferences.getUserModule(context).getUserId());
		holder.replayView.setVisibility(mine ? View.VISIBLE : View.GONE);
		if (replayBean.getAttachBeanList().size() > 0) {
			holder.mAttachBeanSmallGridLayout.setVisibility(View.VISIBLE);
			holder.mAttachBeanSmallGridLayout.setAttachBeanList(replayBean.getAttachBeanList(), false);
			holder.mAttachBeanSmallGridLayout.setListener(new FriendsCircleReplayAttachItemListener(this, replayBean));
		} else {
			holder.mAttachBeanSmallGridLayout.setVisibility(View.GONE);
		}
		// New listeners are made on each bind so they hold the current replayBean; a reused row
		// would otherwise act on the old reply.
		holder.replayListItem.setOnClickListener(new FriendsCircleReplayReplyClickListener(this, replayBean));
		holder.replayView.setOnClickListener(new FriendsCircleReplayDetailClickListener(this, replayBean));
		holder.replayUserPhoto.setOnClickListener(new FriendsCircleReplayUserPhotoClickListener(this, replayBean));
		holder.contentReplay.setOnTouchListener(new FriendsCircleReplayTouchListener(this, replayBean));
		return convertView;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to it show after the next redraw; a
	 * null list would make getCount throw.
	 */
	public void setReplayList(List<FriendsCirclrBlogReplayBean> replayList) {
		this.replayList = replayList;
		notifyDataSetChanged();
	}

	/**
	 * Redraws so the fine and top controls follow the new permissions.
	 */
	public void setPowerBean(FriendsCirclePowerBean powerBean) {
		this.powerBean = powerBean;
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw, so rows pick up the new listener on their next bind.
	 */
	public void setOnFriendsCircleClickListener(FriendsCircleBaseListener$OnFriendsCircleClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/** 供监听类读取 */
	public static FriendsCircleBaseListener$OnFriendsCircleClickListener getClickListener(FriendsCircleListDetailAdapter adapter) {
		return adapter.clickListener;
	}

	public static FriendsCirclrBlogBean getBean(FriendsCircleListDetailAdapter adapter) {
		return adapter.blogBean;
	}

	public static TextGestureListener getTextGestureListener(FriendsCircleListDetailAdapter adapter) {
		return adapter.textGestureListener;
	}

	public static GestureDetector getGestureDetector(FriendsCircleListDetailAdapter adapter) {
		return adapter.gestureDetector;
	}
}
