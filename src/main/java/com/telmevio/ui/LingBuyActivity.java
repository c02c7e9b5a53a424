/*
 * Shows a paged list of products from a web service, with a header that either marks the sale as
 * started or counts down to its start. onResume resets paging and calls GetProList, which sends
 * the request on a worker thread and hands a JsonModel to handlerNew on the main thread. The
 * handler appends rows to the vector behind the adapter. On the first page only, it compares
 * activity_start with the server time to pick the header and start a one-second countdown.
 * Scrolling to the bottom while idle asks for the next page, and a non-success result marks the
 * list finished.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.adapter.Ling_buyAdapter;
import com.telmevio.bean.ExamVideoBean;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.Loading;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LingBuyActivity extends Activity {
	private Ling_buyAdapter adapter_mxtk;
	/**
	 * Rows shown by adapter_mxtk; the handler appends to it, and onResume clears it before
	 * reloading from page one.
	 */
	private Vector<ProductBean> proVector_mxtk;
	private List<ExamVideoBean> list;
	private ListView listView_mxtk;
	private LinearLayout LinearLayout_bg, LinearLayout_listview;
	private Context mContext;
	private Dialog loadDialog;
	
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/**
	 * Next page to request, starting at 1; it is raised only when a response has status 1.
	 */
	int PageIndex = 1;
	/**
	 * Set to 1 once a response is not a success; from then on GetProList only sends message 77
	 * until onResume resets it.
	 */
	int is_last = 0;
	/**
	 * First visible row saved before a next-page load, so the list can scroll back there after
	 * setAdapter resets it.
	 */
	int firstVisible_mxtk = 0;
	TextView TextView_title, TextView_daojishi, TextView_time, TextView_2;
	RelativeLayout RelativeLayout_txt1, RelativeLayout_txt, RelativeLayout_txt2;
	String spUID = "";
	Boolean isLogin = false;
	Date curDate = null;
	Date begin_date = null;
	Timer timer_daojishi = null;
	TimerTask task_daojishi = null;
	private int pro_ID;
	/**
	 * Milliseconds left until activity_start, measured against server time; the timer takes 1000
	 * off each tick.
	 */
	long betweenTime = 0;
	private int buystate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ling_buy_activity);

		getIntent();
		mContext = this;
		loadDialog = Loading.showloading("正在加载，请稍后...", mContext);
		spUser = this.getSharedPreferences("SXW", Context.MODE_PRIVATE);
		proVector_mxtk = new Vector<ProductBean>();
		adapter_mxtk = new Ling_buyAdapter(this, proVector_mxtk);
		initView();
		
		SetTitle();

		// Message 0 carries a JsonModel under "jm"; message 77 closes the dialog without new rows.
		handlerNew = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					Bundle b = msg.getData();
					JsonModel resultJsonModel = new JsonModel();
					resultJsonModel = (JsonModel) b.get("jm");

					// PageIndex is raised before the loop, so PageIndex == 2 inside it marks the
					// first page of a fresh load; later pages leave the header alone.
					if (resultJsonModel.status == 1) {
						PageIndex++;
						String servertimeString;
						for (int i = 0; i < resultJsonModel.list.length(); i++) {
							ProductBean proItem = new ProductBean();
							try {
								JSONObject jobj = resultJsonModel.list
										.getJSONObject(i);
								if (i == 0&&PageIndex==2) {// 只取服务器时间的第一个就可以了
									// Device time is a fallback: if activity_start parses but
									// servertime does not, the countdown is measured from the
									// device clock.
									curDate = new Date(System.currentTimeMillis());
									servertimeString = jobj.getString("servertime");
									
									begin_date =null;
									String str_begin_date = jobj.getString("activity_start");
									SimpleDateFormat sdf2 = new SimpleDateFormat(
										"yyyy/MM/dd HH:mm:ss");
									
									try {
										begin_date = sdf2.parse(str_begin_date);
										// Both strings must match the yyyy/MM/dd HH:mm:ss pattern.
										// If activity_start fails, begin_date stays null and the
										// header branch below does nothing.
										curDate = sdf2.parse(servertimeString);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									
									if (begin_date == null) {
										// Without a start time the header and countdown are left as they are.
									} else if (begin_date.before(curDate)) {
										Log.v("xd", "零元限时抢列表开始了");
										RelativeLayout_txt1.setVisibility(View.VISIBLE);
										RelativeLayout_txt.setVisibility(View.GONE);
										RelativeLayout_txt2.setVisibility(View.GONE);
										
									}else{
										Log.v("xd", "零元限时抢列表还没开始");
										RelativeLayout_txt1.setVisibility(View.GONE);
										RelativeLayout_txt.setVisibility(View.VISIBLE);
										RelativeLayout_txt2.setVisibility(View.VISIBLE);
										
										// Hours and minutes are zero-padded to two digits, so a
										// 9:05 start reads 09:05.
										int hours = begin_date.getHours();
										String out_hours = hours+"";
										if (out_hours.length() == 1) {
											out_hours = "0"+out_hours;
										}
										
										
										int Minutes = begin_date.getMinutes();
										String out_Minutes = Minutes+"";
										if (out_Minutes.length() == 1) {
											out_Minutes = "0"+Minutes;
										}
										
										String out_exam_time = out_hours+":"+out_Minutes+"准时开抢";
										TextView_time.setText(out_exam_time);
										
										// The gap is taken from server time rather than device
										// time, so a wrong phone clock does not shift the
										// countdown.
										betweenTime = begin_date.getTime()
												- curDate.getTime();// 毫秒数
										startTimer();
										System.out.println("startTimer_________");
										
									}
								}
								// Each setter reads a required key. A missing or mistyped key
								// throws before proVector_mxtk.add, so that row is skipped and the
								// loop goes on.
								proItem.setPro_ID(jobj.getInt("pro_ID"));
								proItem.setPro_Name(jobj.getString("pro_Name"));
								proItem.setPro_Thumbnail(jobj
										.getString("pro_Thumbnail"));
								proItem.setPro_MarketPrice(jobj
										.getInt("pro_MarketPrice"));
								proItem.setPro_ShopPrice(jobj
										.getInt("pro_ShopPrice"));
								proItem.setServertime(jobj
										.getString("servertime"));
								proItem.setIsExam(jobj.getInt("isExam"));
								proItem.setActivity_start(jobj
										.getString("activity_start"));
								proItem.setSale_progress(jobj
										.getInt("percentage"));
								proItem.setPro_SaleNum(jobj
										.getInt("focusnum"));
								proItem.setUserfocus(jobj
										.getInt("userfocus"));
								proItem.setActivityId(jobj.getInt("activity_Id"));
								proItem.setBuystate(resultJsonModel.msg);

								proVector_mxtk.add(proItem);
								if (resultJsonModel.msg.equals("0")) {
									TextView_2.setText("1");
								}else{
									TextView_2.setText("0");
								}
							} catch (Exception jsonex) {
								jsonex.printStackTrace();

							}
						}
						listView_mxtk.setVisibility(View.VISIBLE);

						adapter_mxtk.notifyDataSetChanged();
						// Setting the adapter again resets the scroll position, which is why the
						// saved first visible row is selected right after.
						listView_mxtk.setAdapter(adapter_mxtk);
						listView_mxtk.setSelection(firstVisible_mxtk);
					}
					else {
						is_last = 1;
						MyToast.makeText(LingBuyActivity.this, "据说，百宝箱里还有不少的干货哟，快去看看吧！",
								Toast.LENGTH_SHORT).show();
					}
					
					// An empty vector shows the empty background instead of the list. This also
					// covers a failed first page.
					if (proVector_mxtk.size() == 0) {
						LinearLayout_bg.setVisibility(View.VISIBLE);
						LinearLayout_listview.setVisibility(View.GONE);
					}else{
						LinearLayout_bg.setVisibility(View.GONE);
						LinearLayout_listview.setVisibility(View.VISIBLE);
					}
					
					// The dialog is only cancelled while the activity is not finishing.
					if (!isFinishing()) {
						if (loadDialog.isShowing()) {
							loadDialog.cancel();
						}
					}
					break;

				case 77:
					if (loadDialog.isShowing()) {
						loadDialog.cancel();
					}
					MyToast.makeText(LingBuyActivity.this, "据说，百宝箱里还有不少的干货哟，快去看看吧！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};

		set_mxtk_Adapter();
	}
	
	
	
	protected void onResume() {
		super.onResume();
		
		// Every resume starts over from page one and clears old rows. The timer is stopped so the
		// first page's server time can start a fresh countdown.
		PageIndex = 1;
		is_last = 0;
		proVector_mxtk.clear();
		adapter_mxtk.notifyDataSetChanged();
		stopTimer();
		GetProList();
	}

	public void GetProList() {

		// The dialog is shown before every request; both handler cases close it again.
		if (!isFinishing()) {
			loadDialog.show();
		}
		if (is_last == 1) {
			// Once the last page is reached, no request is sent; message 77 only closes the dialog
			// and shows the toast.
			handlerNew.sendEmptyMessage(77);
		} else {

			isLogin = spUser.getBoolean("isLogin", false);
			if (isLogin) {
				// A logged-out user, or a missing UID, is sent as uid 0.
				spUID = spUser.getString("UID", "0");
			} else {
				spUID = "0";
			}
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "LingYuanList"));
			// Each page asks for 6 rows.
			params.add(new BasicNameValuePair("num", "6"));
			params.add(new BasicNameValuePair("PageIndex", "" + PageIndex));
			params.add(new BasicNameValuePair("uid", spUID));

			// The network call runs off the main thread. The result goes back through handlerNew,
			// whose handleMessage runs on the main thread where views may be changed.
			new Thread() {
				public void run() {
					try {
						JSONObject retResult2 = netHttpDataNet
								.GetWebservicesJsonData(ConstUtil.URL_sxw,
										params);
						JsonModel jsonModel = new JsonModel();

						if (retResult2.has("data")) {
							jsonModel.list = new JSONArray(retResult2
									.getString("data"));
						}
						if (retResult2.has("buystate")) {
							jsonModel.msg = retResult2.getString("buystate");
						}

						if (retResult2.has("result")) {
							jsonModel.status = Integer.parseInt(retResult2
									.getString("result"));
						}

						Bundle b = new Bundle();
						b.putSerializable("jm", jsonModel);
						Message m = new Message();
						m.setData(b);
						m.what = 0;
						handlerNew.sendMessage(m);
					} catch (Exception e) {
						Log.e("", e.toString());
						handlerNew.sendEmptyMessage(77);
					}
				}
			}.start();
		}
	}

	/**
	 * 绑定列表适配器，滑到底部时加载下一页
	 */
	private void set_mxtk_Adapter() {
		listView_mxtk.setAdapter(adapter_mxtk);
		listView_mxtk.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					adapter_mxtk.setScorlling(false);
					// The next page is fetched only when scrolling stops with the last row
					// visible. A short list that fits on screen therefore needs a scroll gesture
					// to load more.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						firstVisible_mxtk = listView_mxtk
								.getFirstVisiblePosition();
						GetProList();
					}
					break;

				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void initView() {
		TextView_title = (TextView) findViewById(R.id.TextView_title);
		listView_mxtk = (ListView) findViewById(R.id.first_preferential_List);
		LinearLayout_listview = (LinearLayout) findViewById(R.id.LinearLayout_listview);
		LinearLayout_bg = (LinearLayout) findViewById(R.id.LinearLayout_bg);
		RelativeLayout_txt1 = (RelativeLayout) findViewById(R.id.RelativeLayout_txt1);
		RelativeLayout_txt = (RelativeLayout) findViewById(R.id.RelativeLayout_txt);
		RelativeLayout_txt2 = (RelativeLayout) findViewById(R.id.RelativeLayout_txt2);
		TextView_daojishi = (TextView) findViewById(R.id.TextView_daojishi);
		TextView_time = (TextView) findViewById(R.id.TextView_time);
		TextView_2= (TextView) findViewById(R.id.TextView_2);
	}

	public void SetTitle() {
		TextView_title.setText("学习宝贝已开抢，千万别错过呦~");
		TextView_title.setText("学习宝贝还未开抢，请耐心等待");
		TextView_title.setText("提前设置提醒不要错过，抢完为止");
	}
	
	public void backClick(View v) {
		this.finish();
	}
	
	
	@Override
	protected void onPause() {
		 // Stopping the timer on pause keeps the countdown from running in the background;
		 // onResume reloads and restarts it from new server time.
		 super.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onPause();
		stopTimer();
		 
	}

	
	private Handler handlerNew;
	SharedPreferences spUser;
	
	/**
	 * Both fields are nulled after cancel because a cancelled java.util.Timer cannot schedule
	 * again; startTimer then builds new ones.
	 */
	private void stopTimer() {
		if (timer_daojishi != null) {
			timer_daojishi.cancel();
			timer_daojishi = null;
		}

		if (task_daojishi != null) {
			task_daojishi.cancel();
			task_daojishi = null;
		}

	}

	
	/**
	 * Ticks start after one second and repeat every second. The body is posted to the UI thread
	 * because TimerTask runs on the Timer's own thread.
	 */
	private void startTimer() {

		if (timer_daojishi == null) {
			timer_daojishi = new Timer();
		}

		if (task_daojishi == null) {
			task_daojishi = new TimerTask() {

				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							betweenTime = betweenTime - 1000;
							// Worked example: betweenTime 90061000 becomes 90060000 after one
							// tick, giving day 1, hour 1, min 1 and s 0, shown as 1天1时1分0秒.
							long day = betweenTime / (1000 * 60 * 60 * 24);
							long hour = (betweenTime - day * (1000 * 60 * 60 * 24))
									/ (1000 * 60 * 60);
							long min = (betweenTime - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60))
									/ (1000 * 60);
							long s = (betweenTime - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)- min * (1000 * 60))
									/ (1000);
							
							if (day == 0) {
								TextView_daojishi.setText(hour + "时" + min + "分" + s + "秒");
							}else{
								TextView_daojishi.setText(day + "天" + hour + "时" + min + "分" + s + "秒");
							}
							// When the gap reaches zero, the timer stops, the header switches to
							// the started layout and the rows are redrawn.
							if (betweenTime <= 0) {
								if (timer_daojishi != null) timer_daojishi.cancel();
								RelativeLayout_txt1.setVisibility(View.VISIBLE);
								RelativeLayout_txt.setVisibility(View.GONE);
								RelativeLayout_txt2.setVisibility(View.GONE);

								adapter_mxtk.notifyDataSetChanged();
							}
						}
					});

				}
			};

		}
		if (timer_daojishi != null && task_daojishi != null)
			timer_daojishi.schedule(task_daojishi, 1000, 1000);

	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The Home key moves the task to the back and is consumed; other keys go to the default
		// handling.
		if (keyCode == event.KEYCODE_HOME) {
			this.moveTaskToBack(true);
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
}
