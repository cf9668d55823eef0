/*
 * Reacts to the new-homework button by reading the signed-in user from the manager's activity
 * context. Only a user with a non-empty id whose type equals the teacher constant makes the
 * manager start a new homework. The student, parent and unknown types, and any unmatched type,
 * return without action.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.homework.fragments.HomeWorkManager;

public class HomeWorkNewClickListener implements View.OnClickListener {

	final HomeWorkManager manager;

	public HomeWorkNewClickListener(HomeWorkManager managerThis) {
		manager = managerThis;
	}

	@Override
	public void onClick(View v) {
		final UserModule user = UserAccountManage.getUserModule(HomeWorkManager.getActivityContext(manager));
		if (!TextUtils.isEmpty(user.getUserId())) {
			if (user.getUserType().equals(UserBeanFactory.Teacher)) {
				manager.newHomeWork(v);
			} else if (user.getUserType().equals(UserBeanFactory.Student)) {

			} else if (user.getUserType().equals(UserBeanFactory.Parent)) {
				
			} else if (user.getUserType().equals(UserBeanFactory.UnKonwUser)) {
				
			}
		}
	}
}
