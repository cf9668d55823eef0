/*
 * Runs the version check off the main thread. doInBackground fetches the version JSON, parses
 * "sourceInfo" with Gson and returns true only when "resultCode" is "0" and the server version is
 * newer than the installed one. onPostExecute, back on the main thread, shows the update dialog on
 * true; for manual checks it otherwise shows either "already latest" or a failure message.
 */
package com.cloud.classroom.upgrade;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import org.json.JSONObject;

class GetNewVersionTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
	 * visible on the main thread.
	 */
	private AppVersionInfo info = null;
	/**
	 * Created only for manual checks; stays null for automatic ones.
	 */
	private ProgressDialog dialog;
	final CheckAppUpdate checkAppUpdate;

	GetNewVersionTask(CheckAppUpdate checkAppUpdate) {
		this.checkAppUpdate = checkAppUpdate;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		try {
			String requestResult = GetWebData
					.updateAppStatus(checkAppUpdate.mContext, CheckAppUpdate.appCode);
			JSONObject jObject = new JSONObject(requestResult.toString());
			String resultCode = jObject.optString("resultCode");
			// optString gives an empty string when a key is missing, so a reply without
			// "resultCode" counts as not "0".
			String sourceInfo = jObject.optString("sourceInfo");
			if (resultCode.equals("0")) {
				Gson gson = new Gson();
				info = gson.fromJson(sourceInfo, AppVersionInfo.class);
				// An update counts only when the installed version sorts before the server
				// version.
				if (info != null
						&& checkAppUpdate.currentVersionName != null
						&& compareVersions(checkAppUpdate.currentVersionName,
								info.getVersion()) < 0) {
					info.setResult("enable");
					return true;
				}
				// Marking "disable" lets onPostExecute tell "already latest" apart from a failed
				// request.
				info.setResult("disable");
			}
		} catch (Exception e) {
			// Any exception, from the network call to JSON or Gson parsing, ends as false, which a
			// manual check reports as a failure unless info already carries "disable".
			e.printStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * Compares dot-separated segments left to right, treating missing segments as 0 and falling
	 * back to string order when a segment is not a number. For example, "1.2" against "1.10" gives
	 * 2 < 10, so it is negative; "1.2" against "1.2.0" is 0.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The progress dialog exists only for manual checks.
		if (dialog != null) {
			dialog.dismiss();
		}

		if (result == true) {
			checkAppUpdate.showDialog(info);
		} else {
			// 只有手工更新才显示
			if (checkAppUpdate.mUpdateType == CheckAppUpdate.UPDATE_MANUAL) {
				String content;
				if (info != null && info.result != null
						&& info.result.equals("disable")) {
					content = "当前版本为最新版本";
					// 如果当前版本已经是最新的
					CheckAppUpdate.setAppUpgradeVersion(checkAppUpdate.mContext, info.getVersion());
				} else {
					content = "更新失败，请稍后再试";
				}
				checkAppUpdate.showMessageDialog("提示", content);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (checkAppUpdate.mUpdateType == CheckAppUpdate.UPDATE_MANUAL) {
			this.dialog = ProgressDialog.show(checkAppUpdate.mContext,
					"提示", "请稍后...");
			// Cancelable only closes the progress dialog; the check itself keeps running and still
			// reports its result.
			dialog.setCancelable(true);
		}
	}
}
