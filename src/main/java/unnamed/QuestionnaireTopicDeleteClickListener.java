/*
 * Turns a click on a questionnaire topic row into a delete request for the topic bean given at
 * construction, and hands it to the listener held by the topic adapter.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.pad.adapter.QuestionnaireTopicAdapter;

public class QuestionnaireTopicDeleteClickListener implements View.OnClickListener {

    final QuestionnaireTopicAdapter adapter;
    private final TopicBean bean;

    public QuestionnaireTopicDeleteClickListener(QuestionnaireTopicAdapter adapter, TopicBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the adapter has no listener; the listener is fetched a second time for
        // the call itself.
        if (QuestionnaireTopicAdapter.getListener(adapter) != null) {
            QuestionnaireTopicAdapter.getListener(adapter).OnQuestionnaireTopicDeleteClick(bean);
        }
    }
}
