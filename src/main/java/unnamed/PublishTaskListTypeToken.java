/*
 * Gson TypeToken subclass for List<PublishTaskBean>, keeping the element type available to
 * getType(); its constructor stores the given entry.
 */
package unnamed;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PublishTaskListTypeToken extends TypeToken<List<PublishTaskBean>>{
	final GetPublishHomeWorkTask publishHomeWorkTaskListEntry;
	public PublishTaskListTypeToken(GetPublishHomeWorkTask publishHomeWorkTaskListEntry)
	{
		this.publishHomeWorkTaskListEntry = publishHomeWorkTaskListEntry;
	}
}
