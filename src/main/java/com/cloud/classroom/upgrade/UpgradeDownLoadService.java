/*
 * Downloads an upgrade package on a background thread when started with the
 * "upgrade_add_to_download" action and a bean extra, writing it to rootPath/fileName. On success
 * it posts to the main thread to open the package installer for the file, then stops. On any
 * exception it posts a failure toast and stops. Each start command runs its own thread.
 * START_NOT_STICKY means a killed service is not restarted to repeat a download.
 */
package com.cloud.classroom.upgrade;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cloud.classroom.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 后台下载升级包(action "upgrade_add_to_download"，extra "upgrade_downloa_data")，下载完成后打开安装界面
 */
public class UpgradeDownLoadService extends Service {

	/**
	 * Main-looper handler, so the installer launch and the toast run on the UI thread rather than
	 * the download thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "upgrade_add_to_download".equals(intent.getAction())) {
			final UpgradeDownLoadBean bean = (UpgradeDownLoadBean) intent.getSerializableExtra("upgrade_downloa_data");
			if (bean != null) {
				// The download runs off the main thread, where Android forbids network access.
				new Thread(new Runnable() {
					@Override
					public void run() {
						download(bean);
					}
				}).start();
			}
		}
		return START_NOT_STICKY;
	}

	private void download(UpgradeDownLoadBean bean) {
		final File file = new File(bean.getRootPath(), bean.getFileName());
		try {
			// Creates the target directory first. FileOutputStream replaces any existing file of
			// the same name.
			file.getParentFile().mkdirs();
			InputStream in = new URL(bean.getUrl()).openStream();
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					// Copies in 8 KB chunks until read returns -1 at the end of the stream.
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					// The nested finally blocks close the output and then the input on every path,
					// including a failed read or write.
					out.close();
				}
			} finally {
				in.close();
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					// NEW_TASK is required because the activity is started from a Service context.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
					stopSelf();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			handler.post(new Runnable() {
				@Override
				public void run() {
					CommonUtils.showShortToast(UpgradeDownLoadService.this, "更新失败，请稍后再试");
					stopSelf();
				}
			});
		}
	}
}
