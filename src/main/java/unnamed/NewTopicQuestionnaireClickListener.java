/*
 * Starts the questionnaire-publishing flow on the new-topic fragment when its control is clicked.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.homework.fragments.NewTopicFragment;

public class NewTopicQuestionnaireClickListener implements View.OnClickListener {

	final NewTopicFragment fragment;

	public NewTopicQuestionnaireClickListener(final NewTopicFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onClick(View v) {
		fragment.publishQuestionnaireEntry();
	}
}
