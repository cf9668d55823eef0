/*
 * Unzips a file into the folder that contains it, on whatever thread calls run. It then sends the
 * handler a message whose data holds zipFilePath and zipFolderPath, with what set to 1 on success
 * or -1 if unzipping throws.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.ZIP;

public class UnzipRunnable implements Runnable {

	private final String path;
	private final Handler handler;
	
	public UnzipRunnable(final String path,final Handler handler){
		super();
		this.path=path;
		this.handler=handler;
	}
	
	@Override
	public void run() {
		String fileName = CommonUtils.getUrlContrainFileName(path);
		// If the name is b.zip, /sdcard/a/b.zip gives /sdcard/a; replace removes every occurrence
		// of "/b.zip", not just the last one.
		String zipFolderPath = path.replace("/"+fileName, "");
		Message msg = new Message();
		msg.what = 1;
		Bundle b = new Bundle();
		b.putString("zipFilePath", path);
		b.putString("zipFolderPath", zipFolderPath);
		try {
			ZIP.UnZipFolder(path, zipFolderPath);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
		}
		msg.setData(b);
		handler.sendMessage(msg);
	}

}
