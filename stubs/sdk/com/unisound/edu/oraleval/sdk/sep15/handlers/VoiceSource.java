// Stand-in for the Unisound oral-evaluation SDK's voice source: an EasyFlow machine on its own thread that runs the project's handlers (unnamed/VoiceSource*): open the input, read it pack by pack, and end on its end, on the VAD's word or on an error.
package com.unisound.edu.oraleval.sdk.sep15.handlers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.EventEnum;
import au.com.ds.ef.StateEnum;
import au.com.ds.ef.SyncExecutor;

import cn.yunzhisheng.oraleval.sdk.OpusEncoder;

import com.unisound.edu.oraleval.sdk.sep15.intf.ISDK;
import com.unisound.edu.oraleval.sdk.sep15.intf.MessageProcessor;

import java.io.InputStream;

import unnamed.VoiceSourceContext;
import unnamed.VoiceSourceEndpointHandler;
import unnamed.VoiceSourceInitializedHandler;
import unnamed.VoiceSourceMessageHandler;
import unnamed.VoiceSourceReadingHandler;
import unnamed.VoiceSourceStoppedHandler;

import static au.com.ds.ef.FlowBuilder.from;
import static au.com.ds.ef.FlowBuilder.on;

public class VoiceSource {
	/** 100 ms of 16 kHz mono 16-bit PCM. */
	public static final int PCM_PACK_LEN = 3200;

	public enum States implements StateEnum {
		endpoint, initialized, reading, stopped
	}

	public enum Events implements EventEnum {
		initOk, initFail, readTick, readFail, stop
	}

	public final VoiceSourceContext context = new VoiceSourceContext();
	public final EasyFlow<VoiceSourceContext> flow;
	public final Handler handler;
	public volatile boolean stopped;
	public OpusEncoder.VAD vad;

	public VoiceSource(InputStream input, ISDK sdk) {
		// reading and initialized take turns, one pack per turn (EasyFlow allows no self-transition)
		flow = from(States.endpoint).transit(
				on(Events.initOk).to(States.initialized).transit(
						on(Events.readTick).to(States.reading).transit(
								on(Events.readTick).to(States.initialized),
								on(Events.stop).finish(States.stopped),
								on(Events.readFail).finish(States.stopped))),
				on(Events.initFail).finish(States.stopped));
		flow.executor(new SyncExecutor());
		flow.whenEnter(States.endpoint, new VoiceSourceEndpointHandler(this, input, sdk));
		flow.whenEnter(States.initialized, new VoiceSourceInitializedHandler(this));
		flow.whenEnter(States.reading, new VoiceSourceReadingHandler(this));
		flow.whenEnter(States.stopped, new VoiceSourceStoppedHandler(this));

		HandlerThread thread = new HandlerThread("VoiceSource");
		thread.start();
		final MessageProcessor processor = new VoiceSourceMessageHandler(this);
		handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				processor.handleMessage(msg);
			}
		};
	}

	public void start() {
		handler.sendEmptyMessage(2);
	}
}
