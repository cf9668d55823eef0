/*
 * Gson TypeToken subclass capturing List<TextBookChapterBean>, so getType() keeps the element
 * type; the constructor stores its entry.
 */
package unnamed;

import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.entry.GetTextBookResource;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TextBookChapterListTypeToken extends TypeToken<List<TextBookChapterBean>>{
	final GetTextBookResource textBookResourceEntry;
	public TextBookChapterListTypeToken(GetTextBookResource textBookResourceEntry){
		this.textBookResourceEntry = textBookResourceEntry;
	}
	
}
