/*
 * Runnable that deletes the file at the given path through CommonUtils when run; the fragment is
 * stored but not read here.
 */
package unnamed;

import com.cloud.classroom.pad.fragments.DownLoadFileFrament;
import com.cloud.classroom.utils.CommonUtils;

public class DeleteFileRunnable implements Runnable {
	private final String path;
	final DownLoadFileFrament fragment;
	public DeleteFileRunnable(DownLoadFileFrament fragment,String path) {
		this.fragment=fragment;
		this.path=path;
	}
	@Override
	public void run() {
		CommonUtils.deleteFile(path);
	}

}
