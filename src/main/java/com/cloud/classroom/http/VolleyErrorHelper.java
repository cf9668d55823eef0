/*
 * Maps a Volley failure to a message for the user and wraps it in a JSON string, so callers can
 * parse it the same way as a normal reply.
 */
package com.cloud.classroom.http;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.melvoza.pad.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a failed request into a reply of the server's shape: resultCode "-1" and a message.
 */
public class VolleyErrorHelper {

	public static String getMessage(VolleyError error, Context context) throws JSONException {
		String message;
		// Checks run in order: no connection, timeout, any HTTP status, then a generic text. For
		// example, a 500 response gives 服务器错误(500).
		if (error instanceof NoConnectionError) {
			message = context.getString(R.string.network_is_not_available);
		} else if (error instanceof TimeoutError) {
			message = context.getString(R.string.get_webdata_timeout);
		} else if (error.networkResponse != null) {
			message = "服务器错误(" + error.networkResponse.statusCode + ")";
		} else {
			message = "网络异常,请稍后再试";
		}
		JSONObject reply = new JSONObject();
		reply.put("resultCode", "-1");
		reply.put("message", message);
		return reply.toString();
	}
}
