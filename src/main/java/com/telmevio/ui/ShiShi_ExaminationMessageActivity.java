/*
 * Shows one exam's details (title, score, question count, time limit, taker count, price and
 * discount) from Intent extras, then lets the user preview the paper, leave, or start the exam. A
 * paid exam that has not been ordered is first confirmed in a dialog; OrderExamProduct then places
 * the order on a background thread. Its result code is posted to a main-thread Handler, which
 * shows a toast or a top-up prompt. The login flag and UID are re-read from the "SXW" preferences
 * on each click and before each order.
 */
package com.telmevio.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.utils.ToastUtils;
import com.telmevio.widgets.CustomDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ShiShi_ExaminationMessageActivity extends Activity implements OnClickListener {

	private TextView textView;
	private LinearLayout preview;
	private LinearLayout immediately;
	private LinearLayout unwant;
	private LinearLayout layout;
	TextView exam_msg_textView,exam_msg_textView1,exam_msg_textView2,exam_msg_textView3,exam_msg_textView4,exam_msg_free,
	exam_msg_discount,exam_msg_discount_before,exam_msg_discount_after;
	ImageView exam_msg_coin;
	
	protected HttpDataNet netHttpDataNet  = new HttpDataNet();
	private Context mContext = null;
	// 传递过来的考试id
	private String examId = "1145";
	// 传递过来的考试标题
	private String examTitle = "";
	// 传递过来的考试的价格
	private int price = 0;// 0表示免费
	/**
	 * Both prices come from extras; the discount label is price divided by this value, so a value
	 * of 0 leaves the label unset.
	 */
	private int examMarketPrice = 1;// 用来算折扣的数值
	private int examScore = 0;
	private int examQuesNumber = 0;
	private int examTimeLong = 0;
	private int viewNumber = 0;
	private int examType = 1;
	private String examDate = "";
	/**
	 * Value 1 means the exam is already ordered, so it can start without payment; 2 shows an
	 * expiry toast on open. It is set to 1 after a successful order.
	 */
	private int haveOrder = 1;
	private String servertime = "";
	private int coinBefore,coinAfter;
	
	/**
	 * Holds -1 when the extra is absent; nothing else in this class reads it.
	 */
	private int isDead;

	private Date serverDate;
	private String from_vid;
	private String jobid;
	private int discount;
	Handler handler;
	String proid = "0";
	String spUID = "0";
	Boolean isLogin = false;
	SharedPreferences spUser;
	/**
	 * Set in onClick, so it already exists when dialog() runs, since that path only starts from a
	 * click.
	 */
	private Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_activity_examination_message);
		mContext = this;
		this.initView();
		this.initListener();

		// Any exception inside this block, such as null extras or a bad servertime, is printed and
		// skipped. Fields assigned before it keep their new values; the rest keep their defaults.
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
				viewNumber = intenet.getExtras().getInt("viewNumber");
				examType = intenet.getExtras().getInt("examType");
				examDate = intenet.getExtras().getString("examDate");
				haveOrder = intenet.getExtras().getInt("haveOrder");
				servertime = intenet.getExtras().getString("servertime");
				isDead = intenet.getIntExtra("isDead", -1);
				if(haveOrder == 2){//等于2时(已过期)
					ToastUtils.showToast(this, "商品已过期，请您重新购买");
				}
				from_vid= intenet.getStringExtra("fromvid");
				jobid= intenet.getStringExtra("jobid");
				
				exam_msg_textView.setText(examTitle);
				exam_msg_textView1.setText(examScore+"分");
				exam_msg_textView2.setText(examQuesNumber+"道");
				exam_msg_textView3.setText(examTimeLong+"分钟");
				exam_msg_textView4.setText(viewNumber+"人已考试");
				
				if(price == 0){
					exam_msg_coin.setVisibility(View.GONE);
					exam_msg_discount_after.setVisibility(View.GONE);
					exam_msg_discount_before.setVisibility(View.GONE);
					exam_msg_discount.setVisibility(View.GONE);
				}else{
						exam_msg_discount_after.setText(String.valueOf(price));
						exam_msg_discount_before.setText(String.valueOf(examMarketPrice));
						if(examMarketPrice != 0){
							double shop_price =price;
							double market_price =examMarketPrice;
							double d_zhekou = shop_price/market_price;
							DecimalFormat df = new DecimalFormat("##0.0");
							exam_msg_discount.setText(df.format(d_zhekou*10)+"折");
								
						}
					exam_msg_free.setVisibility(View.GONE);
				}

				// The text must match this pattern exactly; otherwise parse throws, is caught
				// below, and serverDate stays null. It runs last, so every display field is
				// already set.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				if (servertime != null) {
					serverDate = dateFormat.parse(servertime);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		// Created after the extras are read; it runs on the main thread, so the order thread sends
		// only result codes here.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 6:
					MyToast.makeText(ShiShi_ExaminationMessageActivity.this, "购买失败！", 3000).show();
					break;
				case 7:
					// Code 7, for too few coins, opens a dialog offering to buy coins rather than
					// showing a toast.
					dialog("学习币余额不足，是否立即购买");
					break;
				case 8:
					MyToast.makeText(ShiShi_ExaminationMessageActivity.this, "购买成功！", 3000).show();
					break;
				case 10:
					MyToast.makeText(ShiShi_ExaminationMessageActivity.this, "您已购买！无需扣费！",3000).show();			
					break;

				default:
					break;
				}
			};
		};
	}

	private void initListener() {
		preview.setOnClickListener(this);
		immediately.setOnClickListener(this);
		unwant.setOnClickListener(this);
		layout.setOnClickListener(this);
	}

	private void initView() {
		// 设置中划线
		textView = (TextView) this.findViewById(R.id.exam_msg_discount_before);
		// Adds the strike-through bit to the paint's existing flags, keeping the others, so the
		// market price shows crossed out.
		textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		preview = (LinearLayout) this.findViewById(R.id.exam_msg_preview);
		immediately = (LinearLayout) this.findViewById(R.id.exam_msg_immediately);
		unwant = (LinearLayout) this.findViewById(R.id.exam_msg_unwant);
		layout = (LinearLayout) this.findViewById(R.id.shishi_exam_msg_back);

		exam_msg_textView = (TextView) this.findViewById(R.id.exam_msg_textView);
		exam_msg_textView1 = (TextView) this.findViewById(R.id.exam_msg_textView1);
		exam_msg_textView2 = (TextView) this.findViewById(R.id.exam_msg_textView2);
		exam_msg_textView3 = (TextView) this.findViewById(R.id.exam_msg_textView3);
		exam_msg_textView4 = (TextView) this.findViewById(R.id.exam_msg_textView4);
		exam_msg_free = (TextView) this.findViewById(R.id.exam_msg_free);
		
		exam_msg_coin = (ImageView) this.findViewById(R.id.exam_msg_coin);
		exam_msg_discount_after = (TextView) this.findViewById(R.id.exam_msg_discount_after);
		exam_msg_discount_before = (TextView) this.findViewById(R.id.exam_msg_discount_before);
		exam_msg_discount= (TextView) this.findViewById(R.id.exam_msg_discount);
	}

	private void initNotification() {
		// The translucent flag is only set on API 19 and up, where it exists; tinting the status
		// bar is set up on every version.
		if (Build.VERSION.SDK_INT >= 19) {
			// 透明状态栏
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 激活状态栏
		tintManager.setStatusBarTintEnabled(true);
		// 设置一个颜色给系统栏
		tintManager.setStatusBarTintResource(R.color.title);
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears just the translucent status bit, leaving the other window flags as they
		// were.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onClick(View v) {
		// Login state is read fresh on every click, so a login done elsewhere applies without
		// recreating the screen.
		spUser = this.getSharedPreferences("SXW", MODE_PRIVATE);
		editor = spUser.edit();
		isLogin = spUser.getBoolean("isLogin", false);
		if (isLogin) {
			spUID = spUser.getString("UID", "0");
		}
		switch (v.getId()) {
		case R.id.shishi_exam_msg_back:
			finish();
			break;
		// 需要购买的情况下没有购买，点击立即开启，这时候弹出对话框询问是否购买
		case R.id.exam_msg_immediately:
			// A user who is not logged in is sent to login, and this screen closes.
			if(!isLogin){
				finish();
				Intent intent = new Intent(this, sxw_loginActivity.class);
				startActivity(intent);
			}else{
				// Payment is only asked for when the exam has a price and haveOrder is not 1. Free
				// or already-ordered exams go straight to the exam screen.
				if (price!= 0 && haveOrder != 1) {
					String message = "你确定要花掉"+price+"学习币参加考试吗？";
					new CustomDialog.Builder(ShiShi_ExaminationMessageActivity.this).setMessage(message).setPositiveButton("确认", 
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									OrderExamProduct();
									dialog.dismiss();
								}
					}).setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int arg1) {
								dialog.dismiss();
							}
					}).create().show();
				} else {
					Intent scanning = new Intent(this,ss_paper_answerActivity.class);
					// Time, score and question count are passed as strings under the exam screen's
					// own keys, not the keys this activity reads.
					startActivity(new Intent(this,NewExamActivity.class).putExtra("exam_id", examId)
							.putExtra("exam_time", String.valueOf(examTimeLong))
							.putExtra("exam_count", String.valueOf(examScore))
							.putExtra("exam_num", String.valueOf(examQuesNumber))
							.putExtra("fromvid", from_vid)
							.putExtra("jobid", jobid)
							.putExtra("exam_title", examTitle)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					finish();
				}
			}
			
			break;

		// 点击暂不参与，关闭当前界面
		case R.id.exam_msg_unwant:
			finish();
			break;
		// 点击相应的考试，跳转到试卷预览。
		case R.id.exam_msg_preview:
			// Passes the same display fields, under the same keys that onCreate reads, so the
			// preview gets the same exam data.
			Intent intent_pre = new Intent(this, ss_paper_answer_previewActivity.class);//试卷预览界面
			intent_pre.putExtra("examId",examId);
			intent_pre.putExtra("examTitle",examTitle);
			intent_pre.putExtra("examPrice", price);
			intent_pre.putExtra("examMarketPrice",examMarketPrice);// 市场价
			intent_pre.putExtra("examScore", examScore);
			intent_pre.putExtra("examQuesNumber", examQuesNumber);
			intent_pre.putExtra("examTimeLong", examTimeLong);
			intent_pre.putExtra("viewNumber",viewNumber);
			intent_pre.putExtra("examType", examType);
			intent_pre.putExtra("examDate", examDate);
			intent_pre.putExtra("haveOrder", haveOrder);
			intent_pre.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent_pre);
			break;
		}
	}

	/**
	 * Shown for result code 7. On confirm it saves the product id and page tag "ss" in preferences
	 * before opening the service centre with its coin-buying option, then closes this screen.
	 */
	private void dialog(String message) {
		new CustomDialog.Builder(ShiShi_ExaminationMessageActivity.this).setMessage(message).setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						editor.putString("userOrderProId", proid);
						editor.putString("userOrderProPage", "ss");
						editor.commit();
						Intent intent = new Intent(ShiShi_ExaminationMessageActivity.this, ServiceCentre_newActivity.class);
						intent.putExtra("showBuyCoin", "y");
						startActivity(intent);
						finish();
					}
				})
				.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * Sends method SetuserOrderinfo with proid and uid. UID falls back to "0" when the user is
	 * logged out. The network call runs off the main thread, and each outcome reaches the UI only
	 * as a Handler message.
	 */
	public void OrderExamProduct() {

		spUser = this.getSharedPreferences("SXW", MODE_PRIVATE);
		isLogin = spUser.getBoolean("isLogin", false);
		if (isLogin) {
			spUID = spUser.getString("UID", "0");
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "SetuserOrderinfo"));
		params.add(new BasicNameValuePair("proid", proid));
		params.add(new BasicNameValuePair("uid", spUID));

		new Thread() {
			public void run() {
				try {
					// Stays -1 when the response has no "result" key, so that case is reported as
					// a failed purchase (message 6).
					int result = -1;
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
					if (retResult2.has("result")) {
						String flag = retResult2.getString("result");
						result = Integer.parseInt(flag);
					}
					// 与web服务器操作返回是否成功
					if (result == 1) {
						// Marks the exam as ordered before leaving, then opens the exam screen
						// with the same extras as the free path in onClick.
						haveOrder = 1;
						handler.sendEmptyMessage(8);
						//成功开启考试后应该到真正的试卷答题界面
						 startActivity(new Intent(
								 ShiShi_ExaminationMessageActivity.this,NewExamActivity.class).putExtra("exam_id", examId)
										.putExtra("exam_time", String.valueOf(examTimeLong))
										.putExtra("exam_count", String.valueOf(examScore))
										.putExtra("exam_num", String.valueOf(examQuesNumber))
										.putExtra("fromvid", from_vid)
										.putExtra("jobid", jobid)
										.putExtra("exam_title", examTitle)
										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						
						finish();
						
					} else if (result == -1) {
						// 购买失败
						handler.sendEmptyMessage(6);
					
				    } else if(result ==  -2){
				    	//余额不足
				    	handler.sendEmptyMessage(7);
				    	} else if (result == -3) {
				    		//订单已完成
				    		handler.sendEmptyMessage(10);
				    	}
				} catch (Exception e) {
					// A network, JSON or number parse failure is also reported as a failed
					// purchase.
					Log.e("", e.toString());
					handler.sendEmptyMessage(6);
				}
			};
		}.start();
	}

	@Override
	protected void onPause() {
		// Sets a fade animation for the transition that happens when this screen is paused.
		super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onPause();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Home key moves the whole task to the background and consumes the event; other keys
		// use the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
