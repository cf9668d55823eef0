/*
 * Gson TypeToken subclass capturing List<SendNotificationBean>, which keeps the element type
 * available to getType(); the constructor only stores its entry.
 */
package unnamed;

import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NotificationSendListTypeToken extends TypeToken<List<SendNotificationBean>>{
	final GetNotificationListEntry notificationSendListEntry;
	public NotificationSendListTypeToken(GetNotificationListEntry notificationSendListEntry)
	{
		this.notificationSendListEntry = notificationSendListEntry;
	}
}
