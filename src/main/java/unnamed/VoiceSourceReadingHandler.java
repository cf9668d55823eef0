/*
 * Entry action for the reading state: each call reads one PCM pack, at once posts message 1 for
 * the next readTick, and forwards the pack with the audio session id to the Arbitrator. Reading
 * then ends if the stream is exhausted, or, when a VAD exists, if it reports voice end or no
 * voice. A read failure stores the error and fires readFail.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.unisound.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.unisound.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.unisound.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.unisound.edu.oraleval.sdk.sep15.utils.SDKErrorException;
import com.unisound.edu.oraleval.sdk.sep15.utils.Utils;

import java.util.HashMap;

public class VoiceSourceReadingHandler implements ContextHandler {

    final VoiceSource voiceSource;


    public VoiceSourceReadingHandler(VoiceSource host1) {
        voiceSource = host1;
    }

    public void handleReading(VoiceSourceContext context) throws LogicViolationError {
        LogBuffer.ONE.d("VoiceSource", "SM>>" + VoiceSource.States.reading.toString());
        try {
            if (false) {
                throw (SDKErrorException) null;
            }
            byte[] pcm = new byte[VoiceSource.PCM_PACK_LEN];

            boolean r = context.readPack(pcm);
            // The next tick is queued before any stop fires, so a tick can still arrive
            // afterwards; the message handler drops ticks only once the stopped flag is set.
            voiceSource.handler.sendEmptyMessage(1);
            HashMap<String, Object> map = Utils.getParam(pcm, "voiceData");
            map.put("audioSessionId", voiceSource.context.audioSessionId);
            // Every pack, including the last one read at end of stream, is forwarded before the
            // end checks.
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exVoiceData, map);
            if (r) {
                voiceSource.context.setEndReason(IOralEvalSDK.EndReason.InputStreamEnd);
                context.trigger(VoiceSource.Events.stop);
            } else if (voiceSource.vad != null) {
                // The VAD is consulted only while the stream still has data: 1 ends with VoiceEnd,
                // 2 with NoVoice, and any other value leaves reading going.
                switch (voiceSource.vad.process(pcm, pcm.length)) {
                    case 1:
                        voiceSource.context.setEndReason(IOralEvalSDK.EndReason.VoiceEnd);
                        context.trigger(VoiceSource.Events.stop);
                        break;
                    case 2:
                        voiceSource.context.setEndReason(IOralEvalSDK.EndReason.NoVoice);
                        context.trigger(VoiceSource.Events.stop);
                        break;
                    default:
                        break;
                }
            }
        } catch (SDKErrorException e) {
            context.error = e.sdkError();
            context.trigger(VoiceSource.Events.readFail);
            LogBuffer.ONE.e("VoiceSource", "reading", e.sdkError().exp);
        }
    }

    @Override
    public void call(StatefulContext statefulContext) throws LogicViolationError {
        handleReading((VoiceSourceContext) statefulContext);
    }
}
