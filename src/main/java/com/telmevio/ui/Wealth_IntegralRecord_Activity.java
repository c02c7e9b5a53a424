/*
 * Shows the user's points and study coins. onCreate sends one Volley GetUserPointInfo request, and
 * the listener passes the first data row to show(), which subclasses may override. The queue is
 * stopped in onDestroy.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.telmevio.R;
import com.telmevio.common.ConstUtil;

import org.json.JSONObject;

/**
 * 我的财富：积分和学习币
 */
public class Wealth_IntegralRecord_Activity extends Activity {

	protected TextView text;
	protected ImageView image;
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		text = (TextView) findViewById(R.id.info_text);
		image = (ImageView) findViewById(R.id.info_image);
		String UID = getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "");
		queue = Volley.newRequestQueue(this);
		queue.add(new JsonObjectRequest(ConstUtil.URL_login + "?method=GetUserPointInfo&uid=" + UID,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if ("1".equals(response.optString("result"))) {
							// Only result "1" fills the text. With a null error listener, a failed
							// request changes nothing on screen.
							show(response.optJSONArray("data").optJSONObject(0));
						}
					}
				}, null));
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers so no further requests are processed once the screen is
		// gone.
		queue.stop();
		super.onDestroy();
	}

	protected void show(JSONObject user) {
		text.setText("积分:" + user.optInt("Points") + "\n学习币:" + user.optInt("Capital"));
	}
}
