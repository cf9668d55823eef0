/*
 * Keeps a questionnaire option's content in step with its input field: after each edit, the
 * field's whole current text replaces the option bean's content.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.pad.adapter.QuestionnaireTopicOptionAdapter;

/**
 * Writes what is typed into an option's input back into the option.
 */
public class TopicOptionTextWatcher implements TextWatcher {
	final QuestionnaireTopicOptionAdapter adapter;
	private final TopicBean.TopicOptionBean bean;

	public TopicOptionTextWatcher(QuestionnaireTopicOptionAdapter adapter, TopicBean.TopicOptionBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Copying the full text rather than the change means deletions and pastes also leave the
		// bean matching the field.
		bean.setContent(s.toString());
	}
}
