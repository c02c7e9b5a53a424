/*
 * Loads one item by the newid and type extras and shows its title, creation time and content. The
 * request runs on a plain thread and posts the returned JSON to the handler, which fills the views
 * on the main thread. A type of "2" titles the page as a popular word; any other value, a missing
 * type included, titles it as news.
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
import com.telmevio.common.ReadStrAndImageForHtml;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 资讯详情：type 1 文章/新闻，type 2 流行词
 */
public class sxw_newActivity extends Activity {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();	//网络访问类

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				JSONObject retResult = (JSONObject) msg.obj;
				// A result other than "1" shows the no-data toast and leaves the fields empty. A
				// missing result or data field, or an empty data array, throws instead and shows
				// the network toast.
				if (!retResult.getString("result").equals("1")) {
					MyToast.makeText(sxw_newActivity.this, R.string.message_nodata, 2000).show();
					return;
				}
				// Only the first entry of data is shown; any later ones are ignored.
				JSONObject jobj = retResult.getJSONArray("data").getJSONObject(0);
				((TextView) findViewById(R.id.TextView_title)).setText(jobj.getString("Title"));
				((TextView) findViewById(R.id.TextView_time)).setText(jobj.optString("CreateTime"));
				// Content is handed, together with the content TextView and this activity, to
				// ReadStrAndImageForHtml, which fills that view.
				new ReadStrAndImageForHtml().ReadStrToView(jobj.getString("Content"),
						(TextView) findViewById(R.id.TextView_content), sxw_newActivity.this);
			} catch (Exception e) {
				MyToast.makeText(sxw_newActivity.this, "您的网络不给力！", 2000).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_detail);
		String type = getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.ss_title_text)).setText("2".equals(type) ? "流行词" : "资讯");

		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetArticleInfo"));
		params.add(new BasicNameValuePair("newid", getIntent().getStringExtra("newid")));
		params.add(new BasicNameValuePair("type", type));
		new Thread() {
			public void run() {
				handler.obtainMessage(0, netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, params)).sendToTarget();
			}
		}.start();
	}

	public void backClick(View v) {
		finish();
	}
}
