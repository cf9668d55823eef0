/*
 * Keeps the fragment's user role in step with the student/parent radio buttons. The group classes
 * are reloaded only when the role actually changes, so re-checking the current role sends no
 * request. A checked id other than the two radio buttons is ignored.
 */
package unnamed;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.notification.fragments.NotificationSelectReceieveFragment;

/**
 * Switches the receiver role (student or parent) in NotificationSelectReceieveFragment
 * and reloads the groups when the role changes.
 */
public class ReceiverTypeRadioListener implements OnCheckedChangeListener {
	NotificationSelectReceieveFragment fragment;
	public ReceiverTypeRadioListener(NotificationSelectReceieveFragment f){
		fragment = f;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_student:
			// getUserRole must not return null here, because equals is called on its result.
			if (!NotificationSelectReceieveFragment.getUserRole(fragment).equals(UserBeanFactory.Student)) {
				NotificationSelectReceieveFragment.setUserRole(fragment, UserBeanFactory.Student);
				NotificationSelectReceieveFragment.requestLoadGroupClasses(fragment);
			}
			break;
		case R.id.radio_parent:

			// The same guard as the student branch, so choosing parent twice reloads once.
			if (!NotificationSelectReceieveFragment.getUserRole(fragment).equals(UserBeanFactory.Parent)) {
				NotificationSelectReceieveFragment.setUserRole(fragment, UserBeanFactory.Parent);
				NotificationSelectReceieveFragment.requestLoadGroupClasses(fragment);
			}
			break;
		}
		
	}
	
}
