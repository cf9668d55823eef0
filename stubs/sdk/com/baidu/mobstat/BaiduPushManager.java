// Stand-in for the Baidu push starter: no push server is reached; starting "binds" at once by broadcasting a successful bind, with a channel id made from this device's id and the package, to this app's PushMessageReceiver.
package com.baidu.mobstat;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.UUID;

public class BaiduPushManager {

	public static void startBaiDuPushMessage(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String channelId = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + deviceId).getBytes()).toString();
		Intent intent = new Intent(PushMessageReceiver.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "bind");
		intent.putExtra("errorCode", 0);
		intent.putExtra("appid", context.getPackageName());
		intent.putExtra("userId", deviceId);
		intent.putExtra("channelId", channelId);
		intent.putExtra("requestId", String.valueOf(System.currentTimeMillis()));
		context.sendBroadcast(intent);
	}
}
