/*
 * Final action of the online state machine: it marks the owner stopped and reports exactly one
 * outcome to the Arbitrator. A stored error wins over a result and is classified by the last
 * event, with dnsFailed and connectFailed getting their own events and everything else going to
 * the generic error event. With neither an error nor a result, a synthetic network error -1 is
 * reported instead.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.unisound.edu.oraleval.sdk.sep15.SDKError;
import com.unisound.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.unisound.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.unisound.edu.oraleval.sdk.sep15.utils.Utils;

import java.util.HashMap;

public class OnlinePrivStoppedHandler implements ContextHandler {

    final OnlinePriv onlinePriv;

    public OnlinePrivStoppedHandler(OnlinePriv onlinePriv0) {
        onlinePriv = onlinePriv0;
    }

    public void handleStopped(OnlinePrivContext context) {
        LogBuffer.ONE.d("OnlinePriv", "SM>>" + OnlinePriv.States.stopped.toString());
        onlinePriv.stopped = true;
        if (context.getError() != null) {
            LogBuffer.ONE.e("OnlinePriv", "error:" + context.getError(), context.getError().exp);
            HashMap<String, Object> map = Utils.getParam(context.getError(), "error");
            // Both the error and the result reports carry whether a DNS lookup was used and
            // whether the port differs from 80; for example, port 8080 gives true.
            map.put("dns", context.resolvingDns);
            map.put("port", OnlinePriv.getPort(onlinePriv) != 80);

            if (context.getLastEvent().equals(OnlinePriv.Events.dnsFailed)) {
                Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlinePrivError_dns, map);
            } else if (context.getLastEvent().equals(OnlinePriv.Events.connectFailed)) {
                Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlinePrivError_conn, map);
            } else {
                Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlinePrivError_other, map);
            }
        } else if (context.getResult() == null) {
            LogBuffer.ONE.e("OnlinePriv", "nor error neither result");
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlinePrivError_other, Utils.getParam(new SDKError(SDKError.Category.Network, -1, new RuntimeException("unknown")), "error"));
        } else {
            LogBuffer.ONE.i("OnlinePriv", "result:" + context.getResult());
            // The result report also adds the URL stored on the context, which is null if setUrl
            // was never called.
            HashMap<String, Object> map = Utils.getParam(context.getResult(), "result");
            map.put("url", context.getUrl());
            map.put("dns", context.resolvingDns);
            map.put("port", OnlinePriv.getPort(onlinePriv) != 80);
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlinePrivResult, map);
        }

    }

    @Override
    public void call(StatefulContext statefulContext) {
        handleStopped((OnlinePrivContext) statefulContext);
    }
}
