/*
 * Captures the same List<PublishTaskBean> type as PublishTaskListTypeToken, but its constructor
 * takes and stores a GetPublishTaskList entry.
 */
package unnamed;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.entry.GetPublishTaskList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PublishTaskListTypeTokenAlt extends TypeToken<List<PublishTaskBean>>{
	final GetPublishTaskList publishTaskListEntry;
	public PublishTaskListTypeTokenAlt(GetPublishTaskList publishTaskListEntry)
	{
		this.publishTaskListEntry = publishTaskListEntry;
	}
}
