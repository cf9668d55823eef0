/*
 * Reacts to the wrong and correct radio buttons of a topic statistics screen. It records which
 * filter is active, relabels both buttons with the size of each user list once statistics are
 * loaded, then asks the activity to rebuild the shown user list.
 */
package unnamed;

import android.widget.RadioGroup;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.homework.HomeWorkTopicStatisticsActivity;

public class StatisticsTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final HomeWorkTopicStatisticsActivity activity;

    public StatisticsTabCheckListener(HomeWorkTopicStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The wrong button selects filter 0 and the correct button selects filter 1, while any
        // other id leaves the current filter unchanged.
        switch (checkedId) {
            case R.id.wrong_button:
                HomeWorkTopicStatisticsActivity.setFilterIndex(activity, 0);
                break;
            case R.id.correct_button:
                HomeWorkTopicStatisticsActivity.setFilterIndex(activity, 1);
                break;

            default:
                break;
        }

        // Until statistics exist the buttons show bare labels; afterwards each shows its count, so
        // 12 right and 3 wrong users give labels ending in (12) and (3).
        if (HomeWorkTopicStatisticsActivity.getStatisticsBean(activity) == null) {
            HomeWorkTopicStatisticsActivity.getCorrectButton(activity).setText("正确");
            HomeWorkTopicStatisticsActivity.getWrongButton(activity).setText("错误");
        } else {
            HomeWorkTopicStatisticsActivity.getCorrectButton(activity)
                    .setText(
                            "正确(" + HomeWorkTopicStatisticsActivity.getStatisticsBean(activity).getTopicRightUserList().size()
                                    + ")");
            HomeWorkTopicStatisticsActivity.getWrongButton(activity)
                    .setText(
                            "错误(" + HomeWorkTopicStatisticsActivity.getStatisticsBean(activity).getTopicWrongUserList().size()
                                    + ")");
        }
        HomeWorkTopicStatisticsActivity.refreshUserList(activity);
    }
}
