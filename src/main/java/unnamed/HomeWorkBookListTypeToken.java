/*
 * Gson TypeToken subclass capturing List<AppBookBean> so getType() returns the parameterized type;
 * the constructor only stores its entry.
 */
package unnamed;

import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.entry.GetHomeWorkAboutBook;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeWorkBookListTypeToken extends TypeToken<List<AppBookBean>>{
	final GetHomeWorkAboutBook homeWorkBookEntry;
	public HomeWorkBookListTypeToken(GetHomeWorkAboutBook homeWorkBookEntry)
	{
		this.homeWorkBookEntry = homeWorkBookEntry;
	}
}
