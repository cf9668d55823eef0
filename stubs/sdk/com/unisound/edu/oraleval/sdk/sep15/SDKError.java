// Stand-in for the Unisound oral-evaluation SDK's error: what failed, a code and the cause.
package com.unisound.edu.oraleval.sdk.sep15;

public class SDKError {

	public enum Category {
		Device
	}

	public final Category category;
	public final int code;
	public final Exception exp;

	public SDKError(Category category, int code, Exception exp) {
		this.category = category;
		this.code = code;
		this.exp = exp;
	}

	@Override
	public String toString() {
		return category + " " + code + ": " + exp;
	}
}
