/*
 * Shows the signed-in user's feedback thread and lets them post a new message to the same web
 * service endpoint. Each request runs on its own thread and hands the raw JSON text to the shared
 * handler, whose message code picks the action: 1 fills the list from the first page, 2 is the
 * result of a send, and 3 appends an older page. The list, the adapter and pageIndex are shared by
 * these paths, and loadingPage keeps the scroll listener from starting a page load while one is
 * running.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.adapter.FeedbackAdapter;
import com.telmevio.bean.FeedbackMsg;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 * 
 * 
 */

public class FeedbackActivity extends Activity implements View.OnClickListener {

	/********* Http ******/
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/********* view **********/
	private LinearLayout back;
	private TextView textView;
	private ListView listView;
	private View head;
	private EditText messText;
	private Button send;
	/********* data ***********/
	private Context context;
	private SharedPreferences preferences;
	/**
	 * Read from the "SXW" preferences in onCreate; it is an empty string when none was stored, and
	 * it is sent as is with every request.
	 */
	private String UID;
	private List<FeedbackMsg> list;
	private FeedbackAdapter adapter;
	/**
	 * Next page to ask for. It starts at 2 because LoadMessage fetches the first page without a
	 * pageIndex, and it goes back to 2 after a successful send.
	 */
	private int pageIndex = 2;
	/** True while a page request is running */
	private volatile boolean loadingPage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		context = this;
		preferences = getSharedPreferences("SXW", Context.MODE_PRIVATE);
		UID = preferences.getString("UID", "");
		initView();
		initListener();

		list = new ArrayList<FeedbackMsg>();
		adapter = new FeedbackAdapter(context, list);
		// The header is added before setAdapter, so it sits at position 0 and the first feedback
		// item at position 1.
		listView.addHeaderView(head);
		listView.setAdapter(adapter);
		listView.setStackFromBottom(false);

