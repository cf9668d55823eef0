/*
 * Caches the title text and delete icon of one questionnaire topic row for reuse through the row's
 * tag.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class QuestionnaireTopicAdapter$ViewHolder {
	public TextView title;
	public ImageView delete;
	final QuestionnaireTopicAdapter adapter;

	public QuestionnaireTopicAdapter$ViewHolder(QuestionnaireTopicAdapter adapter) {
		this.adapter = adapter;
	}
}
