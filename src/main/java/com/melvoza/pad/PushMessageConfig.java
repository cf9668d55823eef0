/*
 * Holds three fixed sample push payloads in JSON and the table that maps a push message's model
 * name to the notification id it is shown under. Each payload carries a title, a description and a
 * custom_content.push_xueduoduo object naming its model. The static block fills the table once,
 * when the class loads.
 */
package com.melvoza.pad;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageConfig {
	
	public final static String productJsonstr = "{"
			+ "   \"title\" :\"Kids Stories Book1\","
			+ "   \"description\" : \"幽默的童话故事\","
			+ "   \"custom_content\" : {"
			+ " \"push_xueduoduo\" : { \"productId\" : \"2136\","
			+ " \"model\" : \"push_notice\","
			+ " \"productType\" : \"sound\","
			+ " \"isSub\" : \"0\" "
			+ "} "
			+ "}"
			+ "}";

	public final static String productsJsonstr = "{"
			+ "   \"title\" :\"一年级语文\","
			+ "   \"description\" : \"语文故事集合\","
			+ "   \"custom_content\" : {"
			+ " \"push_xueduoduo\" : { \"productId\" : \"74834\","
			+ " \"model\" : \"push_product\","
			+ " \"productType\" : \"sound\","
			+ " \"isSub\" : \"1\" "
			+ "} "
			+ "}"
			+ "}";

	public final static String urlJsonstr = "{"
			+ "   \"title\" :\"学多多Url\","
			+ "   \"description\" : \"URL链接\","
			+ "   \"custom_content\" : {"
			+ " \"push_xueduoduo\" : { \"paramName\" : \"新的URL\","
			+ " \"model\" : \"push_url\","
			+ " \"url\" : \"Http://www.baidu.com.cn\" "
			+ "} "
			+ "}"
			+ "}";

	/**
	 * Keeps every registration in order, repeats included, so one id appears twice. The map keeps
	 * only one id per model.
	 */
	private static List<Integer> notificationIdList = new ArrayList<Integer>();

	private static Map<String, Integer> modelIdMap = new HashMap<String, Integer>();

	/**
	 * An empty or null model changes neither collection. A repeated model would overwrite its map
	 * entry but be added to the list again.
	 */
	private static void putNotification(int notificationId, String model) {
		if (!TextUtils.isEmpty(model)) {
			notificationIdList.add(notificationId);
			modelIdMap.put(model, notificationId);
		}
	}

	// 每种推送类型对应的通知id
	static {
		putNotification(2131165221, "push_task");
		putNotification(2131165222, "push_record");
		// push_task and push_notice share one id, so a notification of either model replaces one
		// of the other.
		putNotification(2131165221, "push_notice");
		putNotification(2131165223, "push_notice_reply");
		putNotification(2131165224, "push_circle");
		putNotification(2131034123, "push_product");
		putNotification(2131034122, "push_url");
	}

	public static int getNotificationIdByModel(String objectModel) {
		// An unknown model has no entry in the map and yields -1, which shows no notification.
		Integer notificationId = modelIdMap.get(objectModel);
		return notificationId != null ? notificationId : -1;
	}

	public static List<Integer> getNotificationIds() {
		// Returns the live list, not a copy; a caller that changes it changes what
		// clearAllNotification cancels.
		return notificationIdList;
	}
}
