/*
 * Opens the device messaging app with a prefilled message that promotes the app and carries its
 * share link.
 */
package com.cloud.classroom.pad.otherplatform;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class SMSPlatform {
    public static final int SMS = 5;

    private Activity activity;
    private final String appName = "示例应用";
    private final String shareContent = "我正在使用示例应用,感觉挺不错的,大家一起来用吧! "
            + "我正在使用示例应用,感觉挺不错的,大家一起来用吧!" + "  http://www.sample-app.example/share.html";

    public SMSPlatform(Activity activity) {
        this.activity = activity;
    }

    private void sendSmsMessage() {
        // The empty smsto: recipient leaves the user to choose who receives the message.
        Uri smsto = Uri.parse("smsto:");
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, smsto);
        smsIntent.putExtra("sms_body", shareContent);
        smsIntent.setType("vnd.android-dir/mms-sms");
        // Does nothing if no installed app handles this intent.
        try {
            activity.startActivity(smsIntent);
        } catch (ActivityNotFoundException e) {
            // No messaging app available on this device.
        }
    }

    /**
     * shareType is ignored; every call opens the same prefilled message.
     */
    public void onShareApplication(int shareType) {
        sendSmsMessage();
    }

}
