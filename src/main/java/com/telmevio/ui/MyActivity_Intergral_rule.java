/*
 * Shows the points rules screen: a fixed intro text and a list of ways to earn points. initData
 * first renders any JSON cached in ACache under the request URL, then fetches the same URL with
 * Volley. A successful response replaces the cache entry and renders the list again. JsonToData
 * parses the JSON with Gson into IntergralRule and prepends a daily sign-in row before handing the
 * list to the adapter.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.adapter.MyActivity_Score_Way_ListAdapter;
import com.telmevio.bean.IntergralRule;
import com.telmevio.bean.ScoreWay;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.MyToast;

import java.util.ArrayList;

import org.afinal.simplecache.ACache;
import org.json.JSONObject;

public class MyActivity_Intergral_rule extends Activity implements
		View.OnClickListener {
	private RequestQueue mQueue;
	ListView score_way_list;
	ArrayList<ScoreWay>ScoreWay_list;
	IntergralRule intergral_rule;
	ImageView my_intergal_back;
	TextView intergral_category_text;
	String url;
	private ACache mCache;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_intergral_rule);
		initView();
		initData();
		setOnClick();
	}

	private void initView() {
		score_way_list = (ListView) findViewById(R.id.score_way_list);
		my_intergal_back = (ImageView) findViewById(R.id.my_intergal_back);
		
		intergral_category_text=(TextView)findViewById(R.id.intergral_category_text);
		intergral_category_text.setText("\t\t\t\t当用户注册成功后，成为试学问的会员，将会"+"\n\t\t"+
				"获得100积分，完善个人信息将会获得更多积分，"+"\n\t\t"+
				"积分可用于兑换学习币,学习币用于试学问的各种"+"\n\t\t"+"消费");
	}

	private void initData() {
		try {
			mCache = ACache.get(this);
			getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "");
			url = ConstUtil.URL_sxw_user
					+ "?"
					+ getResources().getString(
							R.string.intergral_rule_list_url_method);
			// The request URL doubles as the cache key, so the cached and live data always come
			// from the same endpoint.
			JSONObject cachedJson = mCache.getAsJSONObject(url);
			if (cachedJson != null && !"".equals(cachedJson)) {
				JsonToData(cachedJson);
			}
			mQueue = Volley.newRequestQueue(this);
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
					null, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// The response is cached before rendering, so the next opening can
							// show it even if that later request fails.
							mCache.put(url, response);
							JsonToData(response);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// On failure only a toast is shown; any list already rendered from the
							// cache stays on screen.
							MyToast.makeText(getApplicationContext(), "网络异常",
									0).show();
						}
					});
			mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setOnClick() {
		my_intergal_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_intergal_back:
			finish();
			break;
		}
	}

	private void JsonToData(JSONObject jsonObject) {
		if (jsonObject != null && !"".equals(jsonObject)) {
			Gson gson = new Gson();
			intergral_rule = gson.fromJson(jsonObject.toString(), IntergralRule.class);
			// The list is rendered only when result is "1" and data is non-empty; an empty list
			// leaves the ListView without an adapter.
			if (intergral_rule.getResult().equals("1")) {
				ScoreWay_list = intergral_rule.getData();
				if (ScoreWay_list.size() > 0) {
					// Inserted at index 0, so for example three server rows become four, with the
					// daily sign-in row first.
					ScoreWay_list.add(0, new ScoreWay("每日签到",0,0));
					score_way_list.setAdapter(new MyActivity_Score_Way_ListAdapter(ScoreWay_list, this));
				}
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandler;
		// HOME sends the whole task to the background instead of finishing this screen; every
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			isHandler = true;
		} else {
			isHandler = super.onKeyDown(keyCode, event);
		}
		return isHandler;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mQueue is still null if initData threw before creating it.
		if (mQueue != null) {
			mQueue.stop();
		}
	}
}
