/*
 * Shows one homework message. onCreate sends GetHomeWorkInfo for the "hid" extra on a worker
 * thread, and the handler fills title, time and content from the reply on the main thread.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 作业详情：一条消息作业，打开即为已读
 */
public class WorkDetailActivity extends Activity {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();	//网络访问类

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				JSONObject retResult = (JSONObject) msg.obj;
				// A null reply throws here and the catch reports it as a network failure.
				if (!retResult.getString("result").equals("1")) {
					MyToast.makeText(WorkDetailActivity.this, R.string.message_nodata, 2000).show();
					return;
				}
				// getString throws on a missing field. Fields set before it keep their text and
				// the network message is shown.
				JSONObject jobj = retResult.getJSONArray("data").getJSONObject(0);
				((TextView) findViewById(R.id.TextView_title)).setText(jobj.getString("H_WorkTitle"));
				((TextView) findViewById(R.id.TextView_time)).setText(jobj.getString("H_CreatTime"));
				((TextView) findViewById(R.id.TextView_content)).setText(jobj.getString("H_Content"));
			} catch (Exception e) {
				MyToast.makeText(WorkDetailActivity.this, "您的网络不给力！", 2000).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_detail);
		((TextView) findViewById(R.id.ss_title_text)).setText("作业详情");

		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetHomeWorkInfo"));
		params.add(new BasicNameValuePair("hid", getIntent().getStringExtra("hid")));
		new Thread() {
			public void run() {
				handler.obtainMessage(0, netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw_user, params)).sendToTarget();
			}
		}.start();
	}

	public void backClick(View v) {
		finish();
	}
}
