// Stand-in for the China Telecom (TianYi) account client's message receiver: hands the "resultCode" extra of each broadcast it gets to switchMsg.
package cn.com.chinatelecom.account.lib.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MsgBroadcastReciver extends BroadcastReceiver {
	public boolean Registered;

	public abstract void switchMsg(int resultCode, Intent data);

	@Override
	public void onReceive(Context context, Intent intent) {
		switchMsg(intent.getIntExtra("resultCode", 0), intent);
	}
}
