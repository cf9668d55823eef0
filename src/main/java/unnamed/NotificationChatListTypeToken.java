/*
 * Subclassing Gson's TypeToken with List<NotificationChatBean> keeps the element type available to
 * getType(); the constructor simply stores the given entry.
 */
package unnamed;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NotificationChatListTypeToken extends TypeToken<List<NotificationChatBean>>{
	final GetNotificationListEntry notificationListEntry;
	
	public NotificationChatListTypeToken(GetNotificationListEntry notificationListEntry)
	{
		this.notificationListEntry = notificationListEntry;
	}

}
