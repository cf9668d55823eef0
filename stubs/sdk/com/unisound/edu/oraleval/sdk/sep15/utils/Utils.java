// Stand-in for the Unisound oral-evaluation SDK's helpers: the parameter map an event carries.
package com.unisound.edu.oraleval.sdk.sep15.utils;

import java.util.HashMap;

public class Utils {

	public static HashMap<String, Object> getParam(Object value, String name) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(name, value);
		return map;
	}
}