		// The first page is requested before the scroll listener is set, and loadingPage is
		// already true then, so early scroll callbacks do not start a second request while it
		// runs.
		LoadMessage();

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Runs on every scroll callback while the header row is at the top; loadingPage is
				// what limits this to one page request at a time.
				if (listView.getFirstVisiblePosition() == 0 && !loadingPage) {
					LoadMessage1();
				}
			}
		});

	}

	private void initListener() {
		back.setOnClickListener(this);
		send.setOnClickListener(this);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.feedback_list);
		head = LayoutInflater.from(context).inflate(R.layout.feedbcak_head,
				null);
		back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
		textView = (TextView) findViewById(R.id.ss_title_text);
		textView.setText("意见反馈");
		messText = (EditText) findViewById(R.id.feedback_msg);
		send = (Button) findViewById(R.id.feedback_send);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shishi_exam_msg_back:
			finish();
			break;
		case R.id.feedback_send:
			SendMessage();
			break;
		}
	}

	private void SendMessage() {
		final String sendmsg = messText.getText().toString().trim();
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "AddUserFeedBack"));
		pairs.add(new BasicNameValuePair("uid", UID));
		pairs.add(new BasicNameValuePair("message", sendmsg));
		new Thread() {

			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
					// Concatenation turns a null response into the text "null", which the
					// handler's JSONObject parse rejects with a JSONException that is caught
					// there.
					String string = "" + retResult2;
					Message message = handler.obtainMessage();
					message.what = 2;
					message.obj = string;
					// If the request throws, nothing is posted, so the typed text stays in the box
					// and the list is left as it was.
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();

	}

	private void LoadMessage() {

		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetFeedBackList"));
		pairs.add(new BasicNameValuePair("uid", UID));
		pairs.add(new BasicNameValuePair("num", "10"));
		// Set on the UI thread before the worker starts. The worker clears it in finally, after
		// posting, whether the request succeeded or threw.
		loadingPage = true;
		new Thread() {

			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
					String string = "" + retResult2;
					System.out.println(string + "=======http=============");
					Message message = handler.obtainMessage();
					message.what = 1;
					message.obj = string;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					loadingPage = false;
				}

			}
		}.start();

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				String string = (String) msg.obj;
				System.out.println(string + "=======hand=============");
				try {
					JSONObject jsonObject = new JSONObject(string);
					String result = jsonObject.getString("result");
					// Any result other than "1" leaves the list untouched, but the adapter is
					// still notified below.
					if ("1".equals(result)) {
						JSONArray array = jsonObject.getJSONArray("data");
						// the first page answers in full, so it replaces the list (an earlier load may answer late)
						list.clear();
						for (int i = 0; i < array.length(); i++) {
							FeedbackMsg bean = new FeedbackMsg();
							JSONObject jsonObject2 = array.getJSONObject(i);
							int Id = jsonObject2.getInt("Id");
							String UserMassage = jsonObject2
									.getString("UserMassage");
							String FeedbackInfo = jsonObject2
									.getString("FeedbackInfo");
							String UserSubmitTime = jsonObject2
									.getString("UserSubmitTime");
							String FeedbackTime = jsonObject2
									.getString("FeedbackTime");
							bean.setFeedbackInfo(FeedbackInfo);
							bean.setFeedbackTime(FeedbackTime);
							bean.setId(Id);
							bean.setUserMassage(UserMassage);
							bean.setUserSubmitTime(UserSubmitTime);
							list.add(bean);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This sits outside the try, so the list is refreshed even when parsing fails
				// partway; items added before the failing one stay shown.
				adapter.notifyDataSetChanged();
				break;
			case 2:
				String st = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(st);
					String result = jsonObject.getString("result");
					if ("1".equals(result)) {
						// After a successful send the box is emptied and the thread restarts from
						// page one: the list is cleared and shown empty, pageIndex returns to 2,
						// and LoadMessage refills it through what 1.
						messText.setText("");
						list.clear();
						adapter.notifyDataSetChanged();
						pageIndex = 2;
						LoadMessage();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				String fst = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(fst);
					String result = jsonObject.getString("result");
					if ("1".equals(result)) {
						JSONArray array = jsonObject.getJSONArray("data");
						// With more than three older items the list switches to stacking from the
						// bottom and stays that way; with three or fewer it keeps its current
						// stacking.
						if (array.length() > 3) {
							listView.setStackFromBottom(true);
						}
						for (int i = 0; i < array.length(); i++) {
							FeedbackMsg bean = new FeedbackMsg();
							JSONObject jsonObject2 = array.getJSONObject(i);
							int Id = jsonObject2.getInt("Id");
							String UserMassage = jsonObject2
									.getString("UserMassage");
							String FeedbackInfo = jsonObject2
									.getString("FeedbackInfo");
							String UserSubmitTime = jsonObject2
									.getString("UserSubmitTime");
							String FeedbackTime = jsonObject2
									.getString("FeedbackTime");
							bean.setFeedbackInfo(FeedbackInfo);
							bean.setFeedbackTime(FeedbackTime);
							bean.setId(Id);
							bean.setUserMassage(UserMassage);
							bean.setUserSubmitTime(UserSubmitTime);
							list.add(bean);
							// The adapter is notified once per added item, after the item is
							// appended behind those already shown.
							adapter.notifyDataSetChanged();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			}
		}

	};

	/**
	 * Fetches the page named by pageIndex, ten items per page. For example, the first scroll to
	 * the top asks for pageIndex 2, and its answer arrives as what 3.
	 */
	private void LoadMessage1() {

		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetFeedBackList"));
		pairs.add(new BasicNameValuePair("uid", UID));
		pairs.add(new BasicNameValuePair("num", "10"));
		pairs.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		loadingPage = true;
		new Thread() {

			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
					String string = "" + retResult2;
					// Advanced only after the request returns without throwing, so a failed page
					// is asked for again on the next scroll to the top.
					pageIndex++;
					System.out.println(string + "=======http=============");
					Message message = handler.obtainMessage();
					message.what = 3;
					message.obj = string;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					loadingPage = false;
				}

			}
		}.start();

	}

}
