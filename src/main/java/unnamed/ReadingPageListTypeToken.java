/*
 * Gson TypeToken subclass capturing List<ReadingPageBean> as its generic type; the constructor
 * keeps the given entry.
 */
package unnamed;

import com.cloud.classroom.bean.ReadingPageBean;
import com.cloud.classroom.entry.GetReadingBookEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ReadingPageListTypeToken extends TypeToken<List<ReadingPageBean>>{
	final GetReadingBookEntry readingBookPageEntry;
	public ReadingPageListTypeToken(GetReadingBookEntry readingBookPageEntry)
	{
		this.readingBookPageEntry = readingBookPageEntry;
	}
}
