/*
 * Captures the same List<NotificationChatBean> type as NotificationChatListTypeToken through
 * Gson's TypeToken; only the stored field's name differs.
 */
package unnamed;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NotificationChatListTypeTokenAlt extends TypeToken<List<NotificationChatBean>>{
	final GetNotificationListEntry notificationChatEntry;
	
	public NotificationChatListTypeTokenAlt(GetNotificationListEntry notificationChatEntry)
	{
		this.notificationChatEntry = notificationChatEntry;
	}

}
