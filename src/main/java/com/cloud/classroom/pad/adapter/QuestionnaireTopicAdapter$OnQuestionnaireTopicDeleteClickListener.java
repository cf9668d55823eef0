/*
 * Callback the outside implements to receive the topic whose delete icon was pressed.
 */
package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.bean.TopicBean;

public interface QuestionnaireTopicAdapter$OnQuestionnaireTopicDeleteClickListener {
	public void OnQuestionnaireTopicDeleteClick(TopicBean topic);
}
