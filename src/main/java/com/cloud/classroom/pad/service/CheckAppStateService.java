/*
 * Runs in the background to collect a filtered list of installed app info, serialize it to JSON
 * with Gson and cache the string in preferences. Each start request runs onInitData on the
 * IntentService worker thread, and the service stops itself once its queue is empty.
 */
package com.cloud.classroom.pad.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.cloud.classroom.bean.AppionInfoBean;
import com.cloud.classroom.pad.sharedpreferences.MobileAppPreferences;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.PackageInfoManager;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CheckAppStateService extends IntentService {
	public CheckAppStateService() {
		super("CheckAppStateService");
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.v("checkAppStateService--onDestroy");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		onInitData(intent);
	}

	/**
	 * An empty list still serializes, to an empty JSON array, and is passed to the cache like any
	 * other result.
	 */
	protected void onInitData(Intent intent) {
		ArrayList<AppionInfoBean> appInfos = PackageInfoManager
				.queryFilterAppInfo(this);

		String AppInfos = new Gson().toJson(appInfos);
		LogUtil.v(AppInfos.toString());
		MobileAppPreferences.catchMobileAppInfos(this, AppInfos.toString());
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogUtil.v("checkAppStateService--onStart");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.v("CollectionMobileInfoService--onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	public interface OnAppChangeListener {

	    public void packageAdd(String packageName);

	    public void packageRemove(String packageName);

	    public void packageReplace(String packageName);
	}
}
