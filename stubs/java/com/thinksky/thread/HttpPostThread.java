/*
 * Stand-in for the forum client's request thread (not the real module): posts a form to the forum
 * API through the app's HttpDataNet and hands the answer to the handler: what 0 when it reports
 * success, 100 when it reports a refusal (obj the answer's text either way), 404 when none came.
 */
package com.thinksky.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Message;

import com.telmevio.common.HttpDataNet;

public class HttpPostThread implements Runnable {

	private final Handler handler;
	private final String url;
	private final Map<String, String> form;

	public HttpPostThread(Handler handler, String url, Map<String, String> form) {
		this.handler = handler;
		this.url = url;
		this.form = form;
	}

	@Override
	public void run() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : form.entrySet()) {
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		JSONObject answer = new HttpDataNet().GetWebservicesJsonData(url, pairs);
		Message msg = handler.obtainMessage(answer == null ? 404 : answer.optBoolean("success") ? 0 : 100);
		if (answer != null) {
			msg.obj = answer.toString();
		}
		handler.sendMessage(msg);
	}
}
