/*
 * Gson TypeToken subclass that fixes List<NotificationReceiecerReadStateBean> as its generic type,
 * so getType() keeps the element type; the constructor stores the given entry.
 */
package unnamed;

import com.cloud.classroom.bean.NotificationReceiecerReadStateBean;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NotificationReadStateListTypeToken extends TypeToken<List<NotificationReceiecerReadStateBean>>{
	final GetNotificationListEntry notificationReadStateEntry;
	public NotificationReadStateListTypeToken(GetNotificationListEntry notificationReadStateEntry)
	{
		this.notificationReadStateEntry = notificationReadStateEntry;
	}
}
