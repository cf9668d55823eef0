// Stand-in for xUtils' request type holder: the HTTP methods the app sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
