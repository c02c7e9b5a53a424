/*
 * Searches for products whose names contain the keyword from the intent and lists each one with
 * its name and price. A background thread sends the keyword and the stored UID ("0" when none) to
 * the search service. The handler turns each entry into a name/price map for the SimpleAdapter and
 * into a ProductBean in products at the same index. A tapped row's position therefore picks its
 * bean. A bean whose JSON had an exam_id is opened through ss_index_enjoyAdapter.open, and any
 * other starts VideoPlayerActivity with its pro_ID.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.adapter.ss_index_enjoyAdapter;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果：名称含关键词的产品；点开试卷查出考试信息后打开考试详情，点开课程打开视频页
 */
public class sxw_search_result_listActivity extends Activity {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();	//网络访问类
	private List<Map<String, String>> productList = new ArrayList<Map<String, String>>();
	private List<ProductBean> products = new ArrayList<ProductBean>();

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				JSONObject retResult = (JSONObject) msg.obj;
				if (retResult.getString("result").equals("1")) {
					JSONArray data = retResult.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject jobj = data.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("pro_Name", jobj.getString("pro_Name"));
						// A price of 0 shows as 免费; any other price shows as the number followed
						// by the coin unit, so 30 becomes "30学习币".
						map.put("pro_ShopPrice", jobj.getInt("pro_ShopPrice") == 0 ? "免费" : jobj.getInt("pro_ShopPrice") + "学习币");
						productList.add(map);
						// Gson fills the bean from the whole entry. isExam is then set by whether
						// exam_id is present, because the click handler chooses between exam and
						// video by it.
						products.add(new Gson().fromJson(jobj.toString(), ProductBean.class));
						products.get(i).setIsExam(jobj.has("exam_id") ? 1 : 0);
					}
				}
			} catch (Exception e) {
				MyToast.makeText(sxw_search_result_listActivity.this, "您的网络不给力！", 2000).show();
			}
			findViewById(R.id.TextView_nodata).setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
			((ListView) findViewById(R.id.ListView_list)).setAdapter(new SimpleAdapter(sxw_search_result_listActivity.this,
					productList, android.R.layout.simple_list_item_2, new String[] { "pro_Name", "pro_ShopPrice" },
					new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_list);
		String keyword = getIntent().getStringExtra("keyword");
		((TextView) findViewById(R.id.ss_title_text)).setText(keyword);
		// This adapter wraps an empty vector and is kept only for its open method, which the click
		// handler calls for exam rows.
		final ss_index_enjoyAdapter exams = new ss_index_enjoyAdapter(this, new Vector<ProductBean>());
		((ListView) findViewById(R.id.ListView_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position can index products directly because products and productList are filled
				// in step, one row per entry.
				if (products.get(position).getIsExam() == 1) {
					exams.open(products.get(position));
				} else {
					startActivity(new Intent(sxw_search_result_listActivity.this, VideoPlayerActivity.class)
							.putExtra("pro_ID", products.get(position).getPro_ID()));
				}
			}
		});

		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetSearchProductList"));
		params.add(new BasicNameValuePair("uid", getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "0")));
		params.add(new BasicNameValuePair("key", keyword));
		new Thread() {
			public void run() {
				handler.obtainMessage(0, netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_search, params)).sendToTarget();
			}
		}.start();
	}

	public void backClick(View v) {
		finish();
	}
}
