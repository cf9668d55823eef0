/*
 * Entry action for the connecting state: it asks the context to begin a non-blocking connection,
 * then either records the error and fires connectFailed or leaves the follow-up to a delayed
 * handler message.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.unisound.edu.oraleval.sdk.sep15.SDKError;
import com.unisound.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OnlinePrivConnectingHandler implements ContextHandler {

    final OnlinePriv onlinePriv;

    public OnlinePrivConnectingHandler(OnlinePriv onlinePriv0) {
        onlinePriv = onlinePriv0;
    }

    public void handleConnecting(OnlinePrivContext context) throws LogicViolationError {
        LogBuffer.ONE.d("OnlinePriv", "SM>>" + OnlinePriv.States.connecting.toString());
        SDKError r = context.connect();
        if (r != null) {
            context.setError(r);
            context.trigger(OnlinePriv.Events.connectFailed);
        } else {
            // connect() only starts the connection, so nothing is confirmed yet; message 3 is
            // posted on the owner's handler 100 ms later.
            onlinePriv.handler.sendEmptyMessageDelayed(3, 100);
        }
    }

    @Override
    public void call(StatefulContext statefulContext) throws LogicViolationError {
        handleConnecting((OnlinePrivContext) statefulContext);
    }
}
