/*
 * Lists sentences for speech evaluation. Each row shows the English sentence styled word by word
 * from a stored evaluation result, its Chinese text, and either a score or a low-score icon.
 * getView binds a row and records its widgets in public maps keyed by the bean's web voice path.
 * It also attaches click listeners that hold the adapter and bean, and those listeners reach the
 * registered SpeecheValuationAdapterListener through the static getListener. The adapter keeps its
 * own copy of the sentence list, which setSpeechevaluationBeanDataList replaces and clear empties.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvatia.VolumCircleButton;
import com.lanvatia.YZSAIEngineSentences;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.SpeechPlayOriginalVoiceClickListener;
import unnamed.SpeechPlayOriginalVoiceImageClickListener;
import unnamed.SpeechPlayUserVoiceClickListener;
import unnamed.SpeechRecordVoiceClickListener;

public class SpeecheValuationAdapter extends BaseAdapter {

	private ArrayList<SpeechValuationBean> beans = new ArrayList<SpeechValuationBean>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * These five maps are public so other code holding the adapter can find a row's widgets by
	 * voice path. Each getView overwrites the entry for its bean, so when two beans share a path
	 * the last bound row wins.
	 */
	public HashMap<String, VolumCircleButton> playUserVoiceProgressMap = new HashMap<String, VolumCircleButton>();
	public HashMap<String, VolumCircleButton> recordUserVoiceProgressMap = new HashMap<String, VolumCircleButton>();
	public HashMap<String, ImageView> recordUserVoiceBgMap = new HashMap<String, ImageView>();
	public HashMap<String, ImageView> playUserVoiceImageMap = new HashMap<String, ImageView>();
	public HashMap<String, ImageView> playOriginalVoiceImageMap = new HashMap<String, ImageView>();
	private SpeecheValuationAdapter$SpeecheValuationAdapterListener listener;

	public SpeecheValuationAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Lets the item click listeners reach the adapter's listener.
	public static SpeecheValuationAdapter$SpeecheValuationAdapterListener getListener(
			SpeecheValuationAdapter adapter) {
		return adapter.listener;
	}

	public void clear() {
		this.beans.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds the sentence text. With no result the text is the plain English sentence. Otherwise
	 * the result is parsed, and if it has at least one line, that first line's words style the
	 * text and its score is written back to the bean. A result with no lines leaves the text plain
	 * and the stored score unchanged.
	 */
	public SpannableStringBuilder getResultSpannableStringBuilder(
			SpeechValuationBean bean) {

		SpannableStringBuilder builder;
		String result = bean.getSpeechEvaluationResult();
		String text = bean.getEnglish();
		if (TextUtils.isEmpty(result)) {
			builder = new SpannableStringBuilder(text);
		} else {
			YZSAIEngineSentences parseAIEngineResult = YZSAIEngineSentences
					.praseAIEngineResult(result);
			if (parseAIEngineResult.mLineResultList != null
					&& parseAIEngineResult.mLineResultList.size() > 0) {
				builder = YZSAIEngineSentences.getWrodSpannableString(text,
						parseAIEngineResult.mLineResultList.get(0).words);
				bean.setSpeechEvaluationScore(
						parseAIEngineResult.mLineResultList.get(0).getScore());
			} else {
				builder = new SpannableStringBuilder(text);
			}
		}
		return builder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpeechValuationBean bean = beans.get(position);

		SpeecheValuationAdapter$ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.speech_valution_list_item,
					null);
			viewHolder = new SpeecheValuationAdapter$ViewHolder(this);
			viewHolder.recordBgImage = (ImageView) convertView
					.findViewById(R.id.record_progress_bg);
			viewHolder.resultLayout = (RelativeLayout) convertView
					.findViewById(R.id.result_layout);
			viewHolder.originalVoiceImage = (ImageView) convertView
					.findViewById(R.id.original_voice_btn);
			viewHolder.userVoiceImage = (ImageView) convertView
					.findViewById(R.id.user_voice_btn);
			viewHolder.playUserProgress = (VolumCircleButton) convertView
					.findViewById(R.id.play_user_voice_progress);
			viewHolder.recordUserProgress = (VolumCircleButton) convertView
					.findViewById(R.id.record_voice_progress);
			viewHolder.sentenceOfEnglish = (TextView) convertView
					.findViewById(R.id.sentence_of_english);
			viewHolder.sentenceOfChinese = (TextView) convertView
					.findViewById(R.id.sentence_of_chinese);
			viewHolder.sentenceOfSocre = (TextView) convertView
					.findViewById(R.id.sentence_of_socre);
			viewHolder.scoreIcon = (ImageView) convertView
					.findViewById(R.id.score_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SpeecheValuationAdapter$ViewHolder) convertView.getTag();
		}

		// The maps are refreshed on every bind because a recycled row's widgets now belong to this
		// bean.
		this.recordUserVoiceBgMap.put(bean.getWebVoicePath(),
				viewHolder.recordBgImage);
		this.playUserVoiceImageMap.put(bean.getWebVoicePath(),
				viewHolder.userVoiceImage);
		this.playOriginalVoiceImageMap.put(bean.getWebVoicePath(),
				viewHolder.originalVoiceImage);
		playUserVoiceProgressMap.put(bean.getWebVoicePath(),
				viewHolder.playUserProgress);
		recordUserVoiceProgressMap.put(bean.getWebVoicePath(),
				viewHolder.recordUserProgress);

		// The score text is cleared first so a recycled row never shows the previous sentence's
		// score.
		viewHolder.sentenceOfSocre.setText("");

		// This call must run before the score is read below, because it is what stores the parsed
		// score on the bean.
		SpannableStringBuilder text = getResultSpannableStringBuilder(bean);

		if (TextUtils.isEmpty(bean.getSpeechEvaluationResult())) {
			viewHolder.scoreIcon.setVisibility(View.INVISIBLE);
			viewHolder.sentenceOfSocre.setVisibility(View.INVISIBLE);
		} else {
			// Scores of 60 or more show as text with the unit suffix; for example, 75 shows as 75
			// followed by the suffix. Below 60, such as 40, the text is hidden and the score icon
			// is shown instead.
			if (bean.getSpeechEvaluationScore() >= 60) {
				viewHolder.sentenceOfSocre.setVisibility(View.VISIBLE);
				viewHolder.scoreIcon.setVisibility(View.INVISIBLE);
				viewHolder.sentenceOfSocre
						.setText(bean.getSpeechEvaluationScore() + "" + "分");
			} else {
				viewHolder.sentenceOfSocre.setText("");
				viewHolder.sentenceOfSocre.setVisibility(View.INVISIBLE);
				viewHolder.scoreIcon.setVisibility(View.VISIBLE);
			}
		}
		viewHolder.sentenceOfEnglish.setVisibility(View.VISIBLE);
		viewHolder.sentenceOfChinese.setVisibility(View.VISIBLE);
		viewHolder.sentenceOfEnglish.setText(text);
		viewHolder.sentenceOfChinese.setText(CommonUtils.nullToString(bean
				.getChinese()));

		// The user replay button is visible only when the bean reports a local recording it can
		// play.
		if (bean.canPlayLocalVoice()) {
			viewHolder.userVoiceImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.userVoiceImage.setVisibility(View.INVISIBLE);
		}
		// New listeners are set on every bind so a recycled row's controls act on the current
		// bean, not the one it showed before.
		viewHolder.resultLayout.setOnClickListener(new SpeechRecordVoiceClickListener(this,
				bean));

		viewHolder.userVoiceImage.setOnClickListener(new SpeechPlayUserVoiceClickListener(this,
				bean));

		viewHolder.sentenceOfEnglish.setOnClickListener(new SpeechPlayOriginalVoiceClickListener(this,
				bean));

		viewHolder.originalVoiceImage.setOnClickListener(new SpeechPlayOriginalVoiceImageClickListener(this,
				bean));

		return convertView;
	}

	/**
	 * Copies the given items into the adapter's own list, so later changes to the caller's list
	 * are not seen here. Passing null makes addAll throw NullPointerException.
	 */
	public void setSpeechevaluationBeanDataList(List<SpeechValuationBean> beans) {
		this.beans.clear();
		this.beans.addAll(beans);
		this.notifyDataSetChanged();
	}

	public void setSpeecheValuationAdapterListener(
			SpeecheValuationAdapter$SpeecheValuationAdapterListener listener) {
		this.listener = listener;
	}

}
