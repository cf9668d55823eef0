/*
 * Marks the option given at construction as the correct answer of its questionnaire topic by
 * calling the option adapter directly.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.TopicBean.TopicOptionBean;
import com.cloud.classroom.pad.adapter.QuestionnaireTopicOptionAdapter;

public class TopicOptionCorrectClickListener implements View.OnClickListener {
    final QuestionnaireTopicOptionAdapter adapter;
    private final TopicOptionBean option;

    public TopicOptionCorrectClickListener(QuestionnaireTopicOptionAdapter adapter,
            TopicOptionBean option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // 设置正确选项
        adapter.setTopicOptionCorrect(option);
    }
}
