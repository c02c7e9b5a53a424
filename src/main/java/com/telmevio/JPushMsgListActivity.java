/*
 * Shows a paged list of push messages fetched from a web service, loads the next page when the
 * list is scrolled to its end, and opens a screen chosen by each message's show type when a row is
 * tapped. GetProList sends the request on a worker thread and passes the parsed result to
 * MsgHandler on the UI thread. The handler appends the rows to msgVector, advances PageIndex and
 * refreshes the adapter. A result other than 1 sets is_last, after which further loads only show a
 * toast. Tapping a row marks it read on the server and locally before navigating.
 */
package com.telmevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.telmevio.bean.JPushJsonModel;
import com.telmevio.bean.JPushMsgListBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ui.LingBuyActivity;
import com.telmevio.ui.ShiShi_ExaminationMessageActivity;
import com.telmevio.ui.ShiShi_FreeExamMsg_Activity;
import com.telmevio.widgets.Loading;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushMsgListActivity extends Activity {

	private ListView MsgList;
	private JPushMsgListAdapter MsgListAdapter;
	/**
	 * Backing data for the adapter and the click listener, which both index it by list position,
	 * so rows are only ever appended in the handler to keep positions aligned with the list.
	 */
	Vector<JPushMsgListBean> msgVector;
	private Handler MsgHandler;
	private Dialog dialog;
	private LinearLayout notdataLayout;

	SharedPreferences spUser;
	/**
	 * 1-based page number sent with each request; it advances only when a page comes back with
	 * result 1, so after a network error the next load asks for the same page again.
	 */
	int PageIndex = 1;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jpush_msg_list);
		// 进度条初始化
		dialog = Loading.showloading(this);

		MsgList = (ListView) findViewById(R.id.sxwMsgList);
		msgVector = new Vector<JPushMsgListBean>();
		MsgListAdapter = new JPushMsgListAdapter(this);
		notdataLayout = (LinearLayout) findViewById(R.id.notdata_bg);

		MsgList.setAdapter(MsgListAdapter);

		// Resets paging state so a newly created screen starts from an empty list and allows
		// loading.
		is_last = 0;
		msgVector.clear();

		MsgHandler = new Handler() {
			// 这个方法是当子线程调用UI线程的时候，UI线程接收消息实现无阻塞刷新

			public void handleMessage(Message msg) {
				// Every message closes the loading dialog if it is open, so the spinner shown by
				// GetProList is dismissed whether the load succeeded, failed or was skipped.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				Bundle b;
				
				JPushJsonModel jm = new JPushJsonModel();
				switch (msg.what) {
				case 0:
					b = msg.getData();
					jm = (JPushJsonModel) b.get("jm");
					// Result 1 means a page was returned; PageIndex is bumped before parsing so
					// the next request asks for the following page.
					if (jm.result == 1) {
						PageIndex++;
						for (int i = 0; i < jm.data.length(); i++) {
							JPushMsgListBean proItem = new JPushMsgListBean();
							// Each row is parsed on its own: a row missing a field throws
							// JSONException, is logged and skipped, and the remaining rows are
							// still added.
							try {
								JSONObject jobj = jm.data.getJSONObject(i);
								proItem.setJ_Title(jobj.getString("J_Title"));
								proItem.setJ_Content(jobj
										.getString("J_Content"));
								proItem.setJ_Extras(jobj.getString("J_Extras"));
								proItem.setJ_SendTime(jobj
										.getString("J_SendTime"));
								// Numeric fields are stored as strings by appending "", so later
								// checks compare strings such as "0" and "1".
								proItem.setJ_SendTy(jobj.getInt("J_SendType")
										+ "");
								proItem.setJ_ShowType(jobj.getInt("J_ShowType")
										+ "");
								proItem.setJ_State(jobj.getInt("J_State") + "");
								proItem.setJ_Type(jobj.getInt("J_Type") + "");
								proItem.setId(jobj.getString("Id"));
								msgVector.add(proItem);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						MsgListAdapter.notifyDataSetChanged();
						// Scrolls back to the row that was first visible when the load was
						// triggered, or 0 on the first load.
						MsgList.setSelection(firstVisible);
					} else {
						is_last = 1;
						MyToast.makeText(JPushMsgListActivity.this, "亲，没有最新消息啦！",
								0).show();
					}
					// Only a case-0 response switches between the empty-state background and the
					// list, so a network error on the first load leaves both views as they were.
					if (msgVector.size() == 0) {
						notdataLayout.setVisibility(View.VISIBLE);
						MsgList.setVisibility(View.GONE);
					} else {
						notdataLayout.setVisibility(View.GONE);
						MsgList.setVisibility(View.VISIBLE);
					}
					break;
				// Sent by GetProList once is_last is set; no request is made.
				case 77:
					MyToast.makeText(JPushMsgListActivity.this, "亲，没有最新消息啦！",
							0).show();
					break;
				case 1:
					MyToast.makeText(JPushMsgListActivity.this, "加载失败，请稍后重试",
							0).show();
					break;

				}
			}
		};

		set_Adapter();
		GetProList();
	}

	/**
	 * Shared between the scroll listener, GetProList and the handler, all of which run on the UI
	 * thread.
	 */
	int firstVisible = 0;
	int is_last = 0;

	public void GetProList() {
		// 没有最新消息
		if (is_last == 1) {
			MsgHandler.sendEmptyMessage(77);
		} else {
			dialog.show();

			// The click listener's worker thread also reads spUser; onCreate calls GetProList
			// before any tap can happen, so it is set by then.
			spUser = getSharedPreferences("SXW", MODE_PRIVATE);

			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "GetJpushMessageList"));
			// Asks for 5 messages per page; a missing UID is sent as an empty string.
			params.add(new BasicNameValuePair("num", "5"));
			params.add(new BasicNameValuePair("pageIndex", PageIndex + ""));
			params.add(new BasicNameValuePair("uid", spUser.getString("UID",
					"")));

			// Network work runs off the UI thread, and its result reaches the UI only through
			// MsgHandler messages.
			new Thread() {// 创建一个子线程
				public void run() {
					try {
						JSONObject retResult = netHttpDataNet
								.GetWebservicesJsonData(ConstUtil.JPushURL,
										params);
						JPushJsonModel jm = new JPushJsonModel();
						// data and result are each read only if present; result arrives as a
						// string, so a non-numeric value throws and is reported as message 1.
						if (retResult.has("data"))
							jm.data = new JSONArray(retResult.getString("data"));
						if (retResult.has("result"))
							jm.result = Integer.parseInt(retResult
									.getString("result"));

						// 从网络获取结束后将获取的数据包裹在消息中，发回UI线程
						Bundle b = new Bundle();// 存放数据
						b.putSerializable("jm", jm);

						Message m = new Message();
						m.setData(b);
						m.what = 0;

						MsgHandler.sendMessage(m);
					} catch (Exception e) {
						Log.e("", e.toString());
						MsgHandler.sendEmptyMessage(1);
					}
				}
			}.start();
		}
	}

	private void set_Adapter() {
		MsgList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					MsgListAdapter.setScorlling(false);
					// 判断滚动到底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// Recorded before the request so the handler can restore this position
						// after new rows are appended.
						firstVisible = MsgList.getFirstVisiblePosition();
						GetProList();
					}
					break;
				// 当用户手指滚动
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					MsgListAdapter.setScorlling(true);
					break;
				// 当滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					MsgListAdapter.setScorlling(true);
					break;
				default:
					MsgListAdapter.setScorlling(false);
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		MsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The server update is fired without waiting for it; the row is marked read
				// locally and its indicator changed in the tapped view right away.
				UpdateReadState(msgVector.get(position).getId());

				// 更新本地
				msgVector.get(position).setJ_State("1");
				View isReadView = (View) view.findViewById(R.id.isRead);
				isReadView.setBackgroundResource(R.drawable.message_num);

				// 获取不同显示类型的
				String J_ShowType = msgVector.get(position).getJ_ShowType();
				// 0文字
				if (J_ShowType.equals("0")) {
					// Text messages pass title and content to the content screen under the push
					// library's extra keys.
					Bundle bundle = new Bundle();
					bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE,
							msgVector.get(position).getJ_Title());
					bundle.putString(JPushInterface.EXTRA_ALERT,
							msgVector.get(position).getJ_Content());

					Intent intent = new Intent();
					intent.setClass(JPushMsgListActivity.this,
							JPushMsgContentActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				// 1 用来获取考试信息的id
				if (J_ShowType.equals("1")) {
					String J_Extras = msgVector.get(position).getJ_Extras();
					// J_Extras holds colon-separated parts and the second part is the id:
					// "exam:42" gives "42", and "exam:42:x" also gives "42"; with no colon nothing
					// opens.
					if (J_Extras.split(":").length > 1) {
						final String proid = J_Extras.split(":")[1];
						// The exam lookup runs on a worker thread, and startActivity is called
						// from that thread with FLAG_ACTIVITY_NEW_TASK added.
						new Thread() {// 创建一个子线程
							public void run() {

								final List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("method",
										"GetExamInfoByIdAndUidNew"));
								params.add(new BasicNameValuePair("uid",
										spUser.getString("UID", "")));
								params.add(new BasicNameValuePair("proid",
										proid + ""));

								try {
									JSONObject retResult = netHttpDataNet
											.GetWebservicesJsonData(
													ConstUtil.URL, params);

									Intent intent = new Intent();
									if (retResult.has("data")) {
										JSONArray jsonArray = new JSONArray(
												retResult.getString("data"));
										// Only the first element is used; an empty array opens
										// nothing and shows no message.
										if (jsonArray.length() >= 1) {
											JSONObject jobj = jsonArray
													.getJSONObject(0);
											intent.putExtra("examId",
													jobj.getString("exam_id"));
											intent.putExtra("proid", proid + "");
											intent.putExtra("examTitle",
													jobj.getString("exam_name"));
											intent.putExtra(
													"examPrice",
													jobj.getInt("pro_ShopPrice")
															+ "");
											intent.putExtra("examMarketPrice",
													jobj.getInt("pro_MarketPrice"));
											intent.putExtra("examScore",
													jobj.getInt("exam_total_score"));
											intent.putExtra("examQuesNumber",
													jobj.getInt("exam_number"));
											intent.putExtra("examTimeLong",
													jobj.getInt("exam_time"));
											intent.putExtra(
													"viewNumber",
													jobj.getInt("exam_signup_true_number"));
											intent.putExtra("examType",
													jobj.getInt("exam_type"));
											intent.putExtra("examDate",
													jobj.getString("exam_date"));
											intent.putExtra(
													"servertime",
													jobj.getString("servertime"));
											intent.putExtra("haveOrder",
													jobj.getInt("Isbuy"));
											intent.putExtra("notify",
													jobj.getInt("notify"));
											// -----------------------即时考试使用----------------------------------------
											String servertimeString = jobj.getString("servertime");
											String examdateString = jobj.getString("exam_date");
											int examtime = jobj.getInt("exam_time");// 考试分钟
											SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
											// curDate starts as device time and examDate as the
											// exam start; if the inner parse fails they keep these
											// values, while a bad exam_date already fails at the
											// line below and goes to the outer catch.
											Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
											Date examDate = sdf.parse(examdateString);
											try {
												// 转换为标准时间对象, 服务器端时间
												curDate = sdf.parse(servertimeString);

												// 将将考试时间与时限相加得到结束时间
												long timeover = sdf.parse(examdateString).getTime();
												// End time is the start plus the duration in
												// minutes; exam_time 90 adds 90 × 60 × 1000 =
												// 5,400,000 ms.
												timeover += examtime * 60 * 1000;
												examDate = new Date(timeover);

											} catch (ParseException e) {
												e.printStackTrace();
											}
											// 判断是否到了考试时间
											if (jobj.getInt("exam_type") != 27) {
												intent.setClass(JPushMsgListActivity.this,
														ShiShi_ExaminationMessageActivity.class);
											} else if (examDate.before(curDate)) {
												intent.setClass(JPushMsgListActivity.this,
														ShiShi_ExaminationMessageActivity.class);
											} else {
												intent.setClass(JPushMsgListActivity.this,
														ShiShi_FreeExamMsg_Activity.class);
											}
											// -------------------------------------------------------------------------
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
										}
									}
								} catch (Exception e) {
									Log.e("", e.toString());
									MsgHandler.sendEmptyMessage(1);
								}
							}
						}.start();
					}
				}

				// 2 跳转到LingBuyActivity
				if (J_ShowType.equals("2")) {
					Intent intent = new Intent(JPushMsgListActivity.this,
							LingBuyActivity.class);
					startActivity(intent);
				}
				// 3 IMFriendYesNoActivity
				if (J_ShowType.equals("3")) {
					String J_Extras = msgVector.get(position).getJ_Extras();
					if (J_Extras.split(":").length > 1) {
						String sufid = J_Extras.split(":")[1];
						String imcontent = msgVector.get(position)
								.getJ_Content();
						Intent ImFriendintent = new Intent(
								JPushMsgListActivity.this,
								IMFriendYesNoActivity.class);
						ImFriendintent.putExtra("sufid", sufid);
						ImFriendintent.putExtra("imcontent", imcontent);
						startActivity(ImFriendintent);
					}
				}
			}

			// 更新消息已读标识
			private void UpdateReadState(String id) {
				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method",
						"updateJpushMessage"));
				params.add(new BasicNameValuePair("id", id));

				new Thread() {// 创建一个子线程
					public void run() {
						try {
							String resultString = "";
							JSONObject retResult = netHttpDataNet
									.GetWebservicesJsonData(ConstUtil.JPushURL,
											params);
							JPushJsonModel jm = new JPushJsonModel();

							if (retResult.has("result")) {
								resultString = retResult.getString("result");
							}
							System.out
									.println(")_)_)_)_)_)_)_)_)_resultString)_)_)_)_)_)_)_)_)"
											+ resultString);

							int result = jm.result;

						} catch (Exception e) {
							Log.e("", e.toString());
						}
					}
				}.start();
			}

		});
	}

	/**
	 * Finishes the activity, returning to the previous screen.
	 */
	public void backClick(View v) {
		this.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Reads msgVector of the enclosing activity directly, so its count and rows change as soon as
	 * the handler appends and calls notifyDataSetChanged.
	 */
	private class JPushMsgListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private boolean isScorlling;

		public JPushMsgListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return msgVector.size();
		}

		@Override
		public Object getItem(int position) {
			return msgVector.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are positions, matching how the click listener indexes msgVector.
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			System.out.println("+++++++++++++msgVector.size()++++++++++++++"
					+ msgVector.size());
			// A layout is inflated only when no recycled view is passed in; its child views are
			// cached in a holder stored as the tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.jpush_msg_list_item_one, null);
				ViewHolder holder = new ViewHolder();

				holder.msgtitle = (TextView) convertView
						.findViewById(R.id.msgtitle);
				holder.msgcontent = (TextView) convertView
						.findViewById(R.id.msgcontent);
				holder.isReadView = (View) convertView.findViewById(R.id.isRead);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.msgtitle.setText(msgVector.get(position).getJ_Title());
			holder.msgcontent.setText(msgVector.get(position).getJ_Content());

			// State "0" shows the red unread dot; any other state clears the background so a
			// recycled row does not keep a stale dot.
			if (msgVector.get(position).getJ_State().equals("0")) {
				holder.isReadView.setBackgroundResource(R.drawable.message_num_red);
			} else {
				holder.isReadView.setBackgroundResource(0);
			}

			System.out
					.println("-------------------------"
							+ msgVector.get(position).getJ_Title());
			System.out.println("+++++++++++++msgVector.size()++++++++++++++"
					+ msgVector.size());
			return convertView;
		}

		private class ViewHolder {

			private TextView msgtitle;
			private TextView msgcontent;
			private View isReadView;
		}

		/**
		 * Set by the scroll listener: true while touch-scrolling or flinging, false at rest.
		 */
		public boolean isScorlling() {
			return isScorlling;
		}

		public void setScorlling(boolean isScorlling) {
			this.isScorlling = isScorlling;
		}
	}
}
