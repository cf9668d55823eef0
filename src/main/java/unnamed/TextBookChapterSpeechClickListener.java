/*
 * Turns a click on a textbook chapter row into a speech request for the chapter bean given at
 * construction, and hands it to the chapter list adapter's listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.pad.adapter.TextBookChapterListAdapter;

public class TextBookChapterSpeechClickListener implements View.OnClickListener{
	final TextBookChapterListAdapter adapter;

	private final TextBookChapterBean bean;
	
	public TextBookChapterSpeechClickListener(TextBookChapterListAdapter adapter,TextBookChapterBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		// Does nothing when the adapter has no listener.
		if(TextBookChapterListAdapter.getListener(adapter) != null){
			TextBookChapterListAdapter.getListener(adapter).OnSpeech(bean);
		}
	}
}
