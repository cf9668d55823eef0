/*
 * Opens the manager's date dialog when the date-select control is clicked, depending on who is
 * signed in.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.homework.fragments.HomeWorkManager;

public class HomeWorkSelectDateClickListener implements View.OnClickListener {

	final HomeWorkManager manager;

	public HomeWorkSelectDateClickListener(final HomeWorkManager managerThis) {
		manager = managerThis;
	}

	@Override
	public void onClick(View view) {
		final UserModule user = UserAccountManage.getUserModule(HomeWorkManager.getActivityContext(manager));
		// An empty user id skips the dialog. The teacher, student and parent types each open the
		// same dialog, while the unknown-user type or any unmatched type does nothing.
		if (!TextUtils.isEmpty(user.getUserId())) {
			if (user.getUserType().equals(UserBeanFactory.Teacher)) {
				manager.selectDateDialog();
			} else if (user.getUserType().equals(UserBeanFactory.Student)) {
				manager
						.selectDateDialog();
			} else if (user.getUserType().equals(UserBeanFactory.Parent)) {
				manager.selectDateDialog();
			} else if (user.getUserType().equals(UserBeanFactory.UnKonwUser)) {

			}
		}
		
	}
}
