/*
 * Background task that uploads a photo as the user's head logo through GetWebData.updateHeadLogo
 * and reports the result to the fragment's handler. Every message carries the photo path in obj.
 * The what field is 0 when the reply's resultCode is "0", and -1 for any other code or for an
 * exception, so the handler can tell which upload succeeded.
 */
package unnamed;

import android.os.Message;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.mine.fragments.EditUserInforFragment;
import com.cloud.classroom.utils.CommonUtils;

import org.json.JSONObject;

public class EditUserInfoUploadRunnable implements Runnable {
	final EditUserInforFragment fragment;
    private final String userId;
	private final String photoPath;

	public EditUserInfoUploadRunnable(EditUserInforFragment fragment,String userId,String photoPath) {
		this.fragment=fragment;
		this.userId=userId;
		this.photoPath=photoPath;
	}
	@Override
	public void run() {
	    try {
	          String result = GetWebData.updateHeadLogo(fragment.getActivity(),userId,photoPath);
                  // If the result is null, or the reply is not a JSON object, an exception is
                  // thrown here and caught below, and the catch reports -1 just as a code other
                  // than "0" would.
                  if (CommonUtils.nullToString(
                          new JSONObject(result.toString()).optString("resultCode")).equals("0")) {
                      Message msg = new Message();
                      msg.obj =photoPath;
                      msg.what = 0;
                      EditUserInforFragment.getHandler(fragment).sendMessage(msg);
                  } else {
                      Message msg = new Message();
                      msg.obj = photoPath;
                      msg.what = -1;
                      EditUserInforFragment.getHandler(fragment).sendMessage(msg);
                  }
	        
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.obj = photoPath;
            msg.what = -1;
            EditUserInforFragment.getHandler(fragment).sendMessage(msg);
        }
	}

}
