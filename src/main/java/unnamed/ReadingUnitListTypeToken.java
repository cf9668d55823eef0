/*
 * Captures List<ReadingUnitBean> through a Gson TypeToken subclass; the constructor just stores
 * the entry it is passed.
 */
package unnamed;

import com.cloud.classroom.bean.ReadingUnitBean;
import com.cloud.classroom.entry.GetReadingBookEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ReadingUnitListTypeToken extends TypeToken<List<ReadingUnitBean>>{
	final GetReadingBookEntry readingBookEntry;
	public ReadingUnitListTypeToken(GetReadingBookEntry readingBookEntry)
	{
		this.readingBookEntry = readingBookEntry;
	}
}
