/*
 * Captures the same List<GroupAndClassBean> type as GroupAndClassListTypeToken through Gson's
 * TypeToken; only the field's name differs.
 */
package unnamed;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GroupAndClassListTypeTokenAlt extends TypeToken<List<GroupAndClassBean>>{
	final GetGroupAndClass groupAndClassEntryAlt;
	public GroupAndClassListTypeTokenAlt(GetGroupAndClass groupAndClassEntry){
		this.groupAndClassEntryAlt = groupAndClassEntry;
	} 

}
