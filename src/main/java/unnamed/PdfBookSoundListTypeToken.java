/*
 * Captures List<PdfBookSoundBean> through a Gson TypeToken subclass so the element type survives;
 * the constructor stores its entry.
 */
package unnamed;

import com.cloud.classroom.bean.PdfBookSoundBean;
import com.cloud.classroom.entry.GetPdfBookSoundList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PdfBookSoundListTypeToken extends TypeToken<List<PdfBookSoundBean>> {
	final GetPdfBookSoundList pdfBookSoundListEntry;
	public PdfBookSoundListTypeToken(GetPdfBookSoundList pdfBookSoundListEntry)
	{
		this.pdfBookSoundListEntry = pdfBookSoundListEntry;
	}
}
