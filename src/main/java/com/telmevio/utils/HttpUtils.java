/*
 * Sends GET requests that expect string bodies through one static Volley queue, tagging each with
 * the given tag. The success and error listeners come from the VolleyInterface passed in.
 */
package com.telmevio.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telmevio.app.VolleyInterface;

/** Volley requests of the app, on one queue per application. */
public class HttpUtils {

	private static RequestQueue queue;
	private static Context app;

	public static void doGet(Context context, String url, String tag, VolleyInterface vif) {
		Context c = context.getApplicationContext();
		// The queue is built on first use and rebuilt only when the application context differs
		// from the one it was made with.
		if (queue == null || app != c) {
			app = c;
			queue = Volley.newRequestQueue(c);
		}
		StringRequest request = new StringRequest(Request.Method.GET, url, vif.loadingListener(), vif.errorListener());
		request.setTag(tag);
		queue.add(request);
	}
}
