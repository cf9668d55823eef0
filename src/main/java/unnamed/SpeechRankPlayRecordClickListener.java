/*
 * Asks the rank adapter's listener to play a ranked user's recording. It passes the play button
 * stored under that user's id together with the rank bean.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.SpeecheValuationRankBean;
import com.cloud.classroom.pad.adapter.SpeechevaluationRankAdapter;

public class SpeechRankPlayRecordClickListener implements View.OnClickListener{
	final SpeechevaluationRankAdapter adapter;
	private final SpeecheValuationRankBean bean;
	
	public SpeechRankPlayRecordClickListener(SpeechevaluationRankAdapter adapter, SpeecheValuationRankBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		// Does nothing when the adapter has no listener.
		if(SpeechevaluationRankAdapter.getListener(adapter) != null){
			// The button map is keyed by user id, so two rank entries with the same id share one
			// button.
			SpeechevaluationRankAdapter.getListener(adapter).onPlayRecord(adapter.playRecordButtonMap.get(bean.getUserId()),bean);
		}
	}

}
