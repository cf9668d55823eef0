/*
 * Dispatches handler messages for the voice source: message 1 fires readTick on the context and
 * message 2 starts the flow with that context. Messages arriving after the stopped flag is set are
 * logged and dropped. Any exception is logged rather than rethrown, so one failing message does
 * not stop later ones.
 */
package unnamed;

import android.os.Message;

import com.unisound.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.unisound.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class VoiceSourceMessageHandler implements MessageProcessor {

    final VoiceSource voiceSource;

    public VoiceSourceMessageHandler(VoiceSource handler) {
        voiceSource = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (voiceSource.stopped) {
            LogBuffer.ONE.w("VoiceSource", "received message " + msg.what + " after handler stopped");
            return;
        }
        try {
            switch (msg.what) {
                case 1:
                    voiceSource.context.trigger(VoiceSource.Events.readTick);
                    break;
                case 2:
                    voiceSource.flow.start(true, voiceSource.context);
                    break;
                default:
                    LogBuffer.ONE.e("VoiceSource", "unknown msg " + msg.what);
            }
        } catch (Exception e) {
            LogBuffer.ONE.e("VoiceSource", "process message " + msg.what, e);
        }
    }
}
