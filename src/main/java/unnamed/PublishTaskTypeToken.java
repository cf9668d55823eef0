/*
 * Gson TypeToken for a single PublishTaskBean, not a list; the constructor only stores its entry.
 */
package unnamed;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.google.gson.reflect.TypeToken;

public class PublishTaskTypeToken extends TypeToken<PublishTaskBean>{
	final GetPublishHomeWorkTask publishHomeWorkTaskEntry;
	public PublishTaskTypeToken(GetPublishHomeWorkTask publishHomeWorkTaskEntry){
		this.publishHomeWorkTaskEntry = publishHomeWorkTaskEntry;
	}
}
