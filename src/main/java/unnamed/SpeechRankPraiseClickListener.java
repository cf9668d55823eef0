/*
 * Sends a praise for a ranked user to the rank adapter's listener, passing only the user id, not
 * the whole bean.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.SpeecheValuationRankBean;
import com.cloud.classroom.pad.adapter.SpeechevaluationRankAdapter;

public class SpeechRankPraiseClickListener implements View.OnClickListener{

	final SpeechevaluationRankAdapter adapter;
	private final SpeecheValuationRankBean bean;

	public SpeechRankPraiseClickListener(SpeechevaluationRankAdapter adapter,SpeecheValuationRankBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Does nothing when the adapter has no listener; the listener is fetched a second time for
		// the call itself.
		if(SpeechevaluationRankAdapter.getListener(adapter) != null){
			SpeechevaluationRankAdapter.getListener(adapter).onPraise(bean.getUserId());
		}
	}
}
