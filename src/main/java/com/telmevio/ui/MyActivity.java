/*
 * Shows either the signed-in user's profile panel or a sign-in/register panel, chosen by the
 * "isLogin" flag in the "SXW" shared preferences. When signed in, LoadingMessage fetches point
 * info on a background thread, stores the raw JSON text in the string field and posts message
 * 0x001. The handler then parses that text on the main thread and fills in the points, coins,
 * avatar and rank badge. onClick routes each registered view to its screen, and most routes send a
 * signed-out user to the login screen instead. initView must run before initListener and before
 * either sign-in branch, because both read the view fields it fills.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevio.JPushMsgListActivity;
import com.telmevio.MyNearPeopleActivity;
import com.telmevio.R;
import com.telmevio.SearchFriendActivity;
import com.telmevio.async.ImageAsync;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyActivity extends Activity implements View.OnClickListener {
	private TextView integral, xuebi, signImage, nearPeople, searchPeople;
	private ImageView portrait1, portrait2, level, sxwmytext4;
	private Button jumpLogin, jumpRegister;
	private LinearLayout linear1, linear2, service, wealth, vouchers,ll_goldvoucher;
	private TextView buyAfter, phone, message, sign, member, starUser,
			integration, courseCollection, feedBack, set;
	private TextView tv_share;
	private SharedPreferences preferences;
	/**
	 * Cached from preferences in onCreate and onResumenew; onClick tests this cached copy, so a
	 * sign-in made elsewhere is only seen after one of those reruns.
	 */
	private boolean isLogin;
	/**
	 * string carries the response text from the worker thread to the handler; UID is the id sent
	 * with the point request and used to build the share number.
	 */
	private String string, UID;
	private SharedPreferences.Editor editor;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		preferences = this.getSharedPreferences("SXW", Context.MODE_PRIVATE);
		isLogin = preferences.getBoolean("isLogin", false);
		editor = preferences.edit();
		// Must come before the branch below, which sets visibility and text on views found here.
		initView();
		if (isLogin) {
			linear2.setVisibility(View.GONE);
			linear1.setVisibility(View.VISIBLE);
			preferences.getString("UserId", "");
			String Signed = preferences.getString("Signed", "");
			UID = preferences.getString("UID", null);
			System.out.println("=-======================" + Signed);
			phone.setText(Signed);
			// Starts the point fetch; the views it later updates were found by initView above.
			LoadingMessage();
		} else {
			linear2.setVisibility(View.VISIBLE);
			linear1.setVisibility(View.GONE);
			// Only the signed-out branch attaches the login and register button listeners.
			initUnTitle();
		}
		initListener();
	}

	/**
	 * Turns the message badge red; GetMsgList sets it back to the plain background when the
	 * message list is opened.
	 */
	public void SetMsgStateWhenJpushComeIn() {
		message.setBackgroundResource(R.drawable.message_num_red);
	}
	
	/**
	 * Repeats onCreate's sign-in check with a fresh preferences read, so the visible panel matches
	 * the current state. Refresh at the end calls LoadingMessage whichever branch ran, so a
	 * signed-in refresh starts two fetches.
	 */
	public void onResumenew() {

		preferences = this.getSharedPreferences("SXW", Context.MODE_PRIVATE);
		isLogin = preferences.getBoolean("isLogin", false);

		if (isLogin) {
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.GONE);
			preferences.getString("UserId", "");
			String Signed = preferences.getString("Signed", "");
			UID = preferences.getString("UID", null);
			phone.setText(Signed);
			LoadingMessage();
		} else {
			linear2.setVisibility(View.VISIBLE);
			linear1.setVisibility(View.GONE);
			initUnTitle();
		}
		Refresh();
	}

	public void Refresh() {
		LoadingMessage();
	}

	/**
	 * Shared by every fetch thread that LoadingMessage starts.
	 */
	HttpDataNet netHttpDataNet = new HttpDataNet();

	/**
	 * Builds the form pairs method=GetUserPointInfo and uid=UID, then posts them to
	 * ConstUtil.URL_login off the main thread. If the call throws, no message is sent and the
	 * views keep their previous values.
	 */
	private void LoadingMessage() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetUserPointInfo"));
		pairs.add(new BasicNameValuePair("uid", UID));
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
					// String concatenation turns a null result into the text "null", which the
					// JSONObject constructor in the handler rejects, so nothing is updated.
					string = "" + retResult;
					// The message carries no data; the handler reads the response from the string
					// field written on the line above.
					handler.sendEmptyMessage(0x001);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs on
	 * the main looper and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0x001:
				try {
					JSONObject jsonObject = new JSONObject(string);
					String result = jsonObject.getString("result");
					// Only result "1" updates the screen, using the first element of the data
					// array. A missing key throws into the empty catch, leaving every later view
					// unchanged; for example, a missing Photo still leaves the points and coins
					// already set.
					if ("1".equals(result)) {
						JSONObject jsonObject2 = jsonObject.getJSONArray(
								"data").getJSONObject(0);
						int Capital = jsonObject2.getInt("Capital");
						int Points = jsonObject2.getInt("Points");
						int ranks = jsonObject2.getInt("ranks");
						integral.setText("积分:" + Points);
						xuebi.setText("学习币 :" + Capital);
						String photo2 = jsonObject2.getString("Photo");
						// An empty Photo path shows the default portrait. Otherwise ImageAsync
						// loads ConstUtil.IPTrue1 plus the path, and a null bitmap leaves the
						// current image in place.
						if (!"".equals(photo2)) {
							new ImageAsync(new ImageAsync.CallBack() {
								@Override
								public void getCallBack(Bitmap result) {
									if (result != null) {
										portrait1
												.setImageBitmap(toRoundBitmap(result));
									}
								}
							}).execute(ConstUtil.IPTrue1 + photo2);
						} else {
							portrait1.setImageResource(R.drawable.my_headportrait);	
						}

						// Ranks 1 to 5 select badges v1 to v5; any other value leaves the badge as
						// it was.
						if (ranks == 1) {
							level.setBackgroundResource(R.drawable.v1);
						} else if (ranks == 2) {
							level.setBackgroundResource(R.drawable.v2);
						} else if (ranks == 3) {
							level.setBackgroundResource(R.drawable.v3);
						} else if (ranks == 4) {
							level.setBackgroundResource(R.drawable.v4);
						} else if (ranks == 5) {
							level.setBackgroundResource(R.drawable.v5);
						}

					}
				} catch (Exception e) {
				}
				break;
			}
		};
	};

	// 跳转登录
	protected void jumpLg() {
		// Shared fallback for every guarded branch in onClick.
		Intent intent = new Intent(MyActivity.this, sxw_loginActivity.class);
		startActivity(intent);
	}

	// 未登录时的标题
	private void initUnTitle() {
		// setOnClickListener replaces any earlier listener, so running this again on each
		// signed-out refresh does not stack handlers.
		jumpLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpLg();
			}
		});
		jumpRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyActivity.this,
						Sxw_Register_Activity.class);
				startActivity(intent);
			}
		});
	}

	// 监听
	private void initListener() {
		// Each view registered here is dispatched by id in onClick, so a new entry also needs a
		// matching case there.
		ll_goldvoucher.setOnClickListener(this);
		service.setOnClickListener(this);
		wealth.setOnClickListener(this);
		vouchers.setOnClickListener(this);
		buyAfter.setOnClickListener(this);
		sign.setOnClickListener(this);
		member.setOnClickListener(this);
		starUser.setOnClickListener(this);
		integration.setOnClickListener(this);
		courseCollection.setOnClickListener(this);
		feedBack.setOnClickListener(this);
		set.setOnClickListener(this);
		portrait1.setOnClickListener(this);
		portrait2.setOnClickListener(this);

		nearPeople.setOnClickListener(this);
		phone.setOnClickListener(this);
		searchPeople.setOnClickListener(this);
		tv_share.setOnClickListener(this);
	}

	// 初始化组件
	private void initView() {
		// 金卡
		ll_goldvoucher = (LinearLayout) findViewById(R.id.ll_goldvoucher);
		linear1 = (LinearLayout) findViewById(R.id.sxw_my_linear);
		linear2 = (LinearLayout) findViewById(R.id.sxw_my_relative);

		service = (LinearLayout) findViewById(R.id.my_service);
		wealth = (LinearLayout) findViewById(R.id.my_wealth);
		vouchers = (LinearLayout) findViewById(R.id.my_vouchers);
		buyAfter = (TextView) findViewById(R.id.my_buyAfter);

		phone = (TextView) findViewById(R.id.sxw_my_text1);
		integral = (TextView) findViewById(R.id.sxw_my_text2);
		xuebi = (TextView) findViewById(R.id.sxw_my_text3);
		message = (TextView) findViewById(R.id.sxw_my_text4);
		sign = (TextView) findViewById(R.id.sxw_my_sign);

		member = (TextView) findViewById(R.id.sxw_my_member);
		starUser = (TextView) findViewById(R.id.sxw_my_starUser);
		integration = (TextView) findViewById(R.id.sxw_my_integration);
		courseCollection = (TextView) findViewById(R.id.sxw_my_courseCollection);
		feedBack = (TextView) findViewById(R.id.sxw_my_feedback);
		set = (TextView) findViewById(R.id.sxw_my_set);
		// 签到图片
		signImage = (TextView) findViewById(R.id.sxw_my_signImage);

		portrait1 = (ImageView) findViewById(R.id.sxw_my_image2);
		portrait2 = (ImageView) findViewById(R.id.sxw_my_image1);
		level = (ImageView) findViewById(R.id.sxw_my_image3);
		jumpLogin = (Button) findViewById(R.id.sxw_my_button1);
		jumpRegister = (Button) findViewById(R.id.sxw_my_button2);

		nearPeople = (TextView) findViewById(R.id.NearPeople);
		searchPeople = (TextView) findViewById(R.id.SearchPeople);

		tv_share = (TextView) findViewById(R.id.tv_sharenumber);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sharenumber:
			// The share number is "8" followed by UID left-padded with zeros to eight digits. For
			// example, UID "1234" gives zeroNumber 4 and "800001234". A UID of eight or more
			// characters gets no padding, and a null UID throws inside the try, so an empty share
			// number is sent.
			if (isLogin) {
				String shareNumber = "";
				Intent in = new Intent(MyActivity.this, ShareNumberActivity.class);
					try {
						StringBuffer zero = new StringBuffer();
						UID = preferences.getString("UID", null);
						int zeroNumber = 8 - UID.length();
						for (int i = 0; i < zeroNumber; i++) {
							zero.append("0");
						}
						shareNumber = "8" + zero + UID;
					} catch (Exception e) {}
				in.putExtra("sharenumber", shareNumber);
				startActivity(in);	
			} else {
				jumpLg();
			}			
			break;
		//我 头像
		case R.id.sxw_my_image2:
			startActivity(new Intent(MyActivity.this,
					AmendMessageActivity.class));
			break;
		//我 电话
		case R.id.sxw_my_text1:
			startActivity(new Intent(MyActivity.this,
					AmendMessageActivity.class));
			break;
		case R.id.my_service:
			// 服务中心
			if (isLogin) {
				// 清空订单信息
				editor.putString("userOrderProId", "");
				editor.putString("userOrderProPage", "");
				editor.commit();

				Intent intent_ser = new Intent(MyActivity.this,
						ServiceCentre_newActivity.class);
				startActivity(intent_ser);
			} else {
				jumpLg();
			}
			break;
		case R.id.my_wealth:
			// 我的财富
			if (isLogin) {
				Intent intent = new Intent(MyActivity.this,
						Wealth_IntegralRecord_Activity.class);
				startActivity(intent);
			} else {
				jumpLg();
			}
			break;
		case R.id.my_vouchers:// 点击我的优惠券
			if (isLogin) {
				Intent intent = new Intent(MyActivity.this,
						SXW_VoucherActivity.class);
				startActivity(intent);
			} else {
				jumpLg();
			}
			break;
		case R.id.ll_goldvoucher://点击我的金卡券
			if (isLogin) {
				Intent intent = new Intent(MyActivity.this,
						GoldVoucherActivity.class);
				startActivity(intent);
			} else {
				jumpLg();
			}
			break;
		// Rereads the flag from preferences instead of the cached field and does nothing when
		// signed out, unlike the other routes, which open the login screen.
		case R.id.sxw_my_image1:
			// 进入修改个人信息界面
			if (preferences.getBoolean("isLogin", false)) {
				startActivity(new Intent(MyActivity.this,
						AmendMessageActivity.class));
			}
			break;
		case R.id.sxw_my_sign:
			// 签到日历
			if (isLogin) {
				startActivity(new Intent(MyActivity.this,
						sxw_SignCalendar_Activity.class));
			} else {
				jumpLg();
			}
			break;
		case R.id.sxw_my_member:
			// 会员中心
			if (isLogin) {
				startActivity(new Intent(MyActivity.this,
						MyActivity_Member.class));
			} else {
				jumpLg();
			}
			break;
		case R.id.sxw_my_starUser:
			// 学问达人
			if (isLogin) {
				startActivity(new Intent(MyActivity.this,
						MyActivity_Star_User.class));
			} else {
				jumpLg();
			}
			break;
		case R.id.sxw_my_integration:
			// 积分规则
			if (isLogin) {
				startActivity(new Intent(MyActivity.this,
						MyActivity_Intergral_rule.class));
			} else {
				jumpLg();
			}
			break;

		case R.id.NearPeople:
			// 附近的人
			if (isLogin) {
				Intent intent = new Intent(MyActivity.this,
						MyNearPeopleActivity.class);
				startActivity(intent);
			} else {
				jumpLg();
			}
			break;

		case R.id.SearchPeople:
			// 找朋友
			if (isLogin) {
				Intent intent = new Intent(MyActivity.this,
						SearchFriendActivity.class);
				startActivity(intent);
			} else {
				jumpLg();
			}
			break;

		case R.id.my_buyAfter:
			// 购后服务
			if (isLogin) {
				Intent intent = new Intent(MyActivity.this,
						BuyAfterActivity.class);
				startActivity(intent);
			} else {
				jumpLg();
			}
			break;
		case R.id.sxw_my_courseCollection:
			// 课程收藏
			if (isLogin) {
				startActivity(new Intent(MyActivity.this,
						CourseCollectionActivity.class));
			} else {
				jumpLg();
			}
			break;
		case R.id.sxw_my_feedback:
			// 意见反馈
			if (isLogin) {
				startActivity(new Intent(MyActivity.this,
						FeedbackActivity.class));
			} else {
				jumpLg();
			}
			break;
		case R.id.sxw_my_set:
			// 设置中心
			if (isLogin) {
				startActivity(new Intent(MyActivity.this,
						settingCenterActivity.class));
			} else {
				jumpLg();
			}
			break;
		}
	}

	protected void onPause() {
		// Sets fade animations for the transition that causes this pause.
		super.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onPause();
	}

	// 端点消息事件
	public void GetMsgList(View view) {
		System.out.println("<<<<<<<<<<>>>sxw_my_image4>>>>>>>>>>>>>>>");
		// 当跳转页面是消息页面把提示标红着去掉，这样下次进页面是那个就不被点亮
		message.setBackgroundResource(R.drawable.message_num);

		// The badge is reset before the list is opened, so returning to this screen shows the
		// plain badge.
		startActivity(new Intent(MyActivity.this, JPushMsgListActivity.class));
	}

	/**
	 * Starts at 0, so the first back press always takes the toast branch.
	 */
	private long mExitTime; // 记录用户点击的时间

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandler;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back must be pressed twice within 2000 ms to finish. For example, presses at 10000
			// and 11500 ms: the first shows the toast and stores 10000; the second sees a gap of
			// 1500 ≤ 2000 and finishes. Back is consumed in both cases.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				MyToast.makeText(this, "再按一次退出程序",
						0).show();
				// 将系统当前的时间赋值给mExitTime
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			isHandler = true;
		} else {
			isHandler = super.onKeyDown(keyCode, event);
		}
		return isHandler;
	}

	// 头像
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		Bitmap cornerBitmap = null;
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float roundPx;
			float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
			if (width <= height) {
				roundPx = width / 2 - 5;
				left = 0;
				top = 0;
				right = width;
				bottom = width;
				height = width;
				dst_left = 0;
				dst_top = 0;
				dst_right = width;
				dst_bottom = width;
			} else {
				roundPx = height / 2 - 5;
				float clip = (width - height) / 2;
				left = clip;
				right = width - clip;
				top = 0;
				bottom = height;
				width = height;
				dst_left = 0;
				dst_top = 0;
				dst_right = height;
				dst_bottom = height;
			}
			cornerBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(cornerBitmap);
			Paint paint = new Paint();
			Rect src = new Rect((int) left, (int) top, (int) right,
					(int) bottom);
			Rect dst = new Rect((int) dst_left, (int) dst_top,
					(int) dst_right, (int) dst_bottom);
			RectF rectF = new RectF(dst_left + 15, dst_top + 15, dst_right
					- 20, dst_bottom - 20);
			paint.setAntiAlias(true);// 设置画笔无锯齿
			canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
			// With SRC_IN, only the alpha of this shape matters: source pixels are kept where the
			// shape is opaque, so the grey never appears in the result.
			paint.setColor(0xff424242);// 设置颜色
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, dst, paint); // 以Mode.SRC_IN模式合并bitmap和已经draw了的圆角矩形

		} catch (Exception e) {
			e.printStackTrace();
			cornerBitmap = null;
		}
		return cornerBitmap;
	}

}
