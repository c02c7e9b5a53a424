/*
 * Shows one exam's details, taken from the launching Intent, and lets the user register for it or
 * buy it, then counts down to its start. onCreate reads the extras and fills the views, then calls
 * GetServerTime. That call fetches the server clock on a background thread and posts message 12,
 * on which the handler works out the remaining milliseconds and schedules the one-second
 * TimerTask. The main button re-reads login state from the "SXW" preferences and then either calls
 * OrderExamProduct or opens NewExamActivity; OrderExamProduct registers on a worker thread and
 * reports back through handler messages 6 to 11. servertime and notify are written from worker
 * threads and read on the UI thread.
 */
package com.telmevio.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.CustomDialog;

import java.text.DecimalFormat;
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
 * Implements OnClickListener so that the back, register and decline layouts all reach onClick,
 * which dispatches on the view id.
 */
public class ShiShi_FreeExamMsg_Activity extends Activity implements android.view.View.OnClickListener{
	/**
	 * TextView_daojishi shows the countdown, and its final text "考试时间到" is also read by onClick as
	 * a sign that the exam may start.
	 */
	TextView TextView_baoming,exam_msg_textView,exam_msg_textView1, exam_msg_textView2, exam_msg_textView3, exam_free_person, TextView_daojishi;
	private LinearLayout immediately,unwant,layout;
	/**
	 * Shared by the registration thread and the server-time thread.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private TextView textView;
	private String jobid;
	private Handler handler;
	private int coinAfter = 0;
	private int coinBefore;
	private String examId = "1145";//考试id
	private String examTitle = "";//考试标题
	/**
	 * A price of 0 marks the exam as free: the price views are hidden and registration skips the
	 * confirm dialog.
	 */
	private int price = 0;//现在的价格
	/**
	 * Divisor of the discount ratio shown in onCreate.
	 */
	private int examMarketPrice = 1;//原来的价格
	private int examScore = 0;//得分数
	private int examQuesNumber = 0;//考试的题目数量
	private int examTimeLong = 0;//考试时间
	private int viewNumber = 0;
	private int examType = 1;
	/**
	 * Must match "yyyy/MM/dd HH:mm:ss"; it is parsed against servertime in the handler, onClick
	 * and OrderExamProduct.
	 */
	private String examDate = "";
	/**
	 * 1 lets a registered user enter a paid exam; 2 forces the "expired, buy again" prompt even
	 * when already registered.
	 */
	private int haveOrder = 0;//是否已经购买此考试
	/**
	 * 0 means not registered and 1 means registered; the registration thread sets it to 1 on
	 * success.
	 */
	private int notify = 0;//是否已经报名--
	private int discount;//折扣
	private ImageView exam_msg_coin;
	TextView exam_msg_discount_after, exam_msg_free, exam_msg_discount_before, exam_msg_discount;
	Date curDate;
	Date daojishi_date;
	private Date deadDate;
	private boolean hasMeasured;
	private boolean isMoney;
	SharedPreferences spUser;
	/**
	 * Set in onClick before any registration starts, and later used by the confirm button of
	 * dialog().
	 */
	private SharedPreferences.Editor editor;
	private String from_vid;
	/**
	 * Sent as the product id when registering, and saved to preferences when the user goes to buy
	 * coins.
	 */
	String proid="0";
	/**
	 * Cancelled when the countdown reaches zero and in onDestroy.
	 */
	Timer timer_daojishi = new Timer(); 
	/**
	 * Starts as the Intent extra, then is replaced by whatever the server returns in GetServerTime
	 * or OrderExamProduct.
	 */
	String servertime;
	/**
	 * Stays "0" unless a logged-in UID has been read.
	 */
	String spUID="0";
	Boolean isLogin=false;
	/**
	 * Milliseconds left until examDate, reduced by 1000 on each tick.
	 */
	long betweenTime = 0;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shi_shi__free_exam_msg);
		
		ImageView ivAdam=(ImageView)findViewById(R.id.ivAdam);
		AnimationDrawable anim=(AnimationDrawable)ivAdam.getBackground();
		// false makes the frame animation loop instead of stopping after one pass.
		anim.setOneShot( false );// 设置是否只动画一次
		anim.start();
		
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Codes: 6 registration failed, 7 not enough coins, 8 and 9 registration
				// succeeded, 11 already registered, 12 server time received.
				switch (msg.what) {
				case 6:
					MyToast.makeText(ShiShi_FreeExamMsg_Activity.this, "报名失败！", 3000).show();
					break;
				case 7:
					// Confirming this dialog leads to the coin purchase screen.
					dialog("学习币余额不足，是否立即购买");
					break;
				case 8:
					TextView_baoming.setText("马上考试");
					MyToast.makeText(ShiShi_FreeExamMsg_Activity.this, "报名成功！", 3000).show();
					break;
				case 9:
					TextView_baoming.setText("马上考试");
					// Code 9 means registered but the exam has not started yet, so this toast
					// stays up longer.
					MyToast.makeText(ShiShi_FreeExamMsg_Activity.this, "报名成功！" + "考试即将开始，请等待！", 10000).show();
					break;
				case 11:
					MyToast.makeText(ShiShi_FreeExamMsg_Activity.this, "您已报名！", 3000).show();
					break;
				case 12:
					//获取服务器当前时间
					SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");	 
					try {
						// On a ParseException curDate keeps its previous value.
						curDate = sdf2.parse(servertime);
					} catch (ParseException e) {
						e.printStackTrace();
					}   
					
					//获取考试时间
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");	 
					
					try {
						daojishi_date = sdf.parse(examDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}   
					
					//剩余时间的倒计时
				        betweenTime = daojishi_date.getTime() - curDate.getTime();  

					    
					    System.out.println("betweenTime" + betweenTime);
					    
						// First tick after one second, then one per second, each subtracting 1000
						// ms. A TimerTask can be scheduled only once, and not on the timer that
						// onDestroy cancelled; a message 12 in either case is ignored.
						try {
							timer_daojishi.schedule(task, 1000, 1000);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					
					break;

				default:
					break;
				}

			}
		};
		initView();		
		initListener();
		if(getIntent()!=null){
			Intent intent=getIntent();	
			try {				
				// All extras are read inside one try; if getExtras() returns null the call throws,
				// the catch swallows it, and the rest is skipped, including GetServerTime, so no
				// countdown ever starts.
				proid=intent.getExtras().getString("proid");	
				examId = intent.getExtras().getString("examId");
				examTitle = intent.getExtras().getString("examTitle");
				// A missing int extra reads as 0, so a missing price is treated as a free exam.
				price = intent.getExtras().getInt("examPrice");
				examMarketPrice = intent.getExtras().getInt("examMarketPrice");
				examScore = intent.getExtras().getInt("examScore");
				examQuesNumber = intent.getExtras().getInt("examQuesNumber");
				examTimeLong = intent.getExtras().getInt("examTimeLong");
				viewNumber = intent.getExtras().getInt("viewNumber");
				examType = intent.getExtras().getInt("examType");
				examDate = intent.getExtras().getString("examDate");
				haveOrder = intent.getExtras().getInt("haveOrder");
				notify = intent.getExtras().getInt("notify");
				from_vid=intent.getStringExtra("fromvid");
				jobid=intent.getStringExtra("jobid");
				servertime=intent.getStringExtra("servertime");
				exam_msg_textView.setText(examTitle);
				exam_msg_textView1.setText(examScore+"分");
				exam_msg_textView2.setText(examQuesNumber+"道");
				exam_msg_textView3.setText(examTimeLong+"分钟");
				exam_free_person.setText(viewNumber+"");
			
				// For a free exam the coin, price and discount views are hidden and exam_msg_free
				// stays visible; for a paid one it is the other way round.
				if(price==0){
					exam_msg_coin.setVisibility(View.GONE);
					exam_msg_discount_after.setVisibility(View.GONE);
					exam_msg_discount_before.setVisibility(View.GONE);
					exam_msg_discount.setVisibility(View.GONE);
				}else{
					exam_msg_discount_after.setText(price+"");
					exam_msg_discount_before.setText(examMarketPrice+"");
					// When the original price is 0 the ratio is skipped and the discount view
					// keeps its layout text.
					if (examMarketPrice != 0){
						double d_price = (double)price;
						double d_price_old = (double)examMarketPrice;
						// Example: price 8 with original price 10 gives 0.8, and 0.8 × 10 is shown
						// as "8.0折".
						double d_zhekou = d_price / d_price_old;
						DecimalFormat df = new DecimalFormat("##0.0");
						exam_msg_discount.setText(df.format(d_zhekou * 10) + "折");
					}
					exam_msg_free.setVisibility(View.GONE);
				}
				// Any notify value other than 0 or 1 leaves the button's layout text in place.
				if(notify==1){
					TextView_baoming.setText("马上考试");
				}else if(notify==0){
					TextView_baoming.setText("我要报名");
				}
				// Called last so that examDate is already loaded when message 12 computes the
				// countdown.
				GetServerTime();
			} catch (Exception e) {
			}
			
		}

		
		
	}
	/**
	 * Runs on the Timer's thread but hands each tick to the UI thread, so betweenTime and the
	 * views only change there.
	 */
	TimerTask task = new TimerTask() {  
        public void run() {  
           
            runOnUiThread(new Runnable() {      // UI thread  
                @Override  
                public void run() {  
                    betweenTime -= 1000;  
                    
                    // Example: 90,061,000 ms is 1 day (86,400,000) with 3,661,000 left over, which
                    // gives 1 hour, 1 minute and 1 second.
                    long day = (long) (betweenTime / (24 * 60 * 60 * 1000));  
                    long hour = (long) ((betweenTime - (24 * 60 * 60 * 1000 * day)) / (60 * 60 * 1000));  
                    long min = (long) ((betweenTime - (24 * 60 * 60 * 1000 * day) - (60 * 60 * 1000 * hour)) / 60 / 1000);  
                    long second = (long) ((betweenTime - (24 * 60 * 60 * 1000 * day) - (60 * 60 * 1000 * hour) - 60 * 1000 * min) / 1000);
                    
                    TextView_daojishi.setText("还剩" + day+"天  "+hour+ "时" + min + "分" + second  + "秒" );  
                    
                    // A negative starting value, meaning the exam is already past, ends the
                    // countdown on its first tick; the text set here is what onClick checks.
                    if(betweenTime <= 0) {
                		timer_daojishi.cancel();
                		TextView_daojishi.setText("考试时间到");
                	}
                }  
            });  
      
        }  
	}; 



	private void initListener() {
		immediately.setOnClickListener(this);
		unwant.setOnClickListener(this);
		layout.setOnClickListener(this);
	}
	private void initView() {
		textView = (TextView) findViewById(R.id.exam_msg_discount_before);
		// Strikes through the original price.
		textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		immediately = (LinearLayout) findViewById(R.id.exam_msg_immediately);
		unwant = (LinearLayout) findViewById(R.id.exam_msg_unwant);
		layout = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
		TextView_baoming = (TextView) findViewById(R.id.TextView_baoming);
		
		exam_msg_textView = (TextView) findViewById(R.id.exam_msg_textView);
		exam_msg_textView1 = (TextView) findViewById(R.id.exam_msg_textView1);
		exam_msg_textView2 = (TextView) findViewById(R.id.exam_msg_textView2);
		exam_msg_textView3 = (TextView) findViewById(R.id.exam_msg_textView3);
		
		exam_free_person = (TextView) findViewById(R.id.exam_free_person);
		exam_msg_free = (TextView) findViewById(R.id.exam_msg_free);
		
		exam_msg_coin = (ImageView) findViewById(R.id.exam_msg_coin);
		exam_msg_discount_after = (TextView) findViewById(R.id.exam_msg_discount_after);
		exam_msg_discount_before = (TextView) findViewById(R.id.exam_msg_discount_before);
		exam_msg_discount = (TextView) findViewById(R.id.exam_msg_discount);
		TextView_daojishi = (TextView) findViewById(R.id.TextView_daojishi);
	}
	/**
	 * On KitKat and later it makes the status bar translucent, then tints it with R.color.title.
	 */
	private void initNotification() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.title);
	}
	/**
	 * Sets or clears only the translucent-status bit and leaves the other window flags alone.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	@Override
	public void onClick(View v) {
		// Login state is read again on every click, so a login done on another screen takes effect
		// here.
		spUser = getSharedPreferences("SXW", MODE_PRIVATE);//此处指定要访问的文件名字，权限私有
		isLogin=spUser.getBoolean("isLogin", false);
		editor = spUser.edit();//获取编辑器
		if(isLogin){
		spUID=spUser.getString("UID", "0");
		}
		switch (v.getId()) {
			case R.id.shishi_exam_msg_back:
				finish();
				break;
			case R.id.exam_msg_immediately:
				//唯一判断能否考试的方法：考试时间到了就可以进行考试了
				//比较当前时间是否在考试时间之前就可以考试了
				if(!isLogin){
					// This screen is finished before the login screen opens, so the user has to
					// reopen it after logging in.
					finish();
					Intent intent = new Intent(ShiShi_FreeExamMsg_Activity.this, sxw_loginActivity.class);
					startActivity(intent);
					return;
				}
				
				//比较两个时间的大小
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");	 
				int timeCanExam = 0;//1:时间到  0:时间未到
				try {
					curDate = sdf2.parse(servertime);//获取当前时间
					Date examTime_date = sdf2.parse(examDate);//获取考试时间做比较
					// before() is strict, so an exam time equal to the server time does not count
					// as started here.
					if(examTime_date.before(curDate)){//当前时间在考试时间到达时间的前一位就不能考试
						timeCanExam = 1;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}   
			
				//当剩余时间为00:00时间到了就可以进行考试了
				if(TextView_daojishi.getText().equals("考试时间到")){
					timeCanExam = 1;
				}
				
				// A free exam the user has not registered for is registered for at once, with no
				// confirmation.
				if(price==0&&notify==0){//考试免费并且没有报名
					OrderExamProduct();
					return;
				}
				
				// An expired order (haveOrder 2) leads to the purchase prompt even when notify is
				// 1.
				if(notify==0||haveOrder==2){//没有报名或者考试过期了需要购买考试
					String message = "";
					if(haveOrder==2){
						message = "您购买的商品已过期，您需要花掉" + price + "学习币参加考试吗？" ;
					}else{
						message = "你确定要花掉" + price + "学习币参加考试吗？" ;
					}
					
					new CustomDialog.Builder(this)
					.setMessage(message)
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							OrderExamProduct();
							dialog.dismiss();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					})
					.create().show();
					return;
				}else if(notify==1){//已经报名
					// When the user is registered and the time is up, but the exam is paid and
					// haveOrder is not 1, neither branch runs and the click does nothing.
					if(timeCanExam==0) {
						MyToast.makeText(ShiShi_FreeExamMsg_Activity.this, "考试时间还没到，请稍后再来", 3000).show();	
						return;
					}else if(timeCanExam==1){//考试时间到了才可以进入考试
						//进入答题详情界面
						if(price==0 || haveOrder==1){
							// Opens the exam with its id, duration, score, question count and
							// source ids passed as strings, then closes this screen.
							startActivity(new Intent(
									ShiShi_FreeExamMsg_Activity.this,
									NewExamActivity.class).putExtra("exam_id",
											examId).putExtra("exam_time", examTimeLong+"")
											.putExtra("exam_count", examScore+"").putExtra("exam_num", examQuesNumber+"")
												.putExtra("fromvid", from_vid)
												.putExtra("jobid", jobid)
												.putExtra("exam_title", examTitle)	
												.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
							finish();	
							return;
						}
					}
				}
				
				break;
			// Declining just closes the screen.
			case R.id.exam_msg_unwant:
				finish();
				break;
		}
	}
	
	/*
	 * 弹出dialog
	 */
	private void dialog(String message) {

		// Confirm saves proid and the page marker "ss" under userOrderProId and userOrderProPage,
		// then opens the service centre with showBuyCoin "y" and finishes; cancel only closes the
		// dialog.
		new CustomDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				dialog.dismiss();
				editor.putString("userOrderProId", proid);//商品的id
				editor.putString("userOrderProPage", "ss");
				editor.commit();//提交修改
				Intent intent=new Intent(ShiShi_FreeExamMsg_Activity.this, ServiceCentre_newActivity.class);
				intent.putExtra("showBuyCoin", "y");
				startActivity(intent);	
				finish();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		})
		.create().show();
		
	}
	
	/**
	 * Posts method UserExamNotify with proid and the stored uid. The server's result code decides
	 * the handler message, and success either enters the exam or reports that it has not started.
	 */
	public void OrderExamProduct()
	{
		
		spUser = getSharedPreferences("SXW", MODE_PRIVATE);//此处指定要访问的文件名字，权限私有
		
		isLogin=spUser.getBoolean("isLogin", false);
		
		if(isLogin){
			spUID=spUser.getString("UID", "0");
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "UserExamNotify"));
		params.add(new BasicNameValuePair("proid", proid));
		params.add(new BasicNameValuePair("uid", spUID));
		// The network call runs on a new thread, so every view change goes through the handler.
		new Thread() {
			public void run() {
				try {
					int result = -1;
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
					
					// With no "result" key the value stays -1 and is reported as message 6.
					if (retResult.has("result"))
						result = Integer.parseInt(retResult.getString("result"));
					// Takes the server's clock from the response, so the start check below uses
					// the server time, not the device time.
					if (retResult.has("servertime"))
						servertime = retResult.getString("servertime");
					if (result == 1) {
						notify = 1;
						
						//比较两个时间的大小
						Date cur = new Date(System.currentTimeMillis() );
						SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");	 
						Date curDate = null,examTime_date = null;   
						int timeCanExam = 0;//1:时间到  0:时间未到
						try {
							curDate = sdf2.parse(servertime);
							examTime_date = sdf2.parse(examDate);
							// Same strict before() rule as in onClick.
							if(examTime_date.before(curDate)){//当前时间在考试时间到达时间的前某一位就不能考试
								timeCanExam = 1;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}   
						
						
						if(timeCanExam == 1){
							// Message 8 updates the button on the UI thread before the exam opens.
							handler.sendEmptyMessage(8);
										Intent intent = new Intent(ShiShi_FreeExamMsg_Activity.this, ss_paper_answerActivity.class);
										intent.putExtra("examId", examId);
										intent.putExtra("examTitle", examTitle);
										intent.putExtra("examPrice", price);
										intent.putExtra("examMarketPrice", examMarketPrice);
										intent.putExtra("examScore", examScore);
										intent.putExtra("examQuesNumber", examQuesNumber);
										intent.putExtra("examTimeLong", examTimeLong);
										intent.putExtra("viewNumber", viewNumber);
										intent.putExtra("examType", examType);
										intent.putExtra("examDate", examDate);
										intent.putExtra("haveOrder", haveOrder);
										intent.putExtra("fromvid", from_vid);
										intent.putExtra("jobid", jobid);

										// Starts NewExamActivity directly from the worker thread,
										// with the same extras as the onClick path.
										startActivity(new Intent(
												ShiShi_FreeExamMsg_Activity.this,
												NewExamActivity.class).putExtra("exam_id",
														examId).putExtra("exam_time", examTimeLong+"")
														.putExtra("exam_count", examScore+"").putExtra("exam_num", examQuesNumber+"")
															.putExtra("fromvid", from_vid)
															.putExtra("jobid", jobid)
															.putExtra("exam_title", examTitle)	
															.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
										finish();	
										
										return;
						}else{//考试还没开始
						handler.sendEmptyMessage(9);
						}	

					}else if(result == -1){//报名失败
						// -1 failure, -2 insufficient balance, -3 already registered; any other
						// code sends no message.
						handler.sendEmptyMessage(6);
					}else if(result == -2){//余额不足
						handler.sendEmptyMessage(7);
					}else if(result == -3){//已报名
						handler.sendEmptyMessage(11);
					}
				} catch (Exception e) {
					Log.e("", e.toString());
					handler.sendEmptyMessage(6);
				}
			}
		}.start();
		}

	
	@Override
	protected void onPause() {
		// Sets a fade transition for the screen that is leaving.
		super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending messages and stops the countdown, so a late message 12 or a timer tick
		// cannot update this screen after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		timer_daojishi.cancel();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// HOME sends the task to the background and consumes the key; every other key keeps its
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME)
			moveTaskToBack(true);
		else
			return super.onKeyDown(keyCode, event);
		return true;
	}
	/**
	 * Unlike registration, this calls ConstUtil.URL_sxw. Message 12 is sent only when the response
	 * has "servertime"; a failure is only logged, and no countdown starts.
	 */
	public void GetServerTime()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetServerTime"));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
					
					if (retResult.has("servertime")){
						servertime = retResult.getString("servertime");
						
						handler.sendEmptyMessage(12);
						}
					
				} catch (Exception e) {
					Log.e("", e.toString());
				}
			}
		}.start();
	}

}
