// Stand-in for the China Telecom (TianYi) account SDK's error type.
package cn.com.chinatelecom.account.exception;

public class TelecomAccountException extends Exception {
}
