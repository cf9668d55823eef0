/*
 * Subclassing Gson's TypeToken with List<SpeechValuationBean> keeps the element type available to
 * getType(); the constructor simply stores the detail entry it receives.
 */
package unnamed;

import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.entry.GetSpeecheValuationChapterDetailEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SpeechValuationListTypeToken extends TypeToken<List<SpeechValuationBean>>{
	final GetSpeecheValuationChapterDetailEntry speechValuationDetailEntry;
	public SpeechValuationListTypeToken(GetSpeecheValuationChapterDetailEntry speechValuationDetailEntry)
	{
		this.speechValuationDetailEntry = speechValuationDetailEntry;
	}

}
