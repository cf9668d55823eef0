/*
 * Starts recording the user's voice for a speech item. It fetches that item's progress button and
 * background image from two adapter maps, both keyed by the bean's web voice path, and passes them
 * with the bean to the adapter's listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.lanvatia.VolumCircleButton;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.pad.adapter.SpeecheValuationAdapter;

public class SpeechRecordVoiceClickListener implements View.OnClickListener {
    final SpeecheValuationAdapter adapter;
    private final SpeechValuationBean bean;

    public SpeechRecordVoiceClickListener(SpeecheValuationAdapter adapter, SpeechValuationBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The record maps are kept apart from the playback maps, so recording and playing the same
        // item drive different views.
        VolumCircleButton button = adapter.recordUserVoiceProgressMap.get(bean.getWebVoicePath());
        ImageView imageView = adapter.recordUserVoiceBgMap.get(bean.getWebVoicePath());

        // Does nothing when the adapter has no listener.
        if (SpeecheValuationAdapter.getListener(adapter) != null) {
            SpeecheValuationAdapter.getListener(adapter).recordUserVoice(imageView, button, bean);
        }
    }
}
