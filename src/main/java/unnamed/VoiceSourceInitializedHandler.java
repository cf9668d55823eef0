/*
 * Entry action for the initialized state: it posts message 1 after the context's delay, and
 * VoiceSourceMessageHandler turns that message into a readTick event on the context.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.unisound.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class VoiceSourceInitializedHandler implements ContextHandler {

    final VoiceSource voiceSource;


    public VoiceSourceInitializedHandler(VoiceSource host2) {
        voiceSource = host2;
    }

    public void handleInitialized(VoiceSourceContext context) {
        LogBuffer.ONE.d("VoiceSource", "SM>>" + VoiceSource.States.initialized.toString());
        voiceSource.handler.sendEmptyMessageDelayed(1, context.getDelayMs());
    }

    @Override
    public void call(StatefulContext statefulContext) {
        handleInitialized((VoiceSourceContext) statefulContext);
    }
}
