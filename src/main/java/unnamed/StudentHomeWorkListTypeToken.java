/*
 * Captures List<PublishTaskBean> through Gson's TypeToken, the same type as the publish task
 * tokens, but it stores a GetStudentHomeWrok entry.
 */
package unnamed;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.entry.GetStudentHomeWrok;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StudentHomeWorkListTypeToken extends TypeToken<List<PublishTaskBean>>{
	final GetStudentHomeWrok studentHomeWorkEntry;
	public StudentHomeWorkListTypeToken(GetStudentHomeWrok studentHomeWorkEntry)
	{
		this.studentHomeWorkEntry = studentHomeWorkEntry;
	}
}
