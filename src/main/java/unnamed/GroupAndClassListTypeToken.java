/*
 * Subclassing Gson's TypeToken with List<GroupAndClassBean> keeps the full generic type available
 * to getType(); the constructor only stores the given entry.
 */
package unnamed;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GroupAndClassListTypeToken extends TypeToken<List<GroupAndClassBean>>{
	final GetGroupAndClass groupAndClassEntry;
	public GroupAndClassListTypeToken(GetGroupAndClass groupAndClassEntry){
		this.groupAndClassEntry = groupAndClassEntry;
	}

}
