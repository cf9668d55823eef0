/*
 * Handles callbacks from the push service: bind results, tag results, pass-through messages and
 * notification clicks. A successful bind stores the channel id as the user token and starts
 * SavePushUserTokenService. A successful unbind clears the bound flag and the token. A
 * pass-through message goes through dealNotificationMessage to showNotification. There it is
 * parsed into a PushMessageBean and posted as a custom-layout notification that opens
 * HomeActivity, under the id PushMessageConfig gives its model. The static notificationNumber
 * counter is shared by all messages, and clearAllNotification cancels every id listed in
 * PushMessageConfig.
 */
package com.melvoza.pad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.cloud.classroom.bean.PushMessageBean;
import com.cloud.classroom.pad.HomeActivity;
import com.cloud.classroom.pad.service.SavePushUserTokenService;
import com.cloud.classroom.pad.sharedpreferences.PushSettingPreferences;
import com.cloud.classroom.pad.sharedpreferences.PushUserTokenPreferences;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Push消息处理receiver。
 */
public class MyPushMessageReceiever extends PushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiever.class
			.getSimpleName();

	/**
	 * 绑定请求的结果通过onBind返回。绑定成功时保存channel id并启动上传服务。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		// Any non-zero code is only logged above; nothing is stored and no retry is made.
		if (errorCode == 0) {
			// 绑定成功
			PushMessageReceieverUtils.setBind(context, true);
			// The token is written before SavePushUserTokenService is started; onUnbind later
			// overwrites this same preference with an empty string.
			PushUserTokenPreferences.catchUserToken(context,
					CommonUtils.nullToString(channelId));
			Intent savePushUserTokenIntent = new Intent(context,
					SavePushUserTokenService.class);
			context.startService(savePushUserTokenIntent);
		}
	}

	/**
	 * The tag callbacks (delete, list and set) only log their results.
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags="
				+ successTags + " failTags=" + failTags + " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		LogUtil.v(TAG, messageString);
		// A null message becomes an empty string here, and dealNotificationMessage skips empty
		// strings, so a null or empty payload shows nothing. customContentString is only logged.
		dealNotificationMessage(context,
				CommonUtils.nullToString(message, ""));
	}

	@Override
	public void onNotificationArrived(Context context, String title, String description,
			String customContentString) {
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "onNotificationClicked";
		Log.d(TAG, notifyString);

		String responseString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG, responseString);

		// A click only produces log output.
		if (TextUtils.isEmpty(customContentString)) {

		}
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags="
				+ successTags + " failTags=" + failTags + " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * Shared by every receiver instance and never reset in this code. It is incremented for every
	 * call to showNotification, even when parsing fails, so the third message received gets the
	 * number 3.
	 */
	public static int notificationNumber = 0;

	private static RemoteViews buildNotificationView(Context context,
			String title, String message) {
		String packageName = CommonUtils.getPackageName(context);
		RemoteViews remoteView = new RemoteViews(packageName,
				R.layout.push_message_notification_view);
		// 设置显示图片
		remoteView.setImageViewResource(R.id.iv_icon, R.drawable.update_icon);
		remoteView.setTextViewText(R.id.tv_content_title, title);
		remoteView.setTextViewText(R.id.tv_content_text, message);
		Calendar calendar = Calendar.getInstance();
		String hourString;
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Hour and minute are zero-padded to two digits on a 24-hour clock, so 9:05 becomes
		// "09:05" and 14:30 stays "14:30".
		if (hour > 9) {
			hourString = "" + hour;
		} else {
			hourString = "0" + hour;
		}
		String minuteString;
		int minute = calendar.get(Calendar.MINUTE);
		if (minute > 9) {
			minuteString = "" + minute;
		} else {
			minuteString = "0" + minute;
		}
		String timeString = hourString + ":" + minuteString;
		remoteView.setTextViewText(R.id.tv_content_time, timeString);

		return remoteView;
	}

	public static void clearAllNotification(Context context) {
		// An id listed twice in the config is cancelled twice; the second cancel has no further
		// effect.
		for (Integer notificationId : PushMessageConfig.getNotificationIds()) {
			clearAllNotification(context, notificationId);
		}
	}

	public static void clearAllNotification(Context context, int notificationId) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(notificationId);
	}

	public static void showNotification(Context context, String message) {
		notificationNumber++;
		PushMessageBean pushMessage = new PushMessageBean(message);
		// The result of the JSON parse is not checked; only the boolean from prasePushMessage
		// decides whether a notification is built.
		pushMessage.prasePushMessageJson(context);
		boolean flag = pushMessage.prasePushMessage(context);
		if (flag) {
			Intent intent = new Intent(context, HomeActivity.class);
			// With SINGLE_TOP, a HomeActivity already at the top receives this intent through
			// onNewIntent instead of starting a new instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra(PushMessageBean.className, pushMessage);

			boolean hasVibrateValue = PushSettingPreferences
					.getHasVibrateValue(context);
			boolean hasSoundValue = PushSettingPreferences
					.getHasSoundValue(context);
			boolean pushSwitch = PushSettingPreferences.getPushSwitch(context);

			long when = System.currentTimeMillis();
			Notification.Builder builder = new Notification.Builder(context);
			builder.setTicker(pushMessage.getTickerText());
			builder.setSmallIcon(R.drawable.update_icon);
			builder.setWhen(when);
			builder.setNumber(notificationNumber);
			builder.setAutoCancel(true);
			// The push switch gates both effects: when it is off there is neither vibration nor
			// sound, whatever the other two settings say. An empty stored sound URI falls back to
			// the default notification tone.
			if (pushSwitch) {
				if (hasVibrateValue) {
					builder.setDefaults(Notification.DEFAULT_VIBRATE);
				}
				if (hasSoundValue) {
					String uriString = CommonUtils
							.nullToString(PushSettingPreferences
									.getSoundUriValue(context));
					if (TextUtils.isEmpty(uriString)) {
						builder.setSound(RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
					} else {
						builder.setSound(Uri.parse(uriString));
					}
				}
			}

			// The custom view replaces the standard notification layout; the ticker text still
			// comes from the bean.
			builder.setContent(buildNotificationView(context,
					pushMessage.getTitle(), pushMessage.getMessage()));
			// Each notification id has its own request code, so a new message of another model
			// leaves the extras of earlier notifications as they were.
			PendingIntent contentIntent = PendingIntent.getActivity(context, pushMessage.getNotificationId(),
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// Messages of the same model reuse one id, so a newer message replaces the earlier
			// notification instead of adding another. Everything above is built even when the id
			// is -1; only this check stops the post.
			int notificationId = pushMessage.getNotificationId();
			if (notificationId != -1) {
				manager.notify(notificationId, builder.getNotification());
			}
		}
	}

	public void dealNotificationMessage(Context context, String message) {
		// The message must not be null; onMessage guarantees this by converting null to an empty
		// string first.
		if (!message.equals("")) {
			showNotification(context, message);
		}
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		// On success the bound flag is cleared and the token is emptied; a failed unbind changes
		// nothing.
		if (errorCode == 0) {
			// 解绑定成功
			PushMessageReceieverUtils.setBind(context, false);
			PushUserTokenPreferences
					.catchUserToken(context, "");
		}
	}
}
