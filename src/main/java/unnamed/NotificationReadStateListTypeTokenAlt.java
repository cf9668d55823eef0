/*
 * Captures the same List<NotificationReceiecerReadStateBean> type as
 * NotificationReadStateListTypeToken through Gson's TypeToken; only the field holding the
 * constructor's entry is named differently.
 */
package unnamed;

import com.cloud.classroom.bean.NotificationReceiecerReadStateBean;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NotificationReadStateListTypeTokenAlt extends TypeToken<List<NotificationReceiecerReadStateBean>>{
	final GetNotificationListEntry notificationReadStateEntryAlt;
	public NotificationReadStateListTypeTokenAlt(GetNotificationListEntry notificationReadStateEntry)
	{
		this.notificationReadStateEntryAlt = notificationReadStateEntry;
	}
}
