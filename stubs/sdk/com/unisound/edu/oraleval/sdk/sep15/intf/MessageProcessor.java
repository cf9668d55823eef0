// Stand-in for the Unisound oral-evaluation SDK's message hook: what a handler thread does with each message.
package com.unisound.edu.oraleval.sdk.sep15.intf;

import android.os.Message;

public interface MessageProcessor {
	void handleMessage(Message msg);
}
