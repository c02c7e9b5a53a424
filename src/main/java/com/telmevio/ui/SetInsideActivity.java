/*
 * Shows one of three information pages, with the title and the requested content type chosen by
 * the "index" intent extra. onCreate sets the title, then LoadMessage fetches the page on a worker
 * thread and passes the reply as text to handler. The handler parses it on the UI thread and loads
 * the Content field into the web view, and the back layout closes the activity.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司信息/操作指南/关于我们 的界面
 * 
 *
 */
public class SetInsideActivity extends Activity implements View.OnClickListener{
	private LinearLayout back;
	
	private WebView webView;
	
	private TextView textView;
	
	private int index;
	
	private String Content;
	
	private Context context;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_inside);
		context = this;
		Intent intent = getIntent();
		// Must run before the title lines, which use the textView found here.
		initView();
		// Defaults to -1 when the extra is absent; values other than 1–3 leave the layout's title
		// unchanged but are still sent as Presenttype.
		index = intent.getIntExtra("index", -1);
		if (index == 1) {
			textView.setText("公司信息");
		}else if(index == 3){
			textView.setText("操作指南");
		}else if(index == 2){
			textView.setText("关于我们");
		}
		LoadMessage();
	}
	
	private void LoadMessage() {
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
		mparams.add(new BasicNameValuePair("method", "GetPresent"));
		// The same index selects the content type on the server.
		mparams.add(new BasicNameValuePair("Presenttype",index+""));
		// 开启一个线程进行http通信
		new Thread() {
			public void run() {
				try {
					// 将Json数据转化为对象
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_sxw,
									mparams);
					// String concatenation turns a null reply into the text "null", which then
					// fails to parse in the handler and goes to its catch block.
					String result = retResult + "";
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				System.out.println(result+"+++++++213++++++++");
				JSONObject rootJS;
				try {
					rootJS = new JSONObject(result);
					String resultflg = rootJS.getString("result");
					if ("1".equals(resultflg)) {
						JSONArray ja = rootJS.getJSONArray("data");
						// When data holds several entries, only the last entry's Content is kept.
						for (int i = 0; i < ja.length(); i++) {
							JSONObject j = ja.getJSONObject(i);
							Content = j.getString("Content");
						}
					}else {
						MyToast.makeText(context, "您的网络有问题", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even after a failed result or parse, loading whatever Content holds at that
				// point.
				webView.loadData(Content, "text/html;charset=UTF-8",null);
				break;
			}
		};
	};
	
	private void initView() {
		back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
		back.setOnClickListener(this);
		
		textView = (TextView) findViewById(R.id.ss_title_text);
		
		webView = (WebView) findViewById(R.id.set_inside_webview);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shishi_exam_msg_back:
			this.finish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the Home key and moves the task to the back instead of passing the key on.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
