/*
 * Declares what a telecom account client must provide. It writes and reads account info by app id
 * and signature, reports the app's own version and whether the phone number is the current
 * account's, and checks a version pair. It also carries the remote operations: authorization,
 * token fetch and refresh, login, account switching and backup-sync registration and notification.
 * Each remote operation takes its own parameter object and may throw TelecomAccountException.
 */
package cn.com.chinatelecom.account.lib.apk;

import cn.com.chinatelecom.account.exception.TelecomAccountException;

public interface Authorizer {
	
	/**
	 * The codes 0 to 4 are distinct values, so one int can carry exactly one outcome; the 300 that
	 * follows is a separate version value, not one of these codes.
	 */
	int IS_CURRENT_PHONE_NUMBER = 0;//获取是当前手机号
        
	int IS_CURRENT_PHONE_NUMBER_SDKVERSION=300;//获取是当前手机号SDK版本号
	
	int NOT_ACCURATELY_DETERMINED = 1;//手机号码未能准确获取
	
	int SIM_NOT_READY = 2;//SIM状态未准备就绪
	
	int CURRENT_ACCOUNT_NOT_EXIST = 3;//当前手机号码没有天翼账号
	
	int ACCOUNT_APK_LOW_VERSION = 4;//天翼账号APK版本低
	
	//写入账号信息
	int addAccountInfo(String appId,String sign);
	
	//根据appId、keyName及sign获取账号信息
	AccountInfoResult getAccountInfo(String appId,String keyName,String sign);
	
	/**
	 * 获取本机应用版本信息
	 */
	String getAppSelfVersion();
	
	/**
	 * 判断是否为当前天翼账号手机号码
	 */
	public int isCurrentPhoneNumber();
	
	/**
	 * 自动授权接口
	 */
	public AccountAuthorizeResult eAccountAuthorize(AccountAuthorizeParam accountAuthorizeParam) throws TelecomAccountException;
	
	/**
	 * 获取用户AccessToken
	 */
	public AccessTokenResult getSurfingToken(AccessTokenParam accessTokenParam) throws TelecomAccountException;
	
	/**
	 * 天翼账号登录
	 */
	public AuthResult eAccountLogin(AuthParam authParam) throws TelecomAccountException;
	
	/**
	 * 账号切换接口
	 */
	public EAccountSwitchResult eAccountSwitch(EAccountSwitchParam eAccountSwitchParam) throws TelecomAccountException;

	/**
	 * 刷新Token有效期
	 */
	public SurfingTokenAgainResult getSurfingTokenAgain(SurfingTokenAgainParam surfingTokenAgainParam) throws TelecomAccountException;
	
	/**
	 * 备份还原Sync接口结果通知注册
	 */
	SyncBackupConfigResult SyncBackupConfigRegsiter(SyncBackupConfigParam syncBackupConfigParam) throws TelecomAccountException;
	
	/**
	 * 备份还原Sync接口结果通知
	 */
	public void SyncBackupStateNotify(SyncBackupStateParam syncBackupStateParam) throws TelecomAccountException;
	
	/**
	 * 校验用户手机版本号
	 * @param majorVersion 主版本号
	 * @param subVersion 子版本号
	 */
	public boolean checkVersion(int majorVersion,int subVersion);
}
