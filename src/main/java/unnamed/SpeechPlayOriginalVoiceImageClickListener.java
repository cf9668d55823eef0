/*
 * Looks up the play image for a speech item by its web voice path and asks the adapter's listener
 * to play the original recording with it. This does the same as
 * SpeechPlayOriginalVoiceClickListener, so either one can be bound to a view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.pad.adapter.SpeecheValuationAdapter;

public class SpeechPlayOriginalVoiceImageClickListener implements View.OnClickListener {
    final SpeecheValuationAdapter adapter;
    private final SpeechValuationBean bean;

    public SpeechPlayOriginalVoiceImageClickListener(SpeecheValuationAdapter adapter,
            SpeechValuationBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ImageView imageView = adapter.playOriginalVoiceImageMap.get(bean.getWebVoicePath());
        // Does nothing when the adapter has no listener; the listener is fetched a second time for
        // the call itself.
        if (SpeecheValuationAdapter.getListener(adapter) != null) {
            SpeecheValuationAdapter.getListener(adapter).playOriginalVoice(imageView, bean);
        }
    }
}
