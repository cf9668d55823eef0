/*
 * Records which option row was last touched by storing its position in the adapter as the focus
 * position when the finger lifts.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.pad.adapter.QuestionnaireTopicOptionAdapter;

public class TopicOptionTouchListener implements View.OnTouchListener {
    final QuestionnaireTopicOptionAdapter adapter;
    private final int position;

    public TopicOptionTouchListener(QuestionnaireTopicOptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift is recorded, so a press that starts here but is not released does not move
        // the focus.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            QuestionnaireTopicOptionAdapter.setFocusPosition(adapter, position);
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
