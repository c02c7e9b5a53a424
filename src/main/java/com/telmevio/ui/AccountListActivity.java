/*
 * Base for account screens that fetch one JSON reply and list one text line per row. onCreate
 * requests url() using the stored UID, and onResponse keeps each row that show() accepts, both in
 * rows and as line() text.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.telmevio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账户中的列表界面：请求一个接口，每条数据显示一行
 */
public abstract class AccountListActivity extends Activity implements Response.Listener<JSONObject> {

	protected ListView list;
	protected List<JSONObject> rows = new ArrayList<JSONObject>();
	protected String UID;
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_listview);
		list = (ListView) findViewById(R.id.fragment_list);
		UID = getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "");
		queue = Volley.newRequestQueue(this);
		// A null body makes this a GET; with no error listener, a failed request never reaches
		// onResponse.
		queue.add(new JsonObjectRequest(url(), null, this, null));
	}

	@Override
	protected void onDestroy() {
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onResponse(JSONObject response) {
		List<String> lines = new ArrayList<String>();
		// Any result other than "1" counts as no data, so the list is empty and the no-data view
		// is shown.
		JSONArray data = "1".equals(response.optString("result")) ? response.optJSONArray("data") : null;
		for (int i = 0; data != null && i < data.length(); i++) {
			if (show(data.optJSONObject(i))) {
				rows.add(data.optJSONObject(i));
				lines.add(line(data.optJSONObject(i)));
			}
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
		findViewById(R.id.no_topic_gone).setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** 请求地址（含参数） */
	protected abstract String url();

	/** 一条数据显示的文字 */
	protected abstract String line(JSONObject row);

	/**
	 * Subclasses may override this to filter rows; rows holds only accepted rows, so its index
	 * matches the list position.
	 */
	protected boolean show(JSONObject row) {
		return true;
	}
}
