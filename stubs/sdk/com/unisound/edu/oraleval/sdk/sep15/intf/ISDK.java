// Stand-in for the Unisound oral-evaluation SDK's inner view of a session: its settings.
package com.unisound.edu.oraleval.sdk.sep15.intf;

import com.unisound.edu.oraleval.sdk.sep15.OralEvalSDK;

public interface ISDK {
	OralEvalSDK.Config getCfg();
}
