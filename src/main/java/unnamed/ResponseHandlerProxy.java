/*
 * A Handler that passes every message it receives to an AsyncHttpResponseHandler, so that handler
 * processes messages on this Handler's looper thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.download.AsyncHttpResponseHandler;

public class ResponseHandlerProxy extends Handler{
	final AsyncHttpResponseHandler responseHandler;

	public ResponseHandlerProxy(AsyncHttpResponseHandler responseHandler){
		this.responseHandler=responseHandler;
	}

	@Override
    public void handleMessage(Message msg) {
      responseHandler.handleMessage(msg);
    }
}
