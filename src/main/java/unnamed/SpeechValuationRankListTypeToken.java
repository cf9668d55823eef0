/*
 * Gson TypeToken subclass that fixes List<SpeecheValuationRankBean> as its generic type, so
 * getType() keeps the element type; the constructor only stores the rank entry.
 */
package unnamed;

import com.cloud.classroom.bean.SpeecheValuationRankBean;
import com.cloud.classroom.entry.GetSpeecheValuationChapterRankEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SpeechValuationRankListTypeToken extends TypeToken<List<SpeecheValuationRankBean>>{
	final GetSpeecheValuationChapterRankEntry speechValuationRankEntry;
	public SpeechValuationRankListTypeToken(GetSpeecheValuationChapterRankEntry speechValuationRankEntry)
	{
		this.speechValuationRankEntry = speechValuationRankEntry;
	}

}
