/*
 * Shows a limited-time purchase item whose details arrive as intent extras, and gates buying on a
 * start time checked against the server clock. GetServerTime fetches the server time on a worker
 * thread and posts message 12. The handler then compares that time with qiangStatTime, sets the
 * button label and starts a one-second countdown through startTimer. Clicking buy checks the login
 * flag in the "SXW" preferences and buystate, then OrderExamProduct posts the order on a worker
 * thread. The handler maps each server result code to a toast, and a success opens
 * NewExamActivity. The handler, the worker threads and the timer all share betweenTime,
 * begin_date, curDate and servertime.
 */
package com.telmevio.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.widgets.CustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 商品详情页面
 */
public class LingBuy_ExamProActivity extends Activity implements View.OnClickListener {

	HttpDataNet netHttpDataNet = new HttpDataNet();
	private Context mContext = null;
	private String examId = "1145";
	private String examTitle = "";
	private int price = 0;
	private int examMarketPrice = 1;
	private int examScore = 0;
	private int examQuesNumber = 0;
	private int examTimeLong = 0;
	private int viewNumber = 0;
	private int examType = 1;
	private String examDate = "";
	/**
	 * Set to 1 after a successful order and forwarded to the preview screen.
	 */
	private int haveOrder = 1;
	private int coinAfter;
	private int coinBefore;
	private int discount;

	TextView exam_msg_textView;
	TextView exam_msg_textView1;
	TextView exam_msg_textView2;
	TextView exam_msg_textView3;
	ImageView exam_msg_coin;
	TextView exam_msg_discount_after;
	TextView exam_msg_discount_before;
	RelativeLayout RelativeLayout_daojishi;
	String proid = "0";
	/**
	 * Stays "0" until a logged-in user's UID is read from preferences in onClick or
	 * OrderExamProduct.
	 */
	String spUID = "0";
	// SharedPreferences,接收参数
	SharedPreferences spUser;
	Boolean isLogin = false;//判断是否登录
	private Handler handler;
	/**
	 * Sale start time string, parsed with the pattern "yyyy/MM/dd HH:mm:ss" in handler message 12.
	 */
	String qiangStatTime = "";

	/**
	 * 预览、立即购买、没兴趣、返回  4个LinearLayout
	 */
	private LinearLayout preview, immediately, unwant, layout;
	private TextView textView;

	/**计时器*/
	TextView txt_daojishi;
	/**
	 * Null until message 12 parses the start time; onResume uses this to skip the label and timer
	 * logic before the server time has arrived.
	 */
	Date begin_date = null;
	/**
	 * The timer and task are created lazily in startTimer and set back to null in stopTimer,
	 * because a cancelled Timer or TimerTask cannot be scheduled again.
	 */
	Timer timer_daojishi = null;
	TimerTask task_daojishi = null;
	String activityId = "0";
	/**
	 * Only "0" lets the buy button place an order; any other value shows the once-per-period
	 * message.
	 */
	String buystate = "1";
	TextView right_away;
	/**
	 * Milliseconds left until the sale starts; each countdown tick subtracts 1000.
	 */
	long betweenTime = 0;
	/**
	 * Written by the GetServerTime thread before it sends message 12, which parses it.
	 */
	String servertime = "";
	/**
	 * Starts as the device clock and is replaced by the parsed server time in message 12; onResume
	 * compares begin_date against it.
	 */
	Date curDate = new Date(System.currentTimeMillis());//系统当前时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ling_buy_exam_pro_activity);
		mContext = this;
		initView();
		initListener();
		// If the intent has no extras, getExtras() returns null and the first read throws. The
		// empty catch then leaves the defaults in place and the text views unset.
		if (getIntent() != null) {
			Intent intenet = getIntent();
			try {
				proid = intenet.getExtras().getString("proid");
				examId = intenet.getExtras().getString("examId");
				examTitle = intenet.getExtras().getString("examTitle");
				price = intenet.getExtras().getInt("examPrice");
				examMarketPrice = intenet.getExtras().getInt("examMarketPrice");
				examScore = intenet.getExtras().getInt("examScore");
				examQuesNumber = intenet.getExtras().getInt("examQuesNumber");
				examTimeLong = intenet.getExtras().getInt("examTimeLong");
				examType = intenet.getExtras().getInt("examType");
				examDate = intenet.getExtras().getString("examDate");
				haveOrder = intenet.getExtras().getInt("haveOrder");
				qiangStatTime = intenet.getExtras().getString("qiangStatTime");
				Log.v("xd", "qiangStatTime" + qiangStatTime);
				activityId = intenet.getExtras().getString("activityId");
				buystate = intenet.getExtras().getString("buystate");

				exam_msg_textView.setText(examTitle);
				exam_msg_textView1.setText(examScore + "分");
				exam_msg_textView2.setText(examQuesNumber + "道");
				exam_msg_textView3.setText(examTimeLong + "分钟");
				exam_msg_discount_after.setText(price + "");
				exam_msg_discount_before.setText(examMarketPrice + "学习币");


			} catch (Exception e) {
			}
		}


