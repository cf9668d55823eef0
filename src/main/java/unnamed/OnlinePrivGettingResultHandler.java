/*
 * Entry action for the gettingResult state: it cancels message 6 posted by the sendingVoice state,
 * pushes any remaining voice, then starts sending the stop request and schedules follow-up
 * messages.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.unisound.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OnlinePrivGettingResultHandler implements ContextHandler {

    final OnlinePriv onlinePriv;

    public OnlinePrivGettingResultHandler(OnlinePriv onlinePriv0) {
        onlinePriv = onlinePriv0;
    }

    public void handleGettingResult(OnlinePrivContext context) throws LogicViolationError {
        LogBuffer.ONE.d("OnlinePriv", "SM>>" + OnlinePriv.States.gettingResult.toString());
        onlinePriv.handler.removeMessages(6);
        context.sendVoicePackets();
        // resetSending must come before sendStop, which writes nothing while writable is true.
        context.resetSending();
        try {
            if (!context.sendStop()) {
                // A partly written stop request is resumed through message 7, and message 5 is
                // posted either way.
                onlinePriv.handler.sendEmptyMessageDelayed(7, 200);
            }
            onlinePriv.handler.sendEmptyMessageDelayed(5, 200);
        } catch (Exception e) {
            context.trigger(OnlinePriv.Events.getResultFailed);
        }
    }

    @Override
    public void call(StatefulContext statefulContext) throws LogicViolationError {
        handleGettingResult((OnlinePrivContext) statefulContext);
    }
}
