/*
 * Confirms deletion of one topic in the post-homework screen. The dialog closes on either answer,
 * and only a positive answer calls the fragment's topic delete. That call uses the id of the topic
 * captured when this listener was built.
 */
package unnamed;

import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;
import com.cloud.classroom.pad.ui.CommonDialog;

public class TopicDialogListener implements CommonDialog$OnCommonDialog {
    final PostHomeWorkFragment fragment;
    private final TopicBean topic;

    public TopicDialogListener(final PostHomeWorkFragment fragment, final TopicBean topicbean) {
        this.fragment = fragment;
        topic = topicbean;
    }

    @Override
    public void OnClick(boolean positiveOrNegative, CommonDialog dlg) {
        dlg.dismiss();
        if (positiveOrNegative) {
            PostHomeWorkFragment.invokeDeleteTopic(fragment, topic.getId());
        }
    }

}
