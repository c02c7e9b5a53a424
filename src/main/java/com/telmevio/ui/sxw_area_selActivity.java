/*
 * Fetches the area list from the user service on a background thread and shows it in a grid
 * through sxw_area_gridviewAdapter, which holds the same areaList vector. The thread parses into a
 * vector of its own and hands it to the UI thread. There it is appended to areaList and the
 * adapter is notified, so the list the adapter reads changes only on the UI thread.
 */
package com.telmevio.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.adapter.sxw_area_gridviewAdapter;
import com.telmevio.bean.AreaBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;

/**
 * 选择地区：列出服务器上的地区，点选一个即存为当前地区并回到主界面（见 sxw_area_gridviewAdapter）。
 */
public class sxw_area_selActivity extends Activity {

	private final Vector<AreaBean> areaList = new Vector<AreaBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxw_activity_area_sel);
		final sxw_area_gridviewAdapter adapter = new sxw_area_gridviewAdapter(this, areaList);
		((GridView) findViewById(R.id.area_grid)).setAdapter(adapter);
		new Thread() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method", "GetAreaList"));
				final Vector<AreaBean> areas = new Vector<AreaBean>();
				try {
					// The data field is read as a string and parsed again as a JSON array. Any
					// exception stops parsing, but areas keeps the entries already added.
					JSONArray data = new JSONArray(new HttpDataNet().GetWebservicesJsonData(ConstUtil.URL_sxw_user, params).getString("data"));
					for (int i = 0; i < data.length(); i++) {
						JSONObject o = data.getJSONObject(i);
						AreaBean area = new AreaBean();
						area.setArea_id(o.getInt("area_id"));
						area.setArea_name(o.getString("area_name"));
						areas.add(area);
					}
				} catch (Exception e) {
					Log.e("sxw_area_selActivity", e.toString());
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(sxw_area_selActivity.this, "获取地区列表失败，请返回后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
				// This runs after success and failure alike, so after the failure toast the grid
				// still gets whatever was parsed before the exception, possibly nothing.
				runOnUiThread(new Runnable() {
					public void run() {
						areaList.addAll(areas);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	public void backClick(View v) {
		finish();
	}
}
