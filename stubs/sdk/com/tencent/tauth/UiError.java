// Stand-in for the Tencent QQ SDK's error answer.
package com.tencent.tauth;

public class UiError {
	public final String errorDetail;

	public UiError(String errorDetail) {
		this.errorDetail = errorDetail;
	}
}
