/*
 * Answers the received/sent radio group by swapping which of the manager's containers are shown.
 * It then asks the manager to place the matching fragments through its fragment manager. Each
 * branch hides only the other side's list container; neither branch hides the reply or send-detail
 * container. A checked id other than the two radio buttons changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.notification.fragments.NotificationManager;

/**
 * Switches NotificationManager between the received and the sent notification views.
 */
public class NotificationTypeRadioListener implements OnCheckedChangeListener {
	NotificationManager manager;
	public NotificationTypeRadioListener(NotificationManager m){
		manager = m;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.receiveRadioButton:
			
			NotificationManager.getSendContainer(manager).setVisibility(View.GONE);
			NotificationManager.getReceiveContainer(manager).setVisibility(View.VISIBLE);
			NotificationManager.getReplayContainer(manager).setVisibility(View.VISIBLE);
			
			// The fragments are requested after their containers are made visible.
			NotificationManager.requestReceiveFragment(manager, NotificationManager.getFragmentManager(manager));
			NotificationManager.requestReplayList(manager, NotificationManager.getFragmentManager(manager));
			break;
		case R.id.sendRadioButton:
			
			NotificationManager.getReceiveContainer(manager).setVisibility(View.GONE);
			NotificationManager.getSendContainer(manager).setVisibility(View.VISIBLE);
			NotificationManager.getSendDetailContainer(manager).setVisibility(View.VISIBLE);
			
			// The send fragment is requested before its detail, in the same order as the receive
			// branch.
			NotificationManager.requestSendFragment(manager, NotificationManager.getFragmentManager(manager));
			NotificationManager.requestSendDetail(manager, NotificationManager.getFragmentManager(manager));
			
			break;
		}
		
		
	}
	
}
