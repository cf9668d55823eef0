/*
 * Entry action for the endpoint state of the voice source: it opens the input stream through the
 * context, fires initFail with the stored error or initOk, and then creates a VAD if the
 * configuration enables it.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import cn.yunzhisheng.oraleval.sdk.OpusEncoder;

import com.unisound.edu.oraleval.sdk.sep15.SDKError;
import com.unisound.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.unisound.edu.oraleval.sdk.sep15.intf.ISDK;
import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.io.InputStream;

public class VoiceSourceEndpointHandler implements ContextHandler {

    final VoiceSource voiceSource;
    final InputStream stream;
    final ISDK sdk;

    public VoiceSourceEndpointHandler(VoiceSource source, InputStream inputStream, ISDK sdk0) {
        voiceSource = source;
        stream = inputStream;
        sdk = sdk0;
    }

    public void initializeInput(VoiceSourceContext context) throws LogicViolationError, OpusEncoder.VADInitFailException {
        LogBuffer.ONE.d("VoiceSource", "SM>>" + VoiceSource.States.endpoint.toString());
        SDKError err = context.openInput(stream);
        if (err != null) {
            context.error = err;
            context.trigger(VoiceSource.Events.initFail);
        } else {
            // The event fires before the VAD is assigned, and the VAD is created even after
            // initFail.
            context.trigger(VoiceSource.Events.initOk);
        }
        if (sdk.getCfg().isVadEnable()) {
            // The VAD takes the configured before and after times in milliseconds, and a
            // VADInitFailException from it propagates out of call.
            voiceSource.vad = new OpusEncoder.VAD(sdk.getCfg().getVadBeforeMs(), sdk.getCfg().getVadAfterMs());
        }
    }

    @Override
    public void call(StatefulContext statefulContext) throws LogicViolationError, OpusEncoder.VADInitFailException {
        initializeInput((VoiceSourceContext) statefulContext);
    }
}
