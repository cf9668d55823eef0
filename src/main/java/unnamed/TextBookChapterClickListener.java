/*
 * Click handler bound to one chapter bean; on click it passes that bean to the adapter's listener,
 * and does nothing when none is set.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.pad.adapter.TextBookChapterListAdapter;

public class TextBookChapterClickListener implements OnClickListener{
	private final TextBookChapterBean chapterBean;
	final TextBookChapterListAdapter adapter;
	public TextBookChapterClickListener(TextBookChapterListAdapter adapter,TextBookChapterBean chapterBean) {
		this.adapter=adapter;
		this.chapterBean=chapterBean;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after this handler was created is still
		// called.
		if (TextBookChapterListAdapter.getListener(adapter)!=null) {
			TextBookChapterListAdapter.getListener(adapter).OnListener(chapterBean);
		}
	}

}
