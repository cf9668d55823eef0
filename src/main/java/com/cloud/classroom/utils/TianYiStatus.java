/*
 * Translates string status codes into Chinese display text through two static lookup tables, one
 * for sex codes and one for result or error codes. Each getter clears and refills its table before
 * the lookup, so a call always sees the full fixed contents. Keys must match exactly, and any key
 * not listed returns null.
 */
package com.cloud.classroom.utils;

import java.util.HashMap;
import java.util.Map;

public class TianYiStatus {
	/**
	 * Maps the sex codes "0" to "3" to labels. It is public and stays empty until getSexStatus has
	 * run at least once.
	 */
	public static Map<String, String> sexStatus = new HashMap<String, String>();
	/**
	 * Maps result codes to messages. It is public and stays empty until getResultStatus has run at
	 * least once.
	 */
	public static Map<String, String> resultStatus = new HashMap<String, String>();
	
	/**
	 * Clearing first means repeated calls leave the same four entries rather than piling up state.
	 */
	private static void initSexStatus(){
		sexStatus.clear();
		sexStatus.put("0", "未知");
		sexStatus.put("1", "男");
		sexStatus.put("2", "女");
		sexStatus.put("3", "保密");
	};
	
	/**
	 * Clearing first means repeated calls rebuild the same entries. Because entries are only
	 * added, never merged, editing a message here is enough to change what callers see.
	 */
	private static void initResultStatus(){
		resultStatus.clear();
		// The keys are the decimal strings of negative codes, so a caller holding an int must turn
		// it into a string first. For example, -5 becomes "-5".
		resultStatus.put("-1", "appId 字段不能为空");
		resultStatus.put("-2", "clientSecret 字段不能为空");
		resultStatus.put("-3", "Mobile 字段不能为空");
		resultStatus.put("-4", "Mobile字段不是有效的手机号码");
		resultStatus.put("-5", "appId 不是有效数字或不存在");
		resultStatus.put("-6", "appId 和 appSecret 没有对应的应用");
		resultStatus.put("-7", "已经达到每天发送最多次数，请明天再试");
		resultStatus.put("-8", "请求验证码过于频繁，请稍后再试");
		resultStatus.put("-9", "密码不能为空");
		resultStatus.put("-10", "密码长度在6到40个字符之间");
		resultStatus.put("-11", "密码只能是字母、数字、特殊符号");
		resultStatus.put("-12", "验证码不能为空");
		resultStatus.put("-13", "验证码不正确");
		resultStatus.put("-14", "手机号码已被注册");
		resultStatus.put("-15", "用户名不能为空");
		resultStatus.put("-16", "账号不存在");
		resultStatus.put("-17", "密码不正确");
		resultStatus.put("-18", "账号还没激活");
		resultStatus.put("-19", "账号已禁用");
		resultStatus.put("-20", "sessionId 不能为空");
		resultStatus.put("-21", "Token不能为空");
		resultStatus.put("-22", "sessionId或token不正确");
		resultStatus.put("-23", "昵称已存在");
		resultStatus.put("-24", "第三方账号未绑定，请先绑定");
		resultStatus.put("-25", "expiresIn不能为空");
		resultStatus.put("-26", "expiresIn 不是有效数字");
		resultStatus.put("-27", "expiresIn的值不能小于0");
		resultStatus.put("-28", "外域账号类型不能为空");
		resultStatus.put("-29", "暂时支持的外部账号类型qq,sina,qqWeibo");
		resultStatus.put("-30", "新浪微博请求用户信息时出错");
		resultStatus.put("-31", "用户信息已无效，请重新绑定");
		resultStatus.put("-32", "该账号被禁止使用，你可用公网综合平台账号或其他账号登录后再启用该外部账号");
		resultStatus.put("-33", "新浪微博创建access token出错");
		resultStatus.put("-34", "该微博账号已被其他用户绑定");
		resultStatus.put("-35", "绑定同类型外部账号不能超过5个");
		resultStatus.put("-36", "腾讯微博Openid不能为空");
		resultStatus.put("-37", "腾讯微博openkey不能为空");
		resultStatus.put("-38", "腾讯微博创建access token出错");
		resultStatus.put("-39", "腾讯微博请求用户信息时出错");
		resultStatus.put("-40", "腾讯空间创建access token出错");
		resultStatus.put("-41", "腾讯空间请求用户信息时出错");
		resultStatus.put("-42", "不能重复绑定同一账号");
		resultStatus.put("-43", "用户名只能是邮箱地址或手机号码");
		resultStatus.put("-44", "账号还没有开通密保手机");
		resultStatus.put("-45", "第三方账号绑定id不能为空");
		resultStatus.put("-46", "accessToken不能为空");
		resultStatus.put("-47", "第三方账号绑定不存在");
		resultStatus.put("-48", "不能删除别人的绑定账号");
		resultStatus.put("-49", "用户头像链接不能全为空");
		resultStatus.put("-50", "未配置绑定信息，请联系管理员");
		resultStatus.put("-51", "Imsi码不能为空");
		resultStatus.put("-52", "不能通过 imsi码 获取到手机号码");
		resultStatus.put("-53", "图片名称不能为空");
		resultStatus.put("-54", "图片格式只能是jpg、jpeg、png");
		resultStatus.put("-55", "图片大小要小于5M");
		resultStatus.put("-56", "创建绑定账号是出错");
		resultStatus.put("-57", "注册过程出错");
		// This message is the same as the one for "-17", so two codes can give identical text.
		resultStatus.put("-58", "密码不正确");
		resultStatus.put("-59", "修改密码失败");
		resultStatus.put("-60", "验证码颁发失败");
		resultStatus.put("-61", "短信发送失败");
		resultStatus.put("-62", "免费短信剩余额度为0");
		resultStatus.put("-63", "查询失败");
		resultStatus.put("-103", "accesstoken失效");
		resultStatus.put("-202", "授权失败");
		
		// Codes from here on use wider negative numbers and then hex-style strings. These are
		// matched as literal text, so "0xffff" would not find the "0xFFFF" entry.
		resultStatus.put("-10001", "请求包格式错误");
		resultStatus.put("-20001", "设备号不正确");
		resultStatus.put("-20002", "鉴权码验证失败");
		resultStatus.put("-20003", "用户不存在");
		resultStatus.put("-20004", "内部子系统响应错误");
		resultStatus.put("-20005", "签名sign无效");
		resultStatus.put("-20006", "数据解密失败");
		resultStatus.put("-99999", "服务器返回的其它错误");
		resultStatus.put("0x1001", "请求参数格式错误");
		resultStatus.put("0x2001", "网络不可用");
		resultStatus.put("0x2002", "天翼帐号正在登录");
		resultStatus.put("0x3001", "用户按返回键等主动放弃/中断天翼帐号服务");
		resultStatus.put("0x3002", "用户触发了新的天翼帐号调用服务，当前服务请求自动中断");
		resultStatus.put("0x4001", "网络后台服务器异常，无法提供服务");
		resultStatus.put("0x5001", "天翼帐号服务异常（SDK无法帐号通信、帐号服务无法发现等）");
		resultStatus.put("0x5002", "天翼帐号软件未安装【仅定制版SDK返回该错误类型】");
		resultStatus.put("0x5003", "天翼帐号未设置【仅AccessToken获取接口返回该类】");
		resultStatus.put("0x5004", "天翼帐号已失效【仅AccessToken获取接口返回该类】");
		resultStatus.put("0x5005", "天翼帐号SDK版本与当前客户端不兼容");
		resultStatus.put("0x6002", "天翼帐号客户端版本过低，需要更新客户端");
		resultStatus.put("0xFFFF", "天翼帐号客户端返回的其他错误");
	}
	
	/**
	 * Rebuilds the whole table on every call before looking up the key. A null or unknown key
	 * returns null.
	 */
	public static String getResultStatus(String key) {
		initResultStatus();
		return resultStatus.get(key);
	}
	
	/**
	 * Rebuilds the four-entry sex table on every call. Any key other than "0" to "3", including
	 * null, returns null.
	 */
	public static String getSexStatus(String key) {
		initSexStatus();
		return sexStatus.get(key);
	}
}
