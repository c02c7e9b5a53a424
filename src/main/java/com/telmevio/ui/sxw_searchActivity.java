/*
 * Shows hot words in a grid and, for a logged-in user, the search history in a list, and starts a
 * result search for the typed keyword. Both lists are fetched through load, which runs each
 * request on a new thread and posts the reply to one handler: what 0 marks hot words and what 1
 * marks history. The handler refills the matching vector in place, and since the adapters hold
 * those same vectors, notifying them is enough. Hot words are fetched once in onCreate; the
 * history is fetched again on every onResume.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.telmevio.R;
import com.telmevio.adapter.sxw_search_gridviewAdapter;
import com.telmevio.adapter.sxw_search_listviewAdapter;
import com.telmevio.bean.KeywordBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索：热词、搜索历史，输入关键词搜索
 */
public class sxw_searchActivity extends Activity {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();	//网络访问类
	private EditText EditText_search;
	private Vector<KeywordBean> hotList = new Vector<KeywordBean>();
	private Vector<KeywordBean> historyList = new Vector<KeywordBean>();
	private sxw_search_gridviewAdapter hotAdapter;
	private sxw_search_listviewAdapter historyAdapter;

	//0：热词，1：搜索历史
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The list is cleared before parsing, so a failed or empty reply leaves that list
			// empty rather than showing stale entries.
			Vector<KeywordBean> list = msg.what == 0 ? hotList : historyList;
			list.clear();
			try {
				JSONObject retResult = (JSONObject) msg.obj;
				if (retResult.getString("result").equals("1")) {
					JSONArray data = retResult.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						KeywordBean keywordBean = new KeywordBean();
						// Hot words carry their text under Title, while history entries carry it
						// under keyword.
						keywordBean.setKeyword_name(data.getJSONObject(i).getString(msg.what == 0 ? "Title" : "keyword"));
						list.add(keywordBean);
					}
				}
			} catch (Exception e) {
				MyToast.makeText(sxw_searchActivity.this, "您的网络不给力！", 2000).show();
			}
			// Both adapters are notified whichever list changed; the one whose data did not change
			// simply redraws the same rows.
			hotAdapter.notifyDataSetChanged();
			historyAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sxw_search);
		EditText_search = (EditText) findViewById(R.id.EditText_search);
		hotAdapter = new sxw_search_gridviewAdapter(this, hotList);
		((GridView) findViewById(R.id.GridView_hot)).setAdapter(hotAdapter);
		historyAdapter = new sxw_search_listviewAdapter(this, historyList);
		((ListView) findViewById(R.id.ListView_history)).setAdapter(historyAdapter);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "ShiShiPopularwords"));
		load(0, ConstUtil.URL, params);
	}

	//每次回到本页刷新搜索历史（登录用户）
	@Override
	protected void onResume() {
		super.onResume();
		// A UID of "0", which is also the default when none is stored, means no one is logged in,
		// so no history is requested.
		String spUID = getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "0");
		if (!spUID.equals("0")) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "GetUserSearchLog"));
			params.add(new BasicNameValuePair("uid", spUID));
			load(1, ConstUtil.URL_search, params);
		}
	}

	/**
	 * Each call starts its own thread, so the hot-word and history replies can arrive in either
	 * order; what is what keeps them apart in the handler.
	 */
	private void load(final int what, final String url, final List<NameValuePair> params) {
		new Thread() {
			public void run() {
				handler.obtainMessage(what, netHttpDataNet.GetWebservicesJsonData(url, params)).sendToTarget();
			}
		}.start();
	}

	public void searchClick(View v) {
		// The keyword is trimmed, so one made only of spaces counts as empty and is refused.
		String keyword = EditText_search.getText().toString().trim();
		if (keyword.length() == 0) {
			MyToast.makeText(this, "请输入搜索关键词", 2000).show();
			return;
		}
		Intent intent = new Intent(this, sxw_search_result_listActivity.class);
		intent.putExtra("keyword", keyword);
		startActivity(intent);
	}

	public void backClick(View v) {
		finish();
	}
}
