/*
 * Click handler bound to one extra-info bean; on click it passes that bean to the adapter's
 * quality-more callback, and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.bean.TextBookExtraInfoBean;
import com.cloud.classroom.pad.adapter.TextBookExpandListAdapter;

public class TextBookExpandQualityClickListener implements OnClickListener{

	private final TextBookExtraInfoBean extraInfoBean;

	final TextBookExpandListAdapter adapter;
	public TextBookExpandQualityClickListener(TextBookExpandListAdapter adapter,TextBookExtraInfoBean extraInfoBean) {
		this.adapter=adapter;
		this.extraInfoBean=extraInfoBean;
	}
	
	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after this handler was created is still
		// called.
		if (TextBookExpandListAdapter.getListener(adapter)!=null) {
			TextBookExpandListAdapter.getListener(adapter).OnTextBookExpandQualityMoreClick(extraInfoBean);
		}
	}

}
