/*
 * On each run on the timer's thread, posts an empty message to the given handler, so the real work
 * happens on that handler's thread.
 */
package unnamed;

import android.os.Handler;

import com.cloud.classroom.pad.ui.TxtReadView;

import java.util.TimerTask;

public class HandlerTimerTask extends TimerTask {

    final TxtReadView view;
    Handler handler;

    public HandlerTimerTask(TxtReadView view, Handler handler) {
        super();
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage());
    }
}
