// Stand-in for the China Telecom (TianYi) account sign-in (a sign-in service, not rebuilt): there is no TianYi account on this device, so every login is refused with code -16, "账号不存在".
package cn.com.chinatelecom.account.lib.ct;

import android.content.Context;

import cn.com.chinatelecom.account.lib.apk.AuthParam;
import cn.com.chinatelecom.account.lib.apk.AuthResult;

public class Authorizer {

	public Authorizer(Context context) {
	}

	public AuthResult eAccountLogin(AuthParam authParam) {
		return new AuthResult(-16, "账号不存在");
	}

	/** No account client is offered for download here. */
	public void getLatestAccountAPK() {
	}
}
