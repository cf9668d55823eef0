/*
 * Maps each push message model string to a notification id and records the ids in the order they
 * are added; the static block fills both collections when the class loads. The ids are resource
 * ids of colours and animations, and two models share one: push_task and push_notice both use
 * cpb_complete_state_selector. The three string constants are sample push payloads whose
 * custom_content.push_xueduoduo.model field names a model from this table.
 */
package com.cloud.classroom.pad.pushmessage;

import android.text.TextUtils;

import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageConfig {

    private static Map<String, Integer> pushMessageConfigList = new HashMap<String, Integer>();
    /**
     * Gets one entry per added item, duplicates included, so it holds seven entries but only six
     * distinct ids.
     */
    private static List<Integer> pushMessageNotificationIds = new ArrayList<Integer>();

    static {
        addItem(R.color.cpb_complete_state_selector, "push_task");// 新增作业推送
        addItem(R.color.cpb_error_state_selector, "push_record");// 新增听课直播推送
        addItem(R.color.cpb_complete_state_selector, "push_notice");// 新增系统通知推送
        addItem(R.color.cpb_idle_state_selector, "push_notice_reply");// 新增提交回复推送
        addItem(R.color.product_detail_radio_text_bg, "push_circle");// 新增圈子推送
        addItem(R.anim.homework_play_audio_down_out, "push_product");// 新增产品推送
        addItem(R.anim.homework_play_audio_down_in, "push_url");// 新增URL推送
    }

    private static void addItem(int notificationId, String model) {
        // A null or empty model is skipped entirely, so neither collection receives its id.
        if (!TextUtils.isEmpty(model)) {
            pushMessageNotificationIds.add(notificationId);
            pushMessageConfigList.put(model, notificationId);
        }
    }

    /**
     * An unknown model has no entry above and yields -1.
     */
    public static int getNotificationIdByModel(String model) {
        Integer notificationId = pushMessageConfigList.get(model);
        // A known model returns its resource id, e.g. push_url gives the id of
        // homework_play_audio_down_in.
        return notificationId != null ? notificationId : -1;
    }

    public static List<Integer> getNotificationIds() {
        // Returns the static list itself, so callers read, and can alter, the shared state.
        return pushMessageNotificationIds;
    }

    /* example */
    public static final String productsJsonstr = "{" +
            "   \"title\" :\"一年级语文\"," +
            "   \"description\" : \"语文故事集合\"," +
            "   \"custom_content\" : { \"push_xueduoduo\" : { \"productId\" : \"74834\", \"model\" : \"push_product\", \"productType\" : \"sound\", \"isSub\" : \"1\" } }" +
            "}";
    /**
     * Same payload shape as productsJsonstr, but its model is push_notice, so a lookup gives the
     * push_notice id.
     */
    public static final String productJsonstr = "{" +
            "   \"title\" :\"Kids Stories Book1\"," +
            "   \"description\" : \"幽默的童话故事\"," +
            "   \"custom_content\" : { \"push_xueduoduo\" : { \"productId\" : \"2136\", \"model\" : \"push_notice\", \"productType\" : \"sound\", \"isSub\" : \"0\" } }" +
            "}";
    public static final String urlJsonstr = "{" +
            "   \"title\" :\"示例应用Url\"," +
            "   \"description\" : \"URL链接\"," +
            "   \"custom_content\" : { \"push_xueduoduo\" : { \"paramName\" : \"新的URL\", \"model\" : \"push_url\", \"url\" : \"Http://www.baidu.com.cn\" } }" +
            "}";
}
