/*
 * Entry action for the sendingVoice state; it only logs the transition and posts message 6 to the
 * owner's handler after 350 ms, doing no network work itself.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.unisound.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OnlinePrivSendingVoiceHandler implements ContextHandler {

    final OnlinePriv onlinePriv;

    public OnlinePrivSendingVoiceHandler(OnlinePriv onlinePriv0) {
        onlinePriv = onlinePriv0;
    }

    public void handleSendingVoice(OnlinePrivContext context) {
        LogBuffer.ONE.d("OnlinePriv", "SM>>" + OnlinePriv.States.sendingVoice.toString());
        onlinePriv.handler.sendEmptyMessageDelayed(6, 350);
    }

    @Override
    public void call(StatefulContext statefulContext) {
        handleSendingVoice((OnlinePrivContext) statefulContext);
    }
}
