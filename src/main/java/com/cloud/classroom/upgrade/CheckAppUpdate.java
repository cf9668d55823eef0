/*
 * Checks whether a newer app version exists and prompts the user to update. startUpdate reads the
 * installed version name, cancels any unfinished check and runs GetNewVersionTask, which calls
 * back into showDialog or showMessageDialog here. showDialog shows a system-alert dialog with a
 * download button; declining it or pressing Back on a forced upgrade shows a toast and exits the
 * app. The context, current version and update type are package-private fields so the task can
 * read them.
 */
package com.cloud.classroom.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.ui.UpgradeAppDialog;
import com.cloud.classroom.pad.ui.UpgradeAppDialog.OnUpgradeAppDialog;
import com.cloud.classroom.utils.CommonUtils;

public class CheckAppUpdate {

	/**
	 * With UPDATE_MANUAL the task shows a progress dialog and a result message even when no update
	 * is found; UPDATE_AUTO stays silent unless there is an update.
	 */
	public static final int UPDATE_AUTO = 0;
	public static final int UPDATE_MANUAL = 1;

	/**
	 * App code sent to the version service to identify this app.
	 */
	public static final String appCode = "xykt-pt004";

	/**
	 * Filled in by startUpdate before the task starts; the task compares the server version
	 * against it.
	 */
	String currentVersionName;
	Context mContext;
	int mUpdateType = UPDATE_AUTO;
	private GetNewVersionTask mGetNewVersionTask;

	public CheckAppUpdate(Context context) {

		this.mContext = context;
	}

	/**
	 * 记录最新的版本号
	 * 
	 * @param context
	 * @param upgradeVersion
	 */
	public static void setAppUpgradeVersion(Context context,
			String upgradeVersion) {
		SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefs.edit();
		// commit writes the value synchronously under "upgradeVersion".
		editor.putString("upgradeVersion", upgradeVersion);
		editor.commit();
	}

	final void startService(AppVersionInfo info) {
		String appname = mContext.getResources().getString(R.string.app_name);
		// 通过服务进行下载
		Intent serviceIntent = new Intent(ClassRoomApplication.getInstance(),
				UpgradeDownLoadService.class);
		serviceIntent.setAction("upgrade_add_to_download");
		// The download service gets the source url, the fixed file name "upgrade.apk", the app's
		// display name and the upgrade folder.
		UpgradeDownLoadBean data = new UpgradeDownLoadBean(
				info.getSourceUrl(), "upgrade.apk", appname,
				UpgradeActivity.RootFilePath);
		// 设置提示信息对应的图片
		data.setLocalIconResourceId(R.drawable.ic_launcher);
		serviceIntent.putExtra("upgrade_downloa_data",
				data);
		mContext.startService(serviceIntent);
	}

	public void showDialog(final AppVersionInfo info) {
		// 弹出窗口提示用户下载更新
		final UpgradeAppDialog dialog = new UpgradeAppDialog(
				ClassRoomApplication.getInstance());
		dialog.setTitle("更新提示");
		String summary = CommonUtils.nullToString(info.getSummary());
		String content = "";
		// The summary is added after a colon and a newline only when it is non-empty; for version
		// 2.1 with no summary the message is just "发现新的版本(2.1)".
		if (!summary.equals("")) {
			content = ":\n" + summary;
		}
		dialog.setMsg("发现新的版本(" + info.getVersion() + ")" + content);
		dialog.setOkButtonText("下载安装");
		dialog.setCancletext("取消");
		// Not cancelable, so the dialog closes only through its buttons or the Back handler below.
		dialog.setCancelable(false);

		dialog.setListener(new UpgradeAppDialog.OnUpgradeAppDialog() {

			@Override
			public void OnClick(boolean result) {
				if (result) {
					dialog.dismiss();
					if (info.equals("0")) {
						startService(info);
					} else {
						// Opens UpgradeActivity with the version info passed under the
						// "AppVersionInfo" key.
						Intent intent = new Intent(mContext,
								UpgradeActivity.class);
						Bundle data = new Bundle();
						data.putSerializable("AppVersionInfo", info);
						intent.putExtras(data);
						mContext.startActivity(intent);
					}
				} else {
					// "0" closes the dialog; "1" is a forced upgrade, so the app exits instead.
					// Any other value leaves the dialog open.
					if (info.getForceUpgrade().equals("0")) {
						dialog.dismiss();
					} else if (info.getForceUpgrade().equals("1")) {
						CommonUtils.showShortToast(mContext, "必须更新到新版本后才能继续使用");
						dialog.dismiss();
						ClassRoomApplication.getInstance().exitApp(mContext, true);
					}
				}
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface input, int keyCode,
					KeyEvent event) {
				// Back follows the same force rule as the cancel button; returning false leaves
				// the key unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (info.getForceUpgrade().equals("1")) {
						CommonUtils.showShortToast(mContext, "必须更新到新版本后才能继续使用");
						dialog.dismiss();
						ClassRoomApplication.getInstance().exitApp(mContext, true);
					} else if (info.getForceUpgrade().equals("0")) {
						dialog.dismiss();
					}
				}
				return false;
			}
		});

		// The dialog is built on the application context instead of an activity, and the
		// system-alert window type lets it show without one. This needs the system alert window
		// permission.
		dialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		if (!dialog.isShowing())
			dialog.show();

	}

	public void showMessageDialog(String title, String msg) {
		AlertDialog.Builder versionUpdateDialog = new AlertDialog.Builder(
				mContext);
		versionUpdateDialog.create();
		versionUpdateDialog.setMessage(msg);
		versionUpdateDialog.setTitle(title);
		versionUpdateDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		versionUpdateDialog.show();
	}

	public void startUpdate(int updateType) {
		// 只有手工更新时才显示弹出框

		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			currentVersionName = pi.versionName;

			// Any check still running is cancelled, so only the newest check shows a result.
			if (mGetNewVersionTask != null
					&& mGetNewVersionTask.getStatus() != AsyncTask.Status.FINISHED) {
				mGetNewVersionTask.cancel(true);
			}
			// Set before the new task starts, because its onPreExecute reads the update type.
			mUpdateType = updateType;
			mGetNewVersionTask = new GetNewVersionTask(CheckAppUpdate.this);
			mGetNewVersionTask.execute();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
