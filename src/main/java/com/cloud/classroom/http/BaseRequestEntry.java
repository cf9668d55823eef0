/*
 * Sends one HTTP request at a time per instance through a single Volley queue that all instances
 * share, and hands the response text to the subclass's onResponseString. A subclass implements the
 * two abstract callbacks, then calls requestUrlParams or baseRequestUrl. A new call cancels the
 * instance's earlier request, and cancelRequest drops the current one. Callbacks arrive through
 * Volley's response delivery, which for a queue from Volley.newRequestQueue runs on the main
 * thread.
 */
package com.cloud.classroom.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequestEntry {
	private Context mContext;
	private StringRequest mStringRequest;
	private RequestQueue requestQueue;
	/**
	 * Holds the last tag given to baseRequestUrl; the filter in cancelRequest compares it by
	 * reference (==), not by equals.
	 */
	private String requestTag = "";
	/**
	 * One queue for the whole process, built on first use by getSharedQueue.
	 */
	private static RequestQueue sharedQueue;

	public BaseRequestEntry(Context context) {
		mContext = context;
		requestQueue = getSharedQueue(context);
	}

	/**
	 * Synchronized so that instances built at the same time on different threads still end up with
	 * one queue. The application context keeps the queue from holding on to the first caller's
	 * Activity.
	 */
	private static synchronized RequestQueue getSharedQueue(Context context) {
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedQueue;
	}

	public void baseRequestUrl(String url, int requestMethod,
			final HashMap<String, String> params, String requestTag) {
		// Each instance tracks only its latest request, so an earlier one still pending is
		// cancelled here and Volley will not deliver its response.
		if (mStringRequest != null) {
			mStringRequest.cancel();
			mStringRequest = null;
		}
		this.requestTag = requestTag;
		mStringRequest = new StringRequest(requestMethod, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						onResponseString(response);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request is still reported through onResponseString, carrying
						// the text VolleyErrorHelper builds from the error. onErrorResponseString
						// gets the fixed network-error text only if building that text, or
						// handling it, throws.
						try {
							String message = VolleyErrorHelper.getMessage(
									error, mContext);
							onResponseString(message);
						} catch (Exception e) {
							e.printStackTrace();
							onErrorResponseString("网络异常,请稍后再试");
						}
					}

				}) {
			@Override
			protected HashMap<String, String> getParams()
					throws AuthFailureError {
				// Volley reads this when it builds the body of a method that carries one, such as
				// POST; the map passed to baseRequestUrl is returned as is.
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		mStringRequest.setTag(requestTag);
		// Sets a 20-second timeout with one retry, so each call makes at most two attempts; Volley
		// scales the timeout for the retry by the 1.0 multiplier.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
		requestQueue.add(mStringRequest);
	}

	// 根据参数请求数据
	public void requestUrlParams(String url, int requestMethod,
			final HashMap<String, String> params, String requestTag) {
		baseRequestUrl(url, requestMethod, params, requestTag);
	}

	public abstract void onResponseString(String response);

	public abstract void onErrorResponseString(String errorMessage);

	// 取消发送请求
	public void cancelRequest() {
		// Cancelling the tracked request first stops delivery even if the request has already left
		// the queue for the network.
		if (mStringRequest != null) {
			mStringRequest.cancel();
		}
		if (requestQueue != null) {
			// Cancels this instance's request still queued under the last tag; the queue is
			// shared, so requests of other instances with the same tag are left alone.
			requestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return request == mStringRequest && request.getTag() == requestTag;
				}
			});
		}
	}

}
