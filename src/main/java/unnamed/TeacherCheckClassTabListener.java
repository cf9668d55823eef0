/*
 * Switches the selected class tab in the teacher's homework-check screen. Every tab gets the
 * unselected colour and background, and the tapped tab gets the checked look. The class held in
 * the tapped tab's tag is then handed to the fragment.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.homework.fragments.TeacherCheckClassHomeWorkFrament;

public class TeacherCheckClassTabListener implements OnClickListener {
    final TeacherCheckClassHomeWorkFrament fragment;

    public TeacherCheckClassTabListener(final TeacherCheckClassHomeWorkFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        for (TextView tv : TeacherCheckClassHomeWorkFrament.getClassTextViews(fragment)) {
            tv.setTextColor(Color.parseColor("#616767"));
            tv.setBackgroundResource(R.drawable.class_tab_normal_bg);
        }
        ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
        ((TextView) v).setBackgroundResource(R.drawable.class_tab_checked_bg);

        // The tapped view must carry its GroupAndClassBean as its tag; the fragment receives it
        // only after the restyling.
        GroupAndClassBean clickClass = (GroupAndClassBean) v.getTag();

        fragment.onHomeWorkClassGridItemClick(clickClass);

    }

}
