/*
 * Starts playback of the user's own recording for a speech item. It fetches that item's progress
 * button and play image from two adapter maps, both keyed by the bean's web voice path, and passes
 * both along with the bean to the adapter's listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.lanvatia.VolumCircleButton;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.pad.adapter.SpeecheValuationAdapter;

public class SpeechPlayUserVoiceClickListener implements View.OnClickListener {
    final SpeecheValuationAdapter adapter;
    private final SpeechValuationBean bean;

    public SpeechPlayUserVoiceClickListener(SpeecheValuationAdapter adapter,
            SpeechValuationBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Both lookups use the same key, so the button and the image belong to the same row as
        // long as both maps were filled for that path.
        VolumCircleButton button = adapter.playUserVoiceProgressMap.get(bean.getWebVoicePath());
        ImageView imageView = adapter.playUserVoiceImageMap.get(bean.getWebVoicePath());

        // Does nothing when the adapter has no listener.
        if (SpeecheValuationAdapter.getListener(adapter) != null) {
            SpeecheValuationAdapter.getListener(adapter).playUserVoice(imageView, button, bean);
        }
    }
}
