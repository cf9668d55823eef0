/*
 * Starts playback of a speech item's original recording. It looks up that item's play image by its
 * web voice path and passes the image and the bean to the adapter's listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.pad.adapter.SpeecheValuationAdapter;

public class SpeechPlayOriginalVoiceClickListener implements View.OnClickListener{
	final SpeecheValuationAdapter adapter;
	private final SpeechValuationBean bean;
	
	public SpeechPlayOriginalVoiceClickListener(SpeecheValuationAdapter adapter,SpeechValuationBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		// The map is keyed by web voice path, so beans that share a path get the same image view.
		ImageView imageView = adapter.playOriginalVoiceImageMap.get(bean.getWebVoicePath());
		//播放原文
		if(SpeecheValuationAdapter.getListener(adapter) != null){
			SpeecheValuationAdapter.getListener(adapter).playOriginalVoice(imageView,bean);
		}
	}

}
