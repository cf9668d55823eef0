// Stand-in for the Alipay result helper: parses the pay task's answer, resultStatus={...};memo={...};result={...}; a missing field reads as "".
package com.alipay.android.msp;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Result {
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);
	private final Map<String, String> fields = new HashMap<String, String>();

	public Result(String rawResult) {
		if (rawResult != null) {
			Matcher matcher = FIELD.matcher(rawResult);
			while (matcher.find()) {
				fields.put(matcher.group(1), matcher.group(2));
			}
		}
	}

	public String getResultStatus() {
		return get("resultStatus");
	}

	public String getMemo() {
		return get("memo");
	}

	private String get(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}
}
