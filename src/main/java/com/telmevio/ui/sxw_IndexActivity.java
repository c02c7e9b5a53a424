/*
 * Builds the home page: two fragment pages of icons, a grid of courses, a list of exams and a list
 * of articles, each adapter bound to its own Vector. onResumenew loads all three lists for the
 * stored area on one worker thread. It then copies them into the Vectors on the main thread and
 * notifies the adapters. list() yields an empty array when a reply is null, is not result "1",
 * lacks data or fails to parse, so that section shows empty.
 */
package com.telmevio.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.adapter.sxw_index_courseAdapter;
import com.telmevio.adapter.sxw_index_listview_articleAdapter;
import com.telmevio.adapter.sxw_index_listview_jdceAdapter;
import com.telmevio.bean.ArticleBean;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.fragment.IconPageOneFragment;
import com.telmevio.fragment.IconPageTwoFragment;

/**
 * 首页（主界面第 0 页）：两页图标、推荐视频、推荐考试（阶段测试）和资讯频道，按所选地区加载。
 */
public class sxw_IndexActivity extends FragmentActivity {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private SharedPreferences spUser;
	private TextView txt_areaName;
	/**
	 * Passed to the adapters below, and changed only on the main thread by show().
	 */
	private final Vector<ProductBean> courseVector = new Vector<ProductBean>();
	private final Vector<ProductBean> examVector = new Vector<ProductBean>();
	private final Vector<ArticleBean> articleVector = new Vector<ArticleBean>();
	private BaseAdapter courseAdapter, examAdapter, articleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxw_activity_index);
		spUser = getSharedPreferences("SXW", MODE_PRIVATE);
		txt_areaName = (TextView) findViewById(R.id.txt_areaName);
		((ViewPager) findViewById(R.id.index_icon_pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				return position == 0 ? IconPageOneFragment.newInstance() : IconPageTwoFragment.newInstance();
			}
		});
		courseAdapter = new sxw_index_courseAdapter(this, courseVector);
		((GridView) findViewById(R.id.index_course_grid)).setAdapter(courseAdapter);
		examAdapter = new sxw_index_listview_jdceAdapter(this, examVector);
		((ListView) findViewById(R.id.index_exam_list)).setAdapter(examAdapter);
		articleAdapter = new sxw_index_listview_articleAdapter(this, articleVector);
		((ListView) findViewById(R.id.index_article_list)).setAdapter(articleAdapter);
		onResumenew();
	}

	/** 重新读取所选地区并刷新本页（主界面在登录、换地区、网络恢复时调用）。 */
	public void onResumenew() {
		// Used when no area is stored: areaid "157" with the name 哈尔滨.
		final String areaid = spUser.getString("areaid", "157");
		txt_areaName.setText(spUser.getString("areaname", "哈尔滨"));
		new Thread() {
			public void run() {
				// The three requests run one after another on this thread, and nothing is shown
				// until all of them finish.
				final Vector<ProductBean> courses = products(list(ConstUtil.URL_xx, "GetXueXueProductList", "knowledgetype", "1",
						"pageIndex", "1", "isHomePage", "1", "areaCode", areaid));
				final Vector<ProductBean> exams = products(list(ConstUtil.URL, "GetShiShiProductList", "examType", "2",
						"PageSize", "6", "PageIndex", "1", "areaCode", areaid));
				final Vector<ArticleBean> articles = new Vector<ArticleBean>();
				JSONArray news = list(ConstUtil.URL_xx, "ParentsVoice", "num", "6", "areaCode", areaid);
				// Each ParentsVoice entry becomes an article with its Id and, as the name, its
				// Content.
				for (int i = 0; i < news.length(); i++) {
					ArticleBean a = new ArticleBean();
					a.setArticleId(news.optJSONObject(i).optInt("Id"));
					a.setArticleName(news.optJSONObject(i).optString("Content"));
					articles.add(a);
				}
				// Copied on the main thread because the adapters read these Vectors and must be
				// notified there.
				runOnUiThread(new Runnable() {
					public void run() {
						show(courseVector, courses, courseAdapter);
						show(examVector, exams, examAdapter);
						show(articleVector, articles, articleAdapter);
					}
				});
			}
		}.start();
	}

	/**
	 * Clearing and refilling the same Vector keeps the list the adapter was built with.
	 */
	private static <T> void show(Vector<T> shown, Vector<T> loaded, BaseAdapter adapter) {
		shown.clear();
		shown.addAll(loaded);
		adapter.notifyDataSetChanged();
	}

	/** 一次列表请求的 data；失败或没有数据时为空。 */
	private JSONArray list(String url, String method, String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", method));
		// params alternates keys and values, so ("num", "6", "areaCode", "157") adds num=6 and
		// areaCode=157 after method. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		try {
			JSONObject r = netHttpDataNet.GetWebservicesJsonData(url, pairs);
			// data holds the array as a string, so it is parsed again.
			if (r != null && "1".equals(r.optString("result")) && r.has("data")) {
				return new JSONArray(r.getString("data"));
			}
		} catch (JSONException e) {
			Log.e("sxw_IndexActivity", e.toString());
		}
		return new JSONArray();
	}

	private static Vector<ProductBean> products(JSONArray data) {
		Vector<ProductBean> v = new Vector<ProductBean>();
		for (int i = 0; i < data.length(); i++) {
			// optInt and optString fill 0 and "" for missing fields, so a partial row still
			// becomes a product.
			JSONObject o = data.optJSONObject(i);
			ProductBean p = new ProductBean();
			p.setPro_ID(o.optInt("pro_ID"));
			p.setPro_Name(o.optString("pro_Name"));
			p.setPro_Thumbnail(o.optString("pro_Thumbnail"));
			p.setPro_ShopPrice(o.optInt("pro_ShopPrice"));
			p.setPro_MarketPrice(o.optInt("pro_MarketPrice"));
			v.add(p);
		}
		return v;
	}

	/** 更换地区。 */
	public void areaSelClick(View v) {
		startActivity(new Intent(this, sxw_area_selActivity.class));
	}
}
