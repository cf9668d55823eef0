// Stand-in for the Unisound oral-evaluation SDK's exception that carries an SDKError.
package com.unisound.edu.oraleval.sdk.sep15.utils;

import com.unisound.edu.oraleval.sdk.sep15.SDKError;

public class SDKErrorException extends Exception {
	private final SDKError error;

	public SDKErrorException(SDKError error) {
		super(String.valueOf(error), error.exp);
		this.error = error;
	}

	public SDKError sdkError() {
		return error;
	}
}
