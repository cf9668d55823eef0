// Stand-in for the China Telecom (TianYi) account SDK's login request.
package cn.com.chinatelecom.account.lib.apk;

public class AuthParam {
	public String appID;
	public String appSecret;
	public boolean webLoginSupport;
}
