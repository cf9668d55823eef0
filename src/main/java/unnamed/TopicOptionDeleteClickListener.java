/*
 * Removes the option given at construction from the questionnaire topic's option list by calling
 * the option adapter directly.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.TopicBean.TopicOptionBean;
import com.cloud.classroom.pad.adapter.QuestionnaireTopicOptionAdapter;

public class TopicOptionDeleteClickListener implements View.OnClickListener {
    final QuestionnaireTopicOptionAdapter adapter;

    private final TopicOptionBean option;

    public TopicOptionDeleteClickListener(QuestionnaireTopicOptionAdapter adapter, TopicOptionBean option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // 删除选项
        adapter.deleteTopicOption(option);
    }
}
