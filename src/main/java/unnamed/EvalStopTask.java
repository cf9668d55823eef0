/*
 * Ends a speech evaluation for a YZSAIEngine callback. It closes the callback's file, clears the
 * engine's mIOralEvalSDK field, and posts either failure code 1 with a message or code 4 with the
 * result text through the engine's handler.
 */
package unnamed;

import android.text.TextUtils;

import com.lanvatia.YZSAIEngine;

import java.io.File;

public class EvalStopTask implements Runnable{
	final YZSAIEngine.YZSCallback callback;

	private final String resultText;

	public EvalStopTask(YZSAIEngine.YZSCallback callback, String resultText){
		this.callback = callback;
		this.resultText = resultText;
	}

	@Override
	public void run() {
		try {
			callback.engine.fclose(callback.file);
			File file = new File(callback.engine.audioFilePath);
			// A recording under 20000 bytes sends this message and returns; the result
			// message below is not sent after it.
			if (file.exists() && file.length() < 20000) {
				callback.engine.sendHandlerMessage(1, "语音测评失败,说话时间过短");
				callback.engine.mIOralEvalSDK = null;
				return;
			}
			callback.engine.mIOralEvalSDK = null;
			// A null or empty result is reported as failure code 1 instead of being passed on with
			// code 4.
			if(TextUtils.isEmpty(resultText)){
				callback.engine.sendHandlerMessage(1, "语音测评失败");
			}else{
				callback.engine.sendHandlerMessage(4, resultText);
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.engine.sendHandlerMessage(1, "语音评测异常");
		}
		
	}
}
