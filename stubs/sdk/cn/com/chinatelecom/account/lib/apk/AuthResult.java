// Stand-in for the China Telecom (TianYi) account SDK's login answer: a result code (0 = signed in), its description, the token and the account.
package cn.com.chinatelecom.account.lib.apk;

public class AuthResult {
	public int result;
	public String errorDescription;
	public String accessToken;
	public long atExpiresIn;
	public AccountInfo accountInfo;

	public AuthResult(int result, String errorDescription) {
		this.result = result;
		this.errorDescription = errorDescription;
	}

	public static class AccountInfo {
		public String userId;
		public String userName;
		public String nickName;
		public String aliasName;
		public String openId;
		public String userIconUrl;
		public String status;
		public String userType;
	}
}
