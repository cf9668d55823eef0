// Stand-in for the iFlytek speech SDK's error.
package com.iflytek.cloud;

public class SpeechError {
	private final String errorDescription;

	public SpeechError(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String getErrorDescription() {
		return errorDescription;
	}
}
