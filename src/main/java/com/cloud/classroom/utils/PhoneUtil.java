/*
 * Reads device identifiers from TelephonyManager and Build, replacing empty values with fixed
 * placeholders, and opens the dialer for a number.
 */
package com.cloud.classroom.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机识别码工具类
 */
public class PhoneUtil {

    /**
     * 获取ESN号
     */
    public static String getEsn(Context ctx) {
        String esn = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // A null or empty device id is replaced by fifteen zeros, so callers never get null here.
        if (esn == null || esn.equals("")) {
            esn = "000000000000000";
        }
        return esn;
    }

    /**
     * 获取UIMI卡的串号
     */
    public static String getImsi(Context ctx) {
        String imsi = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        // Same fallback as getEsn, but with sixteen zeros.
        if (imsi == null || imsi.equals("")) {
            imsi = "0000000000000000";
        }
        return imsi;
    }

    /**
     * 获取手机ROM版本
     */
    public static String getRom() {
        return Build.DISPLAY;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        // A null model or one equal to "sdk" is replaced by the fixed string "XT800".
        if (model == null || "sdk".equals(model)) {
            model = "XT800";
        }
        return model;
    }

    /**
     * 获取手机号码
     *
     * @param ctx
     * @return
     */
    public static String getMdn(Context ctx) {
        String mdn = "";
        // Unlike the other getters there is no fallback: whatever getLine1Number returns, null
        // included, is passed back.
        mdn = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        return mdn;
    }

    public static void dialPhone(Context context, String phoneNo) {
        Intent dialIntent = new Intent(actionCall(Intent.ACTION_DIAL), Uri.parse("tel:" + phoneNo));
        context.startActivity(dialIntent);
    }

    public static String actionCall(String action) {
        // For this one model string the requested action is swapped for CALL_PRIVILEGED. For every
        // other model the action passed in comes back unchanged, so dialPhone opens ACTION_DIAL.
        if (PhoneUtil.getModel().equals("LNV-Lenovo_A390e")) {
            action = "android.intent.action.CALL_PRIVILEGED";
        }
        return action;
    }
}
