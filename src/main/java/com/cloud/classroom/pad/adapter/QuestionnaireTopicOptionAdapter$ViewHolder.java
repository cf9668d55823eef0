/*
 * Holds the option text field, the correct/wrong button and the delete icon of one option row;
 * getView builds a fresh holder on every call.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class QuestionnaireTopicOptionAdapter$ViewHolder {
	public EditText input;
	public Button correct;
	public ImageView delete;
	final QuestionnaireTopicOptionAdapter adapter;

	public QuestionnaireTopicOptionAdapter$ViewHolder(QuestionnaireTopicOptionAdapter adapter) {
		this.adapter = adapter;
	}
}
