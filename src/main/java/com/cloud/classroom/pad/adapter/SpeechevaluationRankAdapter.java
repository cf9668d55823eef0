/*
 * Shows a speech evaluation ranking, one user per row, with rank number, name, school, time,
 * score, photo and praise count. The first three positions get their own rank icons. Each bind
 * stores the row's play icon in playRecordButtonMap under the user id. It also attaches play and
 * praise click listeners built from the adapter and bean, which reach the registered listener
 * through the static getListener. setDataList replaces the list and redraws.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.SpeecheValuationRankBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.SpeechRankPlayRecordClickListener;
import unnamed.SpeechRankPraiseClickListener;

public class SpeechevaluationRankAdapter extends BaseAdapter {

	/**
	 * Public so other code holding the adapter can reach the play icon currently bound for a user
	 * id. Each bind overwrites the entry, so a user listed twice maps to the last bound row.
	 */
	public HashMap<String, ImageView> playRecordButtonMap = new HashMap<String, ImageView>();
	private List<SpeecheValuationRankBean> beans = new ArrayList<SpeecheValuationRankBean>();
	private Context context;
	private SpeechevaluationRankAdapter$OnSpeechEvaluationRankPlayRecordListener listener;
	private LayoutInflater inflater;

	public SpeechevaluationRankAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Lets the item click listeners reach the adapter's listener.
	public static SpeechevaluationRankAdapter$OnSpeechEvaluationRankPlayRecordListener getListener(
			SpeechevaluationRankAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public SpeecheValuationRankBean getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SpeecheValuationRankBean bean = beans.get(position);
		SpeechevaluationRankAdapter$ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.speech_lanvatia_rank_valution_list_item, null);
			viewHolder = new SpeechevaluationRankAdapter$ViewHolder(this);
			viewHolder.rankOrderNumber = (TextView) convertView.findViewById(R.id.rank_order_number);
			viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.score = (TextView) convertView.findViewById(R.id.score);
			viewHolder.rankImageIcon = (ImageView) convertView.findViewById(R.id.rank_image_icon);
			viewHolder.userPhoto = (ImageView) convertView.findViewById(R.id.user_photo);
			// playState and playUserRecordView are found by the same id, so they hold the same
			// view. The map entry is therefore the same icon that receives the play listener.
			viewHolder.playState = (ImageView) convertView.findViewById(R.id.play_user_record_icon);
			viewHolder.playUserRecordView = (ImageView) convertView.findViewById(R.id.play_user_record_icon);
			viewHolder.praiseIcon = (ImageView) convertView.findViewById(R.id.praise_icon);
			viewHolder.praiseNum = (TextView) convertView.findViewById(R.id.praise_num);
			viewHolder.rankSchoolName = (TextView) convertView.findViewById(R.id.rank_school_name);
			viewHolder.rankTime = (TextView) convertView.findViewById(R.id.rank_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SpeechevaluationRankAdapter$ViewHolder) convertView.getTag();
		}

		viewHolder.rankSchoolName.setText(bean.getSchoolName() + "");
		viewHolder.rankTime.setText(bean.getCreateTime() + "");
		// The praise count shows only when it is positive; zero or less leaves the text empty
		// rather than showing 0.
		if (bean.getPraiseNum() > 0) {
			viewHolder.praiseNum.setText(bean.getPraiseNum() + "");
		} else {
			viewHolder.praiseNum.setText("");
		}
		viewHolder.rankOrderNumber.setText(bean.getRownum());
		playRecordButtonMap.put(bean.getUserId(), viewHolder.playState);
		viewHolder.userName.setText(CommonUtils.nullToString(bean.getUsername()));
		viewHolder.score.setText(CommonUtils.nullToString(bean.getScore()));
		UrlImageViewHelper.setUrlDrawable(viewHolder.userPhoto, CommonUtils.nullToString(bean.getLogoUrl()),
				R.drawable.speech_rank_default_photo, 2);

		// Visibility is reset first because a recycled row from position 3 or later was made
		// invisible. For example, reusing that view for position 1 must show the second-place icon
		// again.
		viewHolder.rankImageIcon.setVisibility(View.VISIBLE);
		if (position == 0) {
			viewHolder.rankImageIcon.setImageResource(R.drawable.speak_icon_rank_one);
		} else if (position == 1) {
			viewHolder.rankImageIcon.setImageResource(R.drawable.speak_icon_rank_two);
		} else if (position == 2) {
			viewHolder.rankImageIcon.setImageResource(R.drawable.speak_icon_rank_three);
		} else if (position >= 3) {
			viewHolder.rankImageIcon.setVisibility(View.INVISIBLE);
		}

		// Listeners are recreated on every bind so the recycled icons act on this row's bean.
		viewHolder.playUserRecordView.setOnClickListener(new SpeechRankPlayRecordClickListener(this, bean));
		viewHolder.praiseIcon.setOnClickListener(new SpeechRankPraiseClickListener(this, bean));

		return convertView;
	}

	/**
	 * A null or empty list is ignored, so the previous rows stay on screen. Otherwise the given
	 * list is held by reference, not copied.
	 */
	public void setDataList(List<SpeecheValuationRankBean> beanList) {
		if (beanList == null || beanList.size() == 0) {
			return;
		}
		beans = beanList;
		this.notifyDataSetChanged();
	}

	public void setListener(SpeechevaluationRankAdapter$OnSpeechEvaluationRankPlayRecordListener listener) {
		this.listener = listener;
	}

}
