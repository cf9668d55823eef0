/*
 * Entry action for the starting state: it sends the start request with device, user, app key and
 * configuration values from the SDK. On failure it stores the error and fires startFailed; on
 * success it posts message 4 after 200 ms.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.unisound.edu.oraleval.sdk.sep15.SDKError;
import com.unisound.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.unisound.edu.oraleval.sdk.sep15.intf.ISDK;
import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.util.UUID;

public class OnlinePrivStartingHandler implements ContextHandler {

    final OnlinePriv onlinePriv;
    final ISDK sdk;

    public OnlinePrivStartingHandler(OnlinePriv onlinePriv0, ISDK sdk0) {
        onlinePriv = onlinePriv0;
        sdk = sdk0;
    }

    public void handleStarting(OnlinePrivContext context) throws LogicViolationError {
        LogBuffer.ONE.d("OnlinePriv", "SM>>" + OnlinePriv.States.starting.toString());
        // A fresh random UUID serves as the session id for each start, and a null uid is replaced
        // by the device id inside sendStart.
        SDKError r = context.sendStart(sdk.getDeviceInfo(), sdk.getDeviceID(), sdk.getCfg().getUid(), UUID.randomUUID().toString(), sdk.getAppKey(), sdk.getCfg().getOralText(), sdk.getCfg().getServiceType());
        if (r != null) {
            context.setError(r);
            context.trigger(OnlinePriv.Events.startFailed);
        } else {
            onlinePriv.handler.sendEmptyMessageDelayed(4, 200);

        }
    }

    @Override
    public void call(StatefulContext statefulContext) throws LogicViolationError {
        handleStarting((OnlinePrivContext) statefulContext);
    }
}
