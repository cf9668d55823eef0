/*
 * Shows product comments, each with an avatar, user name, time and content. setDataList replaces
 * the list and refreshes. getView looks up each child view again on every bind, without a holder.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductComment;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品留言列表：头像、用户名、时间、内容
 */
public class ProductCommentListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ProductComment> commentList = new ArrayList<ProductComment>();

	public ProductCommentListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Null is ignored; the list is held by reference, so the caller's later edits show after the
	 * next refresh.
	 */
	public void setDataList(List<ProductComment> commentList) {
		if (commentList != null) {
			this.commentList = commentList;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public ProductComment getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_product_comment, parent, false);
		}
		ProductComment comment = commentList.get(position);
		// The avatar is loaded from the comment's logo URL, with default_user_head80 passed as the
		// fallback drawable.
		UrlImageViewHelper.setUrlDrawable((ImageView) convertView.findViewById(R.id.product_comment_logo),
				comment.getLogoUrl(), R.drawable.default_user_head80, 2);
		((TextView) convertView.findViewById(R.id.product_comment_user)).setText(CommonUtils.nullToString(comment.getUserName()));
		((TextView) convertView.findViewById(R.id.product_comment_time)).setText(CommonUtils.nullToString(comment.getCreateTime()));
		((TextView) convertView.findViewById(R.id.product_comment_content)).setText(CommonUtils.nullToString(comment.getContent()));
		return convertView;
	}
}
