/*
 * Works as a single-choice selector over the group tabs. Every tab is first reset to the
 * unselected color and background, then the clicked tab is restyled as selected, so exactly one
 * tab looks active afterwards. The clicked view's tag supplies the group whose users replace the
 * student adapter's list.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.notification.fragments.NotificationSelectReceieveFragment;

import java.util.List;

/**
 * Highlights the clicked group/class tab in NotificationSelectReceieveFragment
 * and shows the users of that group.
 */
public class ClassTabClickListener implements OnClickListener {
	NotificationSelectReceieveFragment fragment;
	public ClassTabClickListener(NotificationSelectReceieveFragment f){
		fragment = f;
	}
	@Override
	public void onClick(View v) {
		for (TextView tv : NotificationSelectReceieveFragment.getGroupNameViews(fragment)) {
			tv.setTextColor(Color.parseColor("#616767"));
			tv.setBackgroundResource(R.drawable.group_class_text_bg);
		}
		((TextView) (v)).setTextColor(Color.parseColor("#ffffff"));
		((TextView) (v)).setBackgroundResource(R.drawable.group_class_text_selected);

		// Each tab view must carry its GroupAndClassBean as its tag, because the cast relies on
		// it.
		GroupAndClassBean groupAndClassBean = (GroupAndClassBean) v.getTag();
		fragment.onSelectStudentHomeWorkInfo();
		NotificationSelectReceieveFragment.getStudentAdapter(fragment).setStudentBeanList(groupAndClassBean.getUserBeanList());
		
	}
	
}