		// Created with the no-argument constructor on the UI thread, so it is bound to the main
		// looper and worker threads can post UI work to it. It must exist before GetServerTime
		// starts, since that thread sends message 12 through it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Codes 6 (failed), 7 (already bought), 8 (success) and 9 (not started) come from
				// OrderExamProduct; code 12 comes from GetServerTime.
				switch (msg.what) {
					case 9:
						//限时抢购未开始
						ToastUtil.showMessage(getString(R.string.str_lingbuy_not_start));
						break;
					case 6:
						MyToast.makeText(LingBuy_ExamProActivity.this,
								"抢购失败！", 3000)
								.show();
						break;

					case 7:
						MyToast.makeText(LingBuy_ExamProActivity.this,
								"您已抢购过该商品！", 3000)
								.show();
						break;

					case 8:
						MyToast.makeText(LingBuy_ExamProActivity.this,
								"抢购成功！", 3000)
								.show();
						break;

					case 12:
						SimpleDateFormat sdf2 = new SimpleDateFormat(
								"yyyy/MM/dd HH:mm:ss");

						try {
							curDate = sdf2.parse(servertime);
							begin_date = sdf2.parse(qiangStatTime);

							// Uses a strict before, so a start time equal to the server time still
							// counts as not started.
							if (begin_date.before(curDate)){

								right_away.setText("立刻抢");
								RelativeLayout_daojishi.setVisibility(View.GONE);


							}else {
								right_away.setText("未开始");
								RelativeLayout_daojishi.setVisibility(View.VISIBLE);
							}
						} catch (ParseException e) {
							e.printStackTrace();
							// On a parse failure the countdown is never started and the labels
							// keep their layout defaults.
							break;
						}

						// Computed even when the start has already passed. The value is then zero
						// or negative, so the first tick finds betweenTime <= 0, cancels the timer
						// and keeps "立刻抢".
						betweenTime = begin_date.getTime() -  curDate.getTime();
						startTimer();
						break;
				}

			}
		};
		//获取服务器时间
		GetServerTime();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stops any running countdown first, so only one task is scheduled when it restarts. Right
		// after onCreate, begin_date is still null and nothing else happens.
		stopTimer();
		if (begin_date != null)

			if (begin_date.before(curDate)){

				right_away.setText("立刻抢");
				RelativeLayout_daojishi.setVisibility(View.GONE);

			}else {
				startTimer();
				right_away.setText("未开始");
				RelativeLayout_daojishi.setVisibility(View.VISIBLE);
			}
	}

	/**
	 * 监听
	 */
	private void initListener() {
		preview.setOnClickListener(this);
		immediately.setOnClickListener(this);
		unwant.setOnClickListener(this);
		layout.setOnClickListener(this);
	}


	private void initView() {
		textView = (TextView) findViewById(R.id.exam_msg_discount_before);
		// OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags. This is the same view
		// as exam_msg_discount_before, so the market price is shown struck through.
		textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		preview = (LinearLayout) findViewById(R.id.exam_msg_preview);
		immediately = (LinearLayout) findViewById(R.id.exam_msg_immediately);
		unwant = (LinearLayout) findViewById(R.id.exam_msg_unwant);
		layout = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);

		exam_msg_textView = (TextView) findViewById(R.id.exam_msg_textView);
		exam_msg_textView1 = (TextView) findViewById(R.id.exam_msg_textView1);
		exam_msg_textView2 = (TextView) findViewById(R.id.exam_msg_textView2);
		exam_msg_textView3 = (TextView) findViewById(R.id.exam_msg_textView3);
		exam_msg_coin = (ImageView) findViewById(R.id.exam_msg_coin);
		exam_msg_discount_after = (TextView) findViewById(R.id.exam_msg_discount_after);
		exam_msg_discount_before = (TextView) findViewById(R.id.exam_msg_discount_before);

		right_away = (TextView) findViewById(R.id.right_away);
		RelativeLayout_daojishi=(RelativeLayout) findViewById(R.id.RelativeLayout_daojishi);
		txt_daojishi=(TextView) findViewById(R.id.txt_daojishi);

	}

	private void initNotification() {

		// FLAG_TRANSLUCENT_STATUS exists only from API 19, matching the @TargetApi(19) on
		// setTranslucentStatus.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.title);//通知栏所需颜色
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent-status bit and leaves the other window flags
			// unchanged.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {


		// 创建,获得一个SharedPreferences
		spUser = getSharedPreferences("SXW", Activity.MODE_PRIVATE);
		// 判断是否登录
		isLogin = spUser.getBoolean("isLogin", false);
		// 已登录时读取用户ID
		if (isLogin) {
			// Login state is read again on every click, so a login made in another screen takes
			// effect here.
			spUID = spUser.getString("UID", "0");
		}

		switch (v.getId()){
			//返回界面
			case R.id.shishi_exam_msg_back:
				finish();
				break;
			//立即购买
			case R.id.exam_msg_immediately:
				// A user who is not logged in is sent to the login screen, and this screen is
				// closed.
				if (!isLogin) {
					finish();
					Intent intent = new Intent(this, sxw_loginActivity.class);
					startActivity(intent);
					return;
				}

				if(!buystate.equals("0")){
					MyToast.makeText(LingBuy_ExamProActivity.this,
							"本期您已使用过1次抢购啦，欢迎下期再来限时抢哦~", 6000)
							.show();
				}else{
					OrderExamProduct();
				}
				break;
			//暂不需要
			case R.id.exam_msg_unwant:
				finish();
				break;
			//预览
			case R.id.exam_msg_preview:

				// Forwards the same product fields it received; viewNumber keeps its initial 0
				// because nothing assigns it.
				Intent intent_pre = new Intent(this, ss_paper_answer_previewActivity.class);
				intent_pre.putExtra("examId", examId);
				intent_pre.putExtra("examTitle", examTitle);
				intent_pre.putExtra("examPrice", price);
				intent_pre.putExtra("examMarketPrice", examMarketPrice);
				intent_pre.putExtra("examScore", examScore);
				intent_pre.putExtra("examQuesNumber", examQuesNumber);
				intent_pre.putExtra("examTimeLong", examTimeLong);
				intent_pre.putExtra("viewNumber", viewNumber);
				intent_pre.putExtra("examType", examType);
				intent_pre.putExtra("examDate", examDate);
				intent_pre.putExtra("haveOrder", haveOrder);
				intent_pre.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_pre);
				break;
		}
	}

	/**
	 * The confirm button opens ServiceCentre_newActivity with showBuyCoin "y" and closes this
	 * screen; the cancel button only dismisses the dialog.
	 */
	private void dialog(String msg) {
		new CustomDialog.Builder(this).setMessage(
				msg).setPositiveButton(
				"确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {


						dialog.dismiss();
						Intent intent = new Intent(LingBuy_ExamProActivity.this, ServiceCentre_newActivity.class);
						intent.putExtra("showBuyCoin", "y");
						startActivity(intent);
						finish();

					}
				}).setNegativeButton(
				"取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {

						dialog.dismiss();

					}
				}).create()
				.show();
	}


	/**
	 * 用户下单
	 */
	public void OrderExamProduct() {

		// 创建,获得一个SharedPreferences
		spUser = getSharedPreferences("SXW", Activity.MODE_PRIVATE);
		// 判断是否登录
		isLogin = spUser.getBoolean("isLogin", false);
		// 已登录时读取用户ID
		if (isLogin) {
			spUID = spUser.getString("UID", "0");
		}

		// onClick only calls this after a login check, so uid normally carries the stored UID
		// rather than "0".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "LingYuanUserBuy"));
		params.add(new BasicNameValuePair("proid", proid));
		params.add(new BasicNameValuePair("uid", spUID));
		params.add(new BasicNameValuePair("activityId", activityId));
		// Runs the request off the UI thread, and all toast feedback goes through the handler. On
		// success, the NewExamActivity launch and finish() are called directly from this worker
		// thread.
		new Thread() {
			@Override
			public void run() {
				try {
					// Starts at -1, so a reply without a "result" key is reported as failure
					// (message 6).
					int result=-1;
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(
									ConstUtil.URL_sxw, params);
					System.out.println("retResult2-----" + retResult2);
					if(retResult2.has("result"))
						result = Integer.parseInt(retResult2.getString("result"));
					System.out.println("result-----" + result);
					// Exam values are passed to NewExamActivity as strings. Result codes other
					// than 1, -1, -2 and -3 send no message.
					if (result == 1) {
						haveOrder = 1;

						handler.sendEmptyMessage(8);

						startActivity(new Intent(LingBuy_ExamProActivity.this, NewExamActivity.class)
								.putExtra("exam_id", examId)
								.putExtra("exam_time",examTimeLong+"")
								.putExtra("exam_count",examScore+"")
								.putExtra("exam_num",examQuesNumber+"")
								.putExtra("exam_title",examTitle)
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						finish();
					} else if (result == -1) {
						handler.sendEmptyMessage(6);
					} else if (result == -2) {
						handler.sendEmptyMessage(7);
					} else if (result == -3) {
						//限时抢购未开始
						handler.sendEmptyMessage(9);
					}
				} catch (Exception e) {
					Log.e("", e.toString());
					// Any exception, including a null reply or a non-numeric result, is reported
					// as failure.
					handler.sendEmptyMessage(6);
				}
			}
		}.start();


	}


	@Override
	protected void onPause() {
		// Sets a fade animation for the transition as this screen leaves.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its task cannot update views after the activity is destroyed.
		stopTimer();
		super.onDestroy();
	}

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

	private void startTimer() {


		// Reuses an existing timer or task and creates only the missing one.
		if (timer_daojishi == null)
			timer_daojishi = new Timer();
		if (task_daojishi == null) {
			task_daojishi = new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the timer's own thread, so betweenTime and the views are
					// updated inside runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.v("xd",betweenTime+"betweenTime");
							betweenTime -= 1000;
							// Splits the remaining milliseconds into days, hours, minutes and
							// seconds. For example, 90,062,000 before the subtraction becomes
							// 90,061,000, which gives 1 day, 1 hour, 1 minute and 1 second,
							// displayed as "1天1时1分1秒".
							long days = betweenTime / (60 * 60 * 24 * 1000);
							long hours = (betweenTime - days * 60 * 60 * 24 * 1000)
									/ (60 * 60 * 1000);
							long minutes = (betweenTime
									- days * (60 * 60 * 24 * 1000) - hours
									* (60 * 60 * 1000))
									/ (60 * 1000);
							long second = (betweenTime
									- days * (60 * 60 * 24 * 1000) - hours
									* (60 * 60 * 1000) - minutes * (60 * 1000))
									/ 1000;

							// When no full day is left, the day part is dropped from the text.
							if(days==0)
							{
								txt_daojishi.setText(hours + "时" + minutes + "分"
										+ second + "秒");
							}
							else
							{
								txt_daojishi.setText(days + "天" + hours + "时" + minutes + "分"
												+ second + "秒");
							}

							// When the countdown reaches zero, the timer is cancelled, the
							// countdown area is hidden and the button reads "立刻抢".
							if (betweenTime <= 0) {
								if (timer_daojishi != null) timer_daojishi.cancel();
								RelativeLayout_daojishi.setVisibility(View.GONE);
								right_away.setText("立刻抢");
							}

						}
					});

				}
			};
		}
		// The first tick fires after one second and then repeats every second.
		if ((timer_daojishi != null) && (task_daojishi != null))
			timer_daojishi.schedule(task_daojishi, 1000, 1000);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// HOME is consumed by moving the task to the background; every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			this.moveTaskToBack(true);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	/**
	 * 获取服务器时间
	 */
	public void GetServerTime() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetServerTime"));

		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(
									ConstUtil.URL_sxw, params);
					// Message 12 is sent only when the reply contains "servertime". Otherwise the
					// countdown never starts, and any errors are only logged.
					if(retResult2.has("servertime"))
					{
						servertime = retResult2.getString("servertime");
						handler.sendEmptyMessage(12);

					}
				} catch (Exception e) {
					Log.e("", e.toString());
				}

			}
		}.start();


	}
}
