/*
 * Captures List<BookChapterBean> through a Gson TypeToken subclass, keeping the element type; the
 * constructor just keeps the entry it is passed.
 */
package unnamed;

import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.entry.GetHomeWorkChapterList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeWorkChapterListTypeToken extends TypeToken<List<BookChapterBean>>{
	final GetHomeWorkChapterList homeWorkChapterListEntry;
	public HomeWorkChapterListTypeToken(GetHomeWorkChapterList homeWorkChapterListEntry)
	{
		this.homeWorkChapterListEntry = homeWorkChapterListEntry;
	}
}
