/*
 * Adapts Volley's listener types to two abstract callbacks. loadingListener and errorListener each
 * build an anonymous listener that forwards to onSuccess or onError on this instance, and return
 * it to be attached to a request.
 */
package com.telmevio.app;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Answer of a Volley request made through HttpUtils: the body goes to onSuccess, a failure to onError.
 */
public abstract class VolleyInterface {

	/**
	 * Both fields are static, so all instances share them, and each call to loadingListener or
	 * errorListener overwrites the listener stored by the previous call.
	 */
	public static Response.Listener<String> mListener;
	public static Response.ErrorListener mErrorListtener;

	public VolleyInterface(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
	}

	public abstract void onSuccess(String result);

	public abstract void onError(VolleyError error);

	public Response.Listener<String> loadingListener() {
		mListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				onSuccess(response);
			}
		};
		return mListener;
	}

	public Response.ErrorListener errorListener() {
		mErrorListtener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onError(error);
			}
		};
		return mErrorListtener;
	}
}
