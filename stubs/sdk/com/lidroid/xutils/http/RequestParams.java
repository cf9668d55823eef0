// Stand-in for xUtils' request parameters: the form fields (files) of a multipart body, in the order added.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}
}
