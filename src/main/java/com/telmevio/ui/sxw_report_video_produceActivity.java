/*
 * Lists the video courses tied to the question whose id arrives as the quesid extra, in a grid
 * backed by xx_index_courseAdapter. A background thread fetches them from the course service and
 * posts the reply to the handler. On the main thread the handler parses each entry into a
 * ProductBean, shows the no-data text if proList is still empty, and sets a new adapter over
 * proList.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.adapter.xx_index_courseAdapter;
import com.telmevio.bean.ProductBean;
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
 * 学习视频：讲这道题（quesid）的视频课程，点击打开视频页
 */
public class sxw_report_video_produceActivity extends Activity {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();	//网络访问类
	private Vector<ProductBean> proList = new Vector<ProductBean>();

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				JSONObject retResult = (JSONObject) msg.obj;
				// A result other than "1" is not treated as an error: it falls through with an
				// empty list, and the no-data text is shown.
				if (retResult.getString("result").equals("1")) {
					JSONArray data = new JSONArray(retResult.getString("data"));
					// An entry missing pro_ID, pro_Name or pro_Thumbnail throws; entries parsed
					// before it stay in proList and are still shown.
					for (int i = 0; i < data.length(); i++) {
						JSONObject jobj = data.getJSONObject(i);
						ProductBean proItem = new ProductBean();
						proItem.setPro_ID(jobj.getInt("pro_ID"));
						proItem.setPro_Name(jobj.getString("pro_Name"));
						proItem.setPro_Thumbnail(jobj.getString("pro_Thumbnail"));
						proList.add(proItem);
					}
				}
			} catch (Exception e) {
				MyToast.makeText(sxw_report_video_produceActivity.this, "您的网络不给力！", 2000).show();
			}
			// This runs after the catch as well, so the grid and the no-data text are set whether
			// the fetch succeeded, failed or returned nothing.
			findViewById(R.id.TextView_nodata).setVisibility(proList.isEmpty() ? View.VISIBLE : View.GONE);
			((GridView) findViewById(R.id.gridView_video)).setAdapter(
					new xx_index_courseAdapter(sxw_report_video_produceActivity.this, proList));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_video);
		((TextView) findViewById(R.id.ss_title_text)).setText("学习视频");

		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetQuesVideoList"));
		params.add(new BasicNameValuePair("quesid", getIntent().getStringExtra("quesid")));
		new Thread() {
			public void run() {
				handler.obtainMessage(0, netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params)).sendToTarget();
			}
		}.start();
	}

	public void backClick(View v) {
		finish();
	}
}
