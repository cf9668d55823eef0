/*
 * Toggles the receiver text between visible and gone and changes the button label to match. When
 * showing, the notification's receiver spannable is used if it is non-empty. Otherwise the
 * receivers are requested through loadReceivers with the notification id, and this listener leaves
 * the view gone. A view in any state other than VISIBLE or GONE, such as INVISIBLE, makes the
 * click do nothing.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.notification.fragments.NotificationSendDetailFragment;

/**
 * Shows or hides the receiver details in NotificationSendDetailFragment,
 * loading the receivers when none are known yet.
 */
public class DetailToggleClickListener implements OnClickListener {
	NotificationSendDetailFragment fragment;
	public DetailToggleClickListener(NotificationSendDetailFragment f){
		fragment = f;
	}
	@Override
	public void onClick(View v) {
		if(NotificationSendDetailFragment.getReceiverView(fragment).getVisibility() == View.VISIBLE){
			NotificationSendDetailFragment.getReceiverView(fragment).setVisibility(View.GONE);
			NotificationSendDetailFragment.getToggleDetailButton(fragment).setText("显示详情");
			
		}else if(NotificationSendDetailFragment.getReceiverView(fragment).getVisibility() == View.GONE){
			final SpannableStringBuilder ssb;
			if(NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable() != null && NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable().length() > 0){
				ssb = NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable();
				NotificationSendDetailFragment.getNotificationBean(fragment).setReceieverSpannable(ssb);
			}
			// A null or zero-length spannable counts as not yet loaded.
			if(NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable() != null && NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable().length() != 0){
				NotificationSendDetailFragment.getReceiverView(fragment).setText(NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable());
				NotificationSendDetailFragment.getReceiverView(fragment).setVisibility(View.VISIBLE);
				NotificationSendDetailFragment.getToggleDetailButton(fragment).setText("隐藏详情");
			}else{
				// The true flag is passed on to loadReceivers. This listener leaves the view gone
				// and the label unchanged.
				NotificationSendDetailFragment.loadReceivers(fragment, NotificationSendDetailFragment.getNotificationBean(fragment).getId(), true);
			}
		}
		
	}
	
}
