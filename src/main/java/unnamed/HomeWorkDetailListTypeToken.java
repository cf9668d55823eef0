/*
 * Gson TypeToken subclass for List<HomeWorkDetailBean>, which preserves the element type for
 * getType(); its constructor only stores the given entry.
 */
package unnamed;

import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.entry.GetHomeWorkDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeWorkDetailListTypeToken extends TypeToken<List<HomeWorkDetailBean>>{
	final GetHomeWorkDetail homeWorkDetailEntry;
	public HomeWorkDetailListTypeToken(GetHomeWorkDetail homeWorkDetailEntry)
	{
		this.homeWorkDetailEntry = homeWorkDetailEntry;
	}

}
