/*
 * Final action of the voice source: it sets the stopped flag, which makes
 * VoiceSourceMessageHandler drop later messages, and releases the context. It then reports either
 * the stored error or the end reason to the Arbitrator, with the error taking precedence.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.unisound.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.unisound.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.unisound.edu.oraleval.sdk.sep15.utils.Utils;

public class VoiceSourceStoppedHandler implements ContextHandler {

    final VoiceSource voiceSource;


    public VoiceSourceStoppedHandler(VoiceSource host3) {
        voiceSource = host3;
    }

    public void handleStopped(VoiceSourceContext context) {
        LogBuffer.ONE.d("VoiceSource", "SM>>" + VoiceSource.States.stopped.toString());
        voiceSource.stopped = true;
        context.release();
        if (context.error != null) {
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exVoiceSourceError, Utils.getParam(context.error, "error"));
        } else {
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exVoiceSourceEnd, Utils.getParam(context.reason, "reason"));
        }
    }

    @Override
    public void call(StatefulContext statefulContext) {
        handleStopped((VoiceSourceContext) statefulContext);
    }
}
