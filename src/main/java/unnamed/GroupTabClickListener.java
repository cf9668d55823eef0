/*
 * Handles a tap on one class tab in the post-homework screen. Every tab is first restyled to the
 * unselected colour and background, then the tapped tab gets the checked look. The students of the
 * tapped class are then loaded into the student adapter. The tapped view must be a TextView whose
 * tag holds its GroupAndClassBean.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;

public class GroupTabClickListener implements View.OnClickListener {
    final PostHomeWorkFragment fragment;

    public GroupTabClickListener(final PostHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // All tabs are reset first, the tapped one included, so only the tapped tab is left with
        // the checked style.
        for (TextView tv : PostHomeWorkFragment.getClassNameViews(fragment)) {
            tv.setTextColor(Color.parseColor("#616767"));
            tv.setBackgroundResource(R.drawable.class_tab_normal_bg);
        }
        ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
        ((TextView) v).setBackgroundResource(R.drawable.class_tab_checked_bg);

        GroupAndClassBean clickClass = (GroupAndClassBean) v.getTag();

        fragment.onSelectStudentHomeWorkInfo();
        PostHomeWorkFragment.getStudentAdapter(fragment).setStudentBeanList(clickClass.getUserBeanList());
    }

}
