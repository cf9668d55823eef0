/*
 * Gson TypeToken subclass for List<TextBookBean>; the constructor just keeps the given entry.
 */
package unnamed;

import com.cloud.classroom.bean.TextBookBean;
import com.cloud.classroom.entry.GetTextBookResource;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TextBookListTypeToken extends TypeToken<List<TextBookBean>>{
	final GetTextBookResource textBookEntry;
	public TextBookListTypeToken(GetTextBookResource textBookEntry){
		this.textBookEntry = textBookEntry;
	}
}
