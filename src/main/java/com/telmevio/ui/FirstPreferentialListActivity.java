/*
 * Shows one category of special topics as a list fetched from a web service; the category is
 * picked by the integer "go" extra. onCreate reads the extra and the cached user id, sets the
 * title, binds an adapter to an empty list and calls LoadMessage. LoadMessage's background thread
 * posts the raw JSON to the handler as message 99. The handler parses it on the main thread into
 * beans appended to that same list, then posts message 1 to dismiss the loading dialog and refresh
 * the adapter. A row click opens the exam screen or the video screen for that row's product id,
 * depending on the range "go" falls in.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.adapter.FirstPreferentialAdapter;
import com.telmevio.bean.ExamVideoBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.widgets.Loading;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class Note:首选专题列表界面（试卷与视频教程）
 * 
 */
public class FirstPreferentialListActivity extends Activity implements
		View.OnClickListener {
	private ImageView imageView;
	private TextView textView;
	private LinearLayout layout;
	private LinearLayout back;
	private ListView listView;
	private Context mContext;
	private FirstPreferentialAdapter adapter;
	private Dialog loadDialog;
	/**
	 * "go" holds the category code 1–10 from the launching intent, or -1 when it is absent. pro_ID
	 * is overwritten for each parsed row, so after parsing it holds the last row's id.
	 */
	private int go, pro_ID;
	private List<ExamVideoBean> list;
	private String UID;
	private int buystate;
	private boolean isLogin;
	private SharedPreferences preferences;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private RelativeLayout no;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_preferential_topic);

		Intent intent = this.getIntent();
		mContext = this;
		loadDialog = Loading.showloading("正在加载，请稍后...", mContext);
		// A missing extra gives -1, which matches no case in initwhich or in the click switch, so
		// the title stays unset and row clicks do nothing.
		go = intent.getIntExtra("go", -1);
		preferences = this.getSharedPreferences("SXW", Context.MODE_PRIVATE);
		UID=preferences.getString("UID", "");
		isLogin=preferences.getBoolean("isLogin", false);
		initView();
		initwhich();
		// The adapter keeps this list instance, and the handler adds parsed rows to it in place,
		// so it must exist before LoadMessage can deliver a result.
		list = new ArrayList<ExamVideoBean>();
		adapter = new FirstPreferentialAdapter(mContext, list, UID, go);
		listView.setAdapter(adapter);
		initListener();
		LoadMessage();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Codes 1–5 open the exam screen with the key "pro_id", and codes 6–10 open the
				// video screen with the key "pro_ID"; each key matches what its target screen is
				// given here.
				switch (go) {
				// 考试试题
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					Intent intent = new Intent(mContext, FirstExamActivity.class);
					intent.putExtra("pro_id", list.get(position).getPro_ID());
					startActivity(intent);
					break;
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
					Intent video = new Intent(mContext,
							FirstPreferentialVideo.class);
					video.putExtra("pro_ID", list.get(position).getPro_ID());
					startActivity(video);
					break;
				}
			}

		});
	}

	private void initListener() {
		back.setOnClickListener(this);
	}

	/**
	 * Builds the request and runs the network call off the main thread: method GetOneSpecial, the
	 * category as "firsttype" and the user id, which is "" when none is stored. On an exception
	 * the stack trace is printed and no message is posted.
	 */
	private void LoadMessage() {
		// Skips showing the dialog once the activity is finishing, when its window may no longer
		// accept one.
		if (!isFinishing()) {
			loadDialog.show();
		}
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new BasicNameValuePair("method", "GetOneSpecial"));
		pairs.add(new BasicNameValuePair("firsttype", go + ""));
		
		pairs.add(new BasicNameValuePair("uid", UID));
		new Thread() {

			public void run() {
				JSONObject retResult2;
				try {
					retResult2 = netHttpDataNet.GetWebservicesJsonData(
							ConstUtil.URL_sxw, pairs);
					// Concatenation turns a null result into the string "null". That fails to
					// parse in case 99 and ends in its catch, which shows the empty-topic view.
					String jsonStr = retResult2 + "";
					// Passing the string to the handler moves parsing and every view change onto
					// the main thread, where the handler was created.
					Message msg = Message.obtain();
					msg.what = 99;
					msg.obj = jsonStr;
					handler.sendMessage(msg);
				}

				catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	private void initwhich() {
		switch (go) {
		case 1:
			textView.setText("高考试卷");
			break;
		case 2:
			textView.setText("中考试卷");
			break;
		case 3:
			textView.setText("小学试卷");
			break;
		case 4:
			textView.setText("初中试卷");
			break;
		case 5:
			textView.setText("高中试卷");
			break;
		case 6:
			textView.setText("高考视频教程");
			break;
		case 7:
			textView.setText("中考视频教程");
			break;
		case 8:
			textView.setText("小学视频教程");
			break;
		case 9:
			textView.setText("初中视频教程");
			break;
		case 10:
			textView.setText("高中视频教程");
			break;
		}

	}

	private void initView() {
		imageView = (ImageView) findViewById(R.id.title_back_image);
		imageView.setImageResource(R.drawable.btn_return);
		textView = (TextView) findViewById(R.id.ss_title_text);
		textView.setTextColor(Color.parseColor("#494949"));
		layout = (LinearLayout) findViewById(R.id.title_background_color);
		layout.setBackgroundColor(Color.WHITE);
		back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
		listView = (ListView) findViewById(R.id.first_preferential_List);
		no=(RelativeLayout) findViewById(R.id.no_topic_gone);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.shishi_exam_msg_back:
			finish();
			break;
		}
	}

	/**
	 * Returns the login flag read once in onCreate; later changes to the preference are not
	 * reflected.
	 */
	public boolean ISLOGIN()
	{
		return isLogin;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The Home key moves the whole task to the background and reports the event as consumed;
		// every other key keeps the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Created together with the activity on the main thread, so both messages run there. Message
	 * 99 carries the raw JSON string, and message 1 carries the filled list and the buy state.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				if (loadDialog.isShowing()) {
					loadDialog.cancel();
				}
				// msg.obj is the same list the adapter already holds, so the assignment keeps the
				// same reference and notifyDataSetChanged shows the appended rows.
				list=(List<ExamVideoBean>) msg.obj;
				buystate=msg.arg1;
				adapter.notifyDataSetChanged();
				break;

			case 99:
				try {
					String str = msg.obj + "";
					JSONObject jsonObject = new JSONObject(str);
					// getString and getInt throw if "result" or "buystate" is absent, which lands
					// in the catch below and shows the empty-topic view.
					String resultString=jsonObject.getString("result");
					// The single page-level buystate is copied into every bean; for example,
					// buystate 1 with three rows gives three beans, each with buystate 1.
					buystate=jsonObject.getInt("buystate");
					// Only the string "1" counts as success; any other result, such as "0", shows
					// the empty view. A row missing any of the six keys throws into the catch, so
					// rows added before it stay in the list but no refresh message is sent.
					if("1".equals(resultString))
					{
					JSONArray array = jsonObject.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						ExamVideoBean examVideoBean = new ExamVideoBean();
						JSONObject jsonObject2 = array.getJSONObject(i);
						String name = jsonObject2.getString("pro_Name");
						pro_ID = jsonObject2.getInt("pro_ID");
						int price = jsonObject2.getInt("pro_ShopPrice");
						int PV = jsonObject2.getInt("pro_SaleNum");
						int specialnum = jsonObject2.getInt("specialnum");
						String thumbnail = jsonObject2.getString("pro_Thumbnail");
						examVideoBean.setPro_ID(pro_ID);
						examVideoBean.setPro_Name(name);
						examVideoBean.setPro_SaleNum(PV);
						examVideoBean.setPro_ShopPrice(price);
						examVideoBean.setPro_Thumbnail(thumbnail);
						examVideoBean.setSpecialnum(specialnum);
						examVideoBean.setBuystate(buystate);
						list.add(examVideoBean);
					}
					
					// Posts message 1 to this same handler, which then dismisses the dialog and
					// refreshes the adapter.
					Message msgd = handler.obtainMessage();
					msgd.what = 1;
					msgd.obj = list;
					msgd.arg1=buystate;
					handler.sendMessage(msgd);
					}else {
						no.setVisibility(View.VISIBLE);
						if (loadDialog.isShowing()) {
							loadDialog.cancel();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					no.setVisibility(View.VISIBLE);
					if (loadDialog.isShowing()) {
						loadDialog.cancel();
					}
				}
			}
		}

	};

}
