/*
 * Runs the login screen, where a two-page ViewPager switches between account-and-password login
 * and phone-and-code login, and image buttons start WeChat, QQ or Weibo authorization through
 * ShareSDK. Each path posts to the login web service on a background thread; on result "1" it
 * copies the returned account fields into the "SXW" preferences and then makes a second login call
 * through HttpPostThread, whose handler fills the static Url session fields and writes the
 * "userInfo" preferences. Jump then sets the JPush alias, handles the guide page, and starts the
 * ECDevice IM login when VoIP credentials were stored; the SDK's connect broadcast returns in
 * handleReceiver, which saves the account and sets the IM profile. Shared fields such as
 * subAccountSid, givenum and guideCount carry state between these asynchronous steps.
 */
package com.telmevio.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.jiguang.jpushdemo.ExampleUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ecdemo.common.CCPAppManager;
import com.telmevio.ecdemo.common.dialog.ECProgressDialog;
import com.telmevio.ecdemo.common.utils.ECPreferenceSettings;
import com.telmevio.ecdemo.common.utils.ECPreferences;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ecdemo.core.ClientUser;
import com.telmevio.ecdemo.core.ContactsCache;
import com.telmevio.ecdemo.storage.ContactSqlManager;
import com.telmevio.ecdemo.ui.ECSuperActivity;
import com.telmevio.ecdemo.ui.SDKCoreHelper;
import com.telmevio.ecdemo.ui.chatting.IMChattingHelper;
import com.telmevio.ecdemo.ui.contact.ContactLogic;
import com.telmevio.ecdemo.ui.contact.ECContacts;
import com.telmevio.fragment.LoginFragment;
import com.telmevio.widgets.GuideView;
import com.telmevio.widgets.Loading;
import com.thinksky.net.ThreadPoolUtils;
import com.thinksky.thread.HttpPostThread;
import com.thinksky.utils.MyJson;
import com.tox.Url;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.PersonInfo;

import java.io.InvalidClassException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is both the page-change listener for its own ViewPager and the click listener for
 * every tappable view, so onPageScrolled and onClick are the entry points for most user actions.
 */
public class sxw_loginActivity extends ECSuperActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
	RelativeLayout swx_activity_login_guide_layout;
	private ViewPager viewPager;
	private FragmentsAdapter adapter;
	private LoginFragment fragment1, fragment2;
	private TextView[] textViews;
	private ImageView[] slider;
	private TextView login_account, login_dec;
	private ImageView imageView1, imageView2;
	private List<Fragment> fragments;
	private LinearLayout layout;
	private LinearLayout findPasswd;
	private LinearLayout newRegister;
	private ImageView qq;
	private ImageView wechat;
	private ImageView sina;
	private ImageView xxt;
	/**
	 * 登录用户名
	 */
	private String phone;
	/**
	 * 登录密码
	 */
	private String passwd;
	private String code;
	/**
	 * Time in milliseconds of the last third-party login tap; compared with the current time to
	 * ignore repeat taps within 30 seconds, and reset to 0 by the authorization callbacks and by
	 * onResume.
	 */
	private long mExitTime;
	private ECProgressDialog mPostingdialog;

	/**
	 * The "SXW" preferences, read in onCreate and Jump and written from the login threads through
	 * editor.
	 */
	private SharedPreferences preferences;
	/**
	 * Editor opened once in onCreate and reused by both login threads for every account field they
	 * store.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Index of the page last reported by onPageScrolled: 0 means the password page, any other
	 * value the dynamic-code page; the login button branches on it.
	 */
	private int logining;
	/**
	 * Static reference to the current instance, set in onCreate and used by saveUserinfo to open
	 * the "userInfo" preferences.
	 */
	public static Activity instance;
	/**
	 * Progress dialog shown by loadLoginMsg and cancelled when Jump finishes or a login attempt
	 * fails.
	 */
	private Dialog loginDialog;
	//登录接口返回结果的handler
	private Handler loginHandler;
	/** 登录成功后关闭本页的回调 */
	public static BasicsActivity.OnRefreshCallback OnRefreshCallback = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The inherited top bar is hidden here and hidden again in Jump after login.
		getTopBarView().setVisibility(View.GONE);
		mContext = this;
		loginDialog = Loading.showloading("正在登录...",mContext);
		video_login = getIntent().getStringExtra("video_login");
		// initView must run before initSlider, because initSlider copies the view references found
		// here into the slider and textViews arrays; in the other order both arrays would hold
		// nulls and onPageScrolled would fail.
		initView();
		initSlider();
		// The fragment list must exist before the adapter is created, since FragmentsAdapter reads
		// it for every getItem and getCount call.
		initFragment();
		adapter = new FragmentsAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		initListener();
		
		// Static callback that finishes this screen unless it is already finishing; being stored
		// in a static field, it can be invoked from outside this activity to close the login page.
		OnRefreshCallback = new BasicsActivity.OnRefreshCallback() {
			
			@Override
			public void onRefresh(String data) {
				if(!sxw_loginActivity.this.isFinishing()){
					
					sxw_loginActivity.this.finish();
				}
			}
		};
		// Location values come from the "SXW" preferences; missing keys become empty strings,
		// which the login requests then check through provice.
		preferences = getSharedPreferences("SXW",Activity.MODE_PRIVATE);
		editor = preferences.edit();
		longitude = preferences.getString("longitude", "");
		latitude = preferences.getString("latitude", "");
		city = preferences.getString("city", "");
		provice = preferences.getString("provice", "");
		System.out.println(longitude+"----"+latitude+"---"+city+"---"+provice);
		// Number of times the guide has been handled; 0 on a fresh install, which makes Jump show
		// the guide.
		guideCount=preferences.getInt("guideCount", 0);

		findViewById(R.id.login_back).setOnClickListener(this);
		
		
		instance = this;
		//登录
		loginHandler = new Handler() {
			// Handles the reply to the account login posted by userLogin(String, String). Only
			// what == 0 is processed: the version is read if the JSON parses (a parse failure is
			// ignored and leaves Url.VERSION as it was), then the user id and session id are taken
			// from the reply through MyJson and saveUserinfo persists them.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// 只处理请求成功（0）的返回
				if (msg.what == 0) {
					String result = (String) msg.obj;
					try {
						JSONObject json = new JSONObject(result);
						Url.VERSION = json.getString("version");
						Url.WEIBOWORDS = 200;
					} catch (JSONException e) {

					}
					Url.USERID = myJson.getUserID(result);
					Url.LASTPOSTTIME = System.currentTimeMillis();
					Url.SESSIONID = myJson.getUserSessionID(result);
					saveUserinfo();
				}
			}
		};

		// Opens on page 1, the dynamic-code page, so the code login is the default view.
		viewPager.setCurrentItem(1);
	}

	/**
	 * Writes the last login into the "userInfo" preferences: mNamestr as username, subAccountSid
	 * under the password key, plus the uid and session id just placed in Url; commit writes
	 * synchronously.
	 */
	public void saveUserinfo() {
		SharedPreferences sp = instance.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("username", mNamestr);
		editor.putString("password", subAccountSid);
		editor.putString("uid", Url.USERID);
		editor.putString("session_id", Url.SESSIONID);
		editor.commit();
	}

	/** 设置别名 */
	private static final int MSG_SET_ALIAS = 1001;
	/** 设置标签 */
	private static final int MSG_SET_TAGS = 1002;

	/**
	 * On API 19 and above turns on the translucent status bar, then tints the status bar area with
	 * the title colour through SystemBarTintManager.
	 */
	private void initNotification() {
		if (Build.VERSION.SDK_INT >= 19){
			setTranslucentStatus(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.title);
	}

	/**
	 * Sets or clears only FLAG_TRANSLUCENT_STATUS: OR adds the bit, AND with its complement
	 * removes it, and every other window flag keeps its value before the attributes are written
	 * back.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on){
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on){
			winParams.flags |= bits;
		}else{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * All listeners point at this activity, so every one of these views is dispatched by id in
	 * onClick.
	 */
	private void initListener() {
		login_account.setOnClickListener(this);
		login_dec.setOnClickListener(this);
		layout.setOnClickListener(this);
		qq.setOnClickListener(this);
		wechat.setOnClickListener(this);
		sina.setOnClickListener(this);
		xxt.setOnClickListener(this);
		findPasswd.setOnClickListener(this);
		newRegister.setOnClickListener(this);
	}

	/**
	 * Builds the two LoginFragment pages with index arguments 1 and 2; the list order fixes page 0
	 * as fragment1 and page 1 as fragment2, which onClick relies on when it reads each page's
	 * fields.
	 */
	private void initFragment() {
		fragments = new ArrayList<Fragment>();

		fragment1 = new LoginFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("index", 1);
		fragment1.setArguments(bundle1);
		fragments.add(fragment1);

		fragment2 = new LoginFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("index", 2);
		fragment2.setArguments(bundle2);
		fragments.add(fragment2);
	}

	/**
	 * Pairs each page index with its indicator image and tab label: index 0 is the account tab,
	 * index 1 the code tab. Both arrays must stay the same length as the fragment list, because
	 * onPageScrolled indexes them with the page position.
	 */
	private void initSlider() {
		slider = new ImageView[2];
		slider[0] = imageView1;
		slider[1] = imageView2;

		textViews = new TextView[2];
		textViews[0] = login_account;
		textViews[1] = login_dec;

	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		login_account = (TextView) findViewById(R.id.login_account);
		login_dec = (TextView) findViewById(R.id.login_dec);
		imageView1 = (ImageView) findViewById(R.id.login_account_image1);
		imageView2 = (ImageView) findViewById(R.id.login_account_image2);
		layout = (LinearLayout) findViewById(R.id.login_btn_linear);
		qq = (ImageView) findViewById(R.id.login_qq);
		wechat = (ImageView) findViewById(R.id.login_weixin);
		sina = (ImageView) findViewById(R.id.swx_login_wb);
		xxt = (ImageView) findViewById(R.id.swx_login_xxt);
		findPasswd = (LinearLayout) findViewById(R.id.login_remaber);
		newRegister=(LinearLayout)findViewById(R.id.login_reg);
	}

	/**
	 * Scroll-state changes need no handling; the tab highlight is updated in onPageScrolled.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Resets both tabs to white and grey, then highlights the tab at position in green and records
	 * it in logining. ViewPager reports the leftmost visible page here, so while dragging from
	 * page 0 to page 1 position stays 0 until page 1 is fully shown.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		for (int i = 0; i < slider.length; i++) {
			slider[i].setBackgroundColor(Color.WHITE);
			textViews[i].setTextColor(Color.parseColor("#494949"));
		}
		slider[position].setBackgroundColor(Color.parseColor("#39ac6a"));
		textViews[position].setTextColor(Color.parseColor("#39ac6a"));
		logining = position;
	}

	/**
	 * Empty, since onPageScrolled already tracks the current page.
	 */
	@Override
	public void onPageSelected(int position) {
	}



	/**
	 * Dispatches every click by view id; the back button was registered in onCreate, the rest in
	 * initListener.
	 */
	@Override
	public void onClick(View v) {
		System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~`");
		switch (v.getId()) {
			case R.id.login_back:
				finish();
				break;
			// Tapping a tab label only moves the pager; logining then follows through
			// onPageScrolled.
			case R.id.login_dec:
				viewPager.setCurrentItem(1);
				break;
			case R.id.login_account:
				viewPager.setCurrentItem(0);
				break;
			case R.id.login_btn_linear:

				try {
					// Page 0 path: both fields must be non-empty and the user name must pass
					// CheckNumber before the password is MD5-hashed into snspwd and the request is
					// sent. Page 1 path: the typed code must equal the "code" value stored in the
					// "SXW" preferences, so the code is checked locally before loadLoginMsg(2).
					if (logining == 0) {
						phone = fragment1.phone.getText().toString();
						passwd = fragment1.passwd.getText().toString();
						if (!"".equals(phone) && !"".equals(passwd)) {
							if (CheckNumber(phone)) {
								snspwd = mmd5(fragment1.passwd.getText()
										.toString());
								loadLoginMsg(1);
							} else {
								MyToast.makeText(mContext, "您输入的用户名有误",
										0).show();
							}
						} else {
							MyToast.makeText(mContext, "用户名或密码不能为空",
									0).show();
						}

					} else {
						phone = fragment2.phoneing.getText().toString();
						code = fragment2.passwding.getText().toString();
						if (!"".equals(phone)  &&  !"".equals(code)) {
							//动态验证码判断，取的SharedPreferences本地验证码
							if (code.equals(preferences.getString("code", ""))) {
							loadLoginMsg(2);
							} else {
							MyToast.makeText(mContext, "验证码输入错误", 0).show();
							}
						} else {
							MyToast.makeText(mContext, "用户名或验证码不能为空", 0).show();
						}
					}
				}catch (Exception e){
					// Any exception from reading the fragment fields or starting the request lands
					// here; the loading dialog is dismissed so it does not stay on screen.
					if(loginDialog != null && loginDialog.isShowing()){
						loginDialog.dismiss();
					}
					MyToast.makeText(mContext, "登录失败，请稍后再试", 0).show();
				}
				break;
			case R.id.login_remaber:
				// Opens password recovery with flag 1 and closes this screen, whereas registration
				// below keeps the login page underneath.
				Intent remaber = new Intent(this, Find_Passwd_Activity.class);
				remaber.putExtra("flag", 1);
				startActivity(remaber);
				finish();
				break;

			case R.id.login_reg:
				Intent reg = new Intent(this, Sxw_Register_Activity.class);

				startActivity(reg);
				break;
			case R.id.login_weixin:
				System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~1"+(System.currentTimeMillis() - mExitTime));
				// Throttle: a third-party tap less than 30 000 ms after the last one only shows a
				// wait message. Example: a tap at t = 5 000 after one at t = 0 gives 5 000 < 30
				// 000 and is ignored; once a callback resets mExitTime to 0 the difference is the
				// full clock value and the next tap goes through.
				if (System.currentTimeMillis() - mExitTime < 30000) {	
					System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~2");
					MyToast.makeText(this, "正在跳转，请稍等！", 0).show();
					break;
				}
				// 记录当前时间，进行二次判断
				mExitTime = System.currentTimeMillis();
				Platform we = ShareSDK.getPlatform(this, Wechat.NAME);
				// A still-valid WeChat authorization is removed first, so showUser starts a new
				// authorization and onComplete receives fresh user info.
				if(we.isValid()){
					we.removeAccount();
				}
				we.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int errorCode, Throwable throwable) {
						// Resets the throttle so the user can retry at once; only error code 8
						// shows a message.
						mExitTime = 0;
						if (errorCode == 8) {
							MyToast.makeText(sxw_loginActivity.this, "授权操作遇到错误", 0)
									.show();
						}
						throwable.printStackTrace();
					}

					@Override
					public void onComplete(Platform platform, int action,
					                       HashMap<String, Object> userInfo) {
						// The toast goes through handler (what 1), which was created on the main
						// thread; then the openid is sent as the third-party user id with source 1
						// and the nickname as signed.
						mExitTime = 0;
						Message message = handler.obtainMessage();
						message.what = 1;
						handler.sendMessage(message);
						String openid = userInfo.get("openid").toString(); 
						String nickname = userInfo.get("nickname").toString(); 
						String sex = userInfo.get("sex").toString(); 
						String province = userInfo.get("province").toString(); 
						String city = userInfo.get("city").toString(); 
						String country = userInfo.get("country").toString(); 
						String unionid = userInfo.get("unionid").toString(); 
						String headimgurl = userInfo.get("headimgurl").toString();
						loadLoginMsgThird(openid,1,nickname);
						System.out.println(openid+"====111===weixin===111====="+nickname+
								"sex:"+sex+"province:"+province+"city:"+city+"country:"+
								country+"unionid:"+unionid+"headimgurl:"+headimgurl);
					}

					@Override
					public void onCancel(Platform platform, int i) {
						// Only a cancel code of 8 shows the message and resets the throttle; other
						// codes leave the 30-second wait in place.
						if (i == 8) {
							MyToast.makeText(sxw_loginActivity.this, "授权操作已取消", 0)
									.show();
							mExitTime = 0;
						}
					}
				});
				we.SSOSetting(false);
				we.showUser(null);
				break;
			case R.id.login_qq:
				if (System.currentTimeMillis() - mExitTime < 30000) {
					MyToast.makeText(this, "正在跳转，请稍等！", 0).show();
					break;
				}
				// 记录当前时间，进行二次判断
				mExitTime = System.currentTimeMillis();
				Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int errorCode, Throwable throwable) {
						mExitTime = 0;
					}

					@Override
					public void onComplete(Platform platform, int action,
					                       HashMap<String, Object> userInfo) {
						// QQ uses the id kept by the platform's own store rather than a field of
						// userInfo, and is sent with source 2.
						String userid = platform.getDb().getUserId();
						String nickname = userInfo.get("nickname").toString();
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
						loadLoginMsgThird(userid,2,nickname);
						mExitTime = 0;
					}

					@Override
					public void onCancel(Platform platform, int i) {
						mExitTime = 0;
					}
				});
				// Any previous QQ authorization is removed before showUser so a new one is
				// requested.
				qq.removeAccount();
				qq.SSOSetting(false);
				qq.showUser(null);
				break;
			case R.id.swx_login_wb:
				if (System.currentTimeMillis() - mExitTime < 30000) {
					MyToast.makeText(this, "正在跳转，请稍等！", 0).show();
					break;
				}
				// 记录当前时间，进行二次判断
				mExitTime = System.currentTimeMillis();
				Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
				sina.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int errorCode, Throwable throwable) {
						mExitTime = 0;
					}

					@Override
					public void onComplete(Platform platform, int action,
					                       HashMap<String, Object> userInfo) {
						System.out.println("====123123===="+ userInfo);
						Message message = handler.obtainMessage();
						message.what = 3;
						handler.sendMessage(message);
						// 获取信息存储到服务器
						String id = userInfo.get("id").toString();
						String name = userInfo.get("name").toString();
						String description = userInfo.get("description").toString();
						String profile_image_url = userInfo.get("profile_image_url").toString();
						// Weibo sends its "id" with source 3 and its "name" as signed.
						loadLoginMsgThird(id,3,name);
						mExitTime = 0;
					}

					@Override
					public void onCancel(Platform platform, int i) {
						mExitTime = 0;
					}
				});
				// Any previous Weibo authorization is removed before showUser so a new one is
				// requested.
				sina.removeAccount();
				sina.SSOSetting(false);
				sina.showUser(null);
				break;
			case R.id.swx_login_xxt:
				// Opens SchoolCommunicateLoginActivity without finishing this screen.
				Intent intent = new Intent();
				intent.setClass(this, SchoolCommunicateLoginActivity.class);								
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Parses the user and session ids out of the second login reply in both login handlers.
	 */
	private MyJson myJson = new MyJson();
	HttpDataNet netHttpDataNet = new HttpDataNet();
	/**
	 * Main-thread handler for toasts and the reset-password reply. Codes 1 to 3 are the WeChat, QQ
	 * and Weibo authorization notices, 4 is the third-party request failure, and 9 carries the
	 * resetPwd reply text; when its "success" is the string "true" the account login continues
	 * with userLogin(phone, subAccountSid). Any parse error, including a missing "success" key,
	 * silently ends the chain there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					MyToast.makeText(sxw_loginActivity.this, "授权成功，正在跳转登录操作…", 0)
							.show();
					break;
				case 2:
					MyToast.makeText(sxw_loginActivity.this, "授权成功，正在跳转登录操作…", 0)
							.show();
					break;
				case 3:
					MyToast.makeText(sxw_loginActivity.this, "授权成功，正在跳转登录操作…", 0)
							.show();
					break;
				case 4:
					MyToast.makeText(sxw_loginActivity.this, "网络连接失败，请重新登录", 0)
							.show();
					break;
				case 9:
					try {
						String registercode = (String) msg.obj;
						JSONObject dataJson = new JSONObject(registercode);
						String success = dataJson.getString("success");
						if ("true".equals(success)) {
							userLogin(phone, subAccountSid);
						}
					} catch (Exception e) {

					}
					break;
			}

		};
	};

	//第三方登录接口返回结果的handler
	private Handler loginThirdHandler = new Handler() {
		// Same processing as loginHandler, but for replies to the third-party login posted by
		// userLogin(String, String, String); only what == 0 updates Url and the "userInfo"
		// preferences.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 只处理请求成功（0）的返回
			if (msg.what == 0) {
				String result = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(result);
					Url.VERSION = json.getString("version");
					Url.WEIBOWORDS = 200;
				} catch (JSONException e) {

				}
				Url.USERID = myJson.getUserID(result);
				Url.LASTPOSTTIME = System.currentTimeMillis();
				Url.SESSIONID = myJson.getUserSessionID(result);
				saveUserinfo();
			}
		}
	};

	/**
	 * Third-party login: builds the form for method GetUserSanfang with the provider's user id,
	 * the numeric source (1 WeChat, 2 QQ, 3 Weibo), device and location fields and the nickname as
	 * signed, then posts it to ConstUtil.URL_login on a new thread.
	 */
	private void loadLoginMsgThird(final String userid, int userSource,String signed) {

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetUserSanfang"));

		pairs.add(new BasicNameValuePair("userid", userid));
		pairs.add(new BasicNameValuePair("userSource", "" + userSource));

		pairs.add(new BasicNameValuePair("LastLoginIP", "127.0.0.1"));
		pairs.add(new BasicNameValuePair("phoneType", "Android"));
		pairs.add(new BasicNameValuePair("city", city));
		pairs.add(new BasicNameValuePair("Province", provice));

		// With no stored province, longitude and latitude are blanked so coordinates are only sent
		// together with a province; the fields stay blank for later requests too.
		if (provice.equals("")) {
			longitude = "";
			latitude = "";
		}

		pairs.add(new BasicNameValuePair("longitude", longitude + ""));
		pairs.add(new BasicNameValuePair("latitude", latitude + ""));
		pairs.add(new BasicNameValuePair("imei", imei));
		pairs.add(new BasicNameValuePair("signed", signed));

		// The network call runs off the main thread; UI work is pushed back through runOnUiThread
		// or handler.
		new Thread() {
			public void run() {
				try {
					JSONObject ret = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
					// Concatenating with "" turns a null reply into the text "null", which the
					// JSONObject constructor rejects, so a missing reply ends in the catch block
					// and message 4.
					String returnMessage = ret + "";

					JSONObject dataJson = new JSONObject(returnMessage);
					String result = dataJson.getString("result");

					// Result "1" means success: the first entry of data holds the account fields,
					// which are written to the "SXW" preferences with isLogin true, and the second
					// login uses UserId, subAccountSid and the returned Signed value.
					// subAccountSid and givenum are kept in fields because later steps read them.
					if ("1".equals(result)) {
						JSONArray array = dataJson.getJSONArray("data");
						JSONObject msg = array.getJSONObject(0);
						final String UID = msg.getString("UID");
						String UserType = msg.getString("UserType");
						String UserId = msg.getString("UserId");
						subAccountSid = msg.getString("subAccountSid");
						String subToken = msg.getString("subToken");
						String voipAccount = msg.getString("voipAccount");
						String voipPwd = msg.getString("voipPwd");
						String areaid = msg.getString("areaid");
						String areaname = msg.getString("areaname");
						String signed = msg.getString("Signed");
						givenum = msg.getString("givenum");
						editor.putString("UID", UID);
						editor.putString("UserType", UserType);
						editor.putString("UserId", UserId);
						editor.putString("subAccountSid", subAccountSid);
						editor.putString("subToken", subToken);
						editor.putString("voipAccount", voipAccount);
						editor.putString("voipPwd", voipPwd);
						editor.putString("areaid", areaid);
						editor.putString("areaname", areaname);
						editor.putBoolean("isLogin", true);
						editor.putString("Signed", signed);
						editor.commit();
						userLogin(UserId,subAccountSid,signed);

						// On the main thread, any givenum other than "0" opens DialogStyleActivity
						// with request code 8, whose result is handled in onActivityResult; Jump
						// runs in both cases.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								/**刷新我的界面*/
								BasicsActivity.OnRefreshCallback.onRefresh("");
								if(!"0".equals(givenum)){
									Intent intent = new Intent();
									intent.setClass(sxw_loginActivity.this, DialogStyleActivity.class);
									intent.putExtra("coincount", givenum);
									startActivityForResult(intent,8);
								}
								Jump();
							}
						});

					} else if ("-2".equals(result)) {
						if(loginDialog.isShowing()){
							loginDialog.cancel();
						}
						System.out.println("----------aaaaaaaaa---------");
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MyToast.makeText(mContext, "用户名或密码错误",
										0).show();
							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		}.start();

	}
	/**
	 * IM user built in Jump from the stored VoIP account and read again by startIm and
	 * saveAccount, so Jump must set it before either of them runs.
	 */
	ClientUser clientUser;

	private String longitude;
	private String latitude;
	private String city;
	private String provice;
	private String imei;	//移动终端用户的imei号
	private Context mContext;
	/**
	 * Uppercase hex MD5 of the typed password, sent as password by loadLoginMsg(1).
	 */
	private String snspwd;
	/**
	 * Sub-account value from the last successful login reply; reused as the password for resetPwd,
	 * for both userLogin overloads and in saveUserinfo.
	 */
	private String subAccountSid;
	/**
	 * Count from the login reply; "0" means no reward dialog, and Jump uses it to decide whether
	 * to leave the page at once.
	 */
	private String givenum;
	private boolean isLogin;
	private String video_login;
	private String mNamestr;
	private String mPasswordstr;
	/**
	 * 0 before the guide was shown, 1 right after the first guide, 100 once a later login has
	 * happened; onActivityResult finishes only on 100.
	 */
	int guideCount;
	String voipAccount;
	String voipPwd;
	/**
	 * @param tag 登陆方式   1普通登录
	 *                      2动态验证码登录
	 */
	private void loadLoginMsg(final int tag) {
		// The dialog is shown before the request and each failure branch cancels it. Tag 2 sends
		// method GetDynamiccodeLogin with only the phone as userid; tag 1 sends GetUserInfoLogin
		// with the MD5 password and userSource 1.
		loginDialog.show();
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		//动态验证码登录时
		if(tag == 2){
			pairs.add(new BasicNameValuePair("method", "GetDynamiccodeLogin"));
		}else{
			pairs.add(new BasicNameValuePair("method", "GetUserInfoLogin"));
			pairs.add(new BasicNameValuePair("password", snspwd));
			pairs.add(new BasicNameValuePair("userSource", "1"));
		}
		pairs.add(new BasicNameValuePair("userid", phone));
		pairs.add(new BasicNameValuePair("LastLoginIP", "127.0.0.1"));
		pairs.add(new BasicNameValuePair("phoneType", "Android"));
		pairs.add(new BasicNameValuePair("city", city));
		pairs.add(new BasicNameValuePair("Province", provice));

		if (provice.equals("")) {
			longitude = "";
			latitude = "";
		}

		pairs.add(new BasicNameValuePair("longitude", longitude + ""));
		pairs.add(new BasicNameValuePair("latitude", latitude + ""));
		pairs.add(new BasicNameValuePair("imei", imei));

		new Thread() {
			public void run() {
				try {
					JSONObject ret = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
					String returnMessage = ret + "";

					JSONObject dataJson = new JSONObject(returnMessage);
					String result = dataJson.getString("result");

					// On success the fields are stored as in the third-party path, plus Sex for
					// doLauncherAction, but the flow continues with resetPwd(phone, subAccountSid)
					// instead of a direct second login; its reply arrives as message 9 in handler,
					// which then calls userLogin(phone, subAccountSid).
					if ("1".equals(result)) {
						JSONArray array = dataJson.getJSONArray("data");
						JSONObject msg = array.getJSONObject(0);
						final String UID = msg.getString("UID");
						String UserType = msg.getString("UserType");
						String UserId = msg.getString("UserId");
						subAccountSid = msg.getString("subAccountSid");
						String subToken = msg.getString("subToken");
						String voipAccount = msg.getString("voipAccount");
						String voipPwd = msg.getString("voipPwd");
						String areaid = msg.getString("areaid");
						String areaname = msg.getString("areaname");
						String signed = msg.getString("Signed");//返回的登录人昵称
						String Sex = msg.getString("Sex");
						givenum = msg.getString("givenum");
						editor.putString("UID", UID);
						editor.putString("UserType", UserType);
						editor.putString("UserId", UserId);
						editor.putString("subAccountSid", subAccountSid);
						editor.putString("subToken", subToken);
						editor.putString("voipAccount", voipAccount);
						editor.putString("voipPwd", voipPwd);
						editor.putString("areaid", areaid);
						editor.putString("areaname", areaname);
						editor.putBoolean("isLogin", true);
						editor.putString("Signed", signed);
						editor.putString("Sex",Sex);
						editor.commit();
						resetPwd(phone, subAccountSid);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								/**刷新我的界面*/
								BasicsActivity.OnRefreshCallback.onRefresh("");
								System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^"+givenum);
								if(!"0".equals(givenum)){
									Intent intent = new Intent();
									intent.setClass(sxw_loginActivity.this, DialogStyleActivity.class);
									intent.putExtra("coincount", givenum);
									startActivityForResult(intent,8);
								}
								Jump();
							}
						});

					} else if ("-2".equals(result)) {
						if(loginDialog.isShowing()){
							loginDialog.cancel();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MyToast.makeText(mContext, "用户名或密码错误",
										500).show();
							}
						});
					}else if("-3".equals(result)){
						if(loginDialog.isShowing()){
							loginDialog.cancel();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MyToast.makeText(mContext, "用户名未注册！请注册后再登录！",
										0).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A network or parse failure dismisses the dialog, and the message is shown
					// only if the dialog was still showing.
					if(loginDialog != null  && loginDialog.isShowing()){
						loginDialog.dismiss();
						ToastUtil.showMessage("网络状况不佳，请您稍后再试~");
					}
				}
			}

		}.start();

	}

	/**
	 * 第三方账号登录，带昵称
	 */
	public void userLogin(String username, String pwd, String nickname) {
		// Third-party second login: posts username, password and nickname with session_id "0" to
		// the LOGINTHIRD action, and the reply goes to loginThirdHandler. mNamestr and
		// mPasswordstr are recorded first so saveUserinfo can write them when the reply comes
		// back.
		Map<String, String> mapvalue = new HashMap<String, String>();
		mapvalue.put("username", username);
		mapvalue.put("password", pwd);
		mapvalue.put("nickname", nickname);
		mNamestr = username;
		mPasswordstr = pwd;
		mapvalue.put("session_id", "0");
		String url = Url.HTTPURL + "?s=" + Url.LOGINTHIRD;
		ThreadPoolUtils.execute(new HttpPostThread(loginThirdHandler, url, mapvalue));
	}

	/**
	 * 普通账号登录
	 */
	public void userLogin(String username, String pwd) {
		// Account second login: the same form without a nickname, posted to the LOGIN action, with
		// the reply going to loginHandler.
		Map<String, String> mapvalue = new HashMap<String, String>();
		mapvalue.put("username", username);
		mapvalue.put("password", pwd);
		mNamestr = username;
		mPasswordstr = pwd;
		mapvalue.put("session_id", "0");
		String url = Url.HTTPURL + "?s=" + Url.LOGIN;
		ThreadPoolUtils.execute(new HttpPostThread(loginHandler, url, mapvalue));
	}


	/**
	 * 登录跳往首页事件
	 */
	@SuppressLint({"NewApi", "Recycle"})
	protected void Jump() {
		// Preferences are read again because the login thread committed the VoIP and UID values
		// after onCreate had run.
		preferences = getSharedPreferences("SXW", Activity.MODE_PRIVATE);
		voipAccount = preferences.getString("voipAccount","");
		voipPwd = preferences.getString("voipPwd","");
		//用登录返回的UID设置JPush别名
		if(!"".equals(preferences.getString("UID",""))){
			setAlias(preferences.getString("UID",""));
			System.out.println("^^^^^^^^^^^^^UIDUIDUIDUIDUIDUID^^^^^^^^^^^^^^"+preferences.getString("UID",""));
		}

		// First login on this install (stored count 0): show the guide and store 1. Otherwise
		// store 100 and, when no reward dialog was opened (givenum "0"), leave at once through
		// GuideViewCallBack; with a reward dialog, onActivityResult closes the page instead.
		if(guideCount<=0) {
			GuideView guideView = new GuideView(sxw_loginActivity.this);
			guideView.startGuide();
			guideCount +=1;
			preferences = getSharedPreferences("SXW", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("guideCount",guideCount);
			editor.commit();
		}else{
			//被记录过，说明不是第一次
			guideCount = 100;
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("guideCount", guideCount);
			editor.commit();
			if("0".equals(givenum)){
				GuideViewCallBack();
			}
		}
		if (getTopBarView() != null){
			getTopBarView().setVisibility(View.GONE);
		}
		hideSoftKeyboard();
		/**获取VoIP账号和密码登录IM*/
		if(!(voipAccount==null || voipAccount.equals("")||voipPwd==null||voipPwd.equals(""))){
			// With both VoIP account and password present, an IM user with password authentication
			// is built and startIm begins the SDK login; with either one missing the IM login is
			// skipped.
			clientUser = new ClientUser(voipAccount);
			clientUser.setPassword(voipPwd);

			clientUser.setLoginAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);

			clientUser.setAppKey("YOUR_APP_KEY");
			clientUser.setAppToken("YOUR_APP_TOKEN");
			startIm();
		}


		// checkFirstUse may show its own sync dialog before the login dialog is cancelled below.
		checkFirstUse();


		if(loginDialog.isShowing()){
			loginDialog.cancel();
		}
	}

	/**登录完成后跳转页面*/
	public void GuideViewCallBack(){
		// Leaves the login page: to VideoPlayerActivity when this screen was opened with
		// video_login set to "video_login", otherwise to BasicsActivity on page "0"; both branches
		// finish this activity.
		if("video_login".equals(video_login)){
			Intent intent = new Intent(mContext, VideoPlayerActivity.class);
			intent.putExtra("video_login", "video_login");
			startActivity(intent);
			finish();
		}else{
			Intent intent = new Intent(mContext, BasicsActivity.class);
			intent.putExtra("pageindex", "0");
			startActivity(intent);
			finish();
		}
	}

	/** 设置别名 */
	private void setAlias(String alias) {
		// 检查 alias 是否为空
		if (TextUtils.isEmpty(alias)) {
			// An empty or invalid alias only shows a toast and no JPush call is made; a valid one
			// goes through mHandler, the same path the timeout retries use.
			MyToast.makeText(this, R.string.error_alias_empty, 0).show();
			return;
		}

		// 检查 alias 的有效性
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			MyToast.makeText(this, R.string.error_tag_gs_empty, 0).show();
			return;
		}

		// 调用 JPush 接口来设置别名。
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
				alias));
	}

	/**
	 * Result callback for tag-only updates; on code 6002 (timeout) with a connected network it
	 * reschedules MSG_SET_TAGS with the same tags after 60 000 ms, while other nonzero codes are
	 * not retried.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i(TAG, logs);
					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(TAG, logs);
					if (ExampleUtil.isConnected(getApplicationContext())) {
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
					} else {
						Log.i(TAG, "No network");
					}
					break;

				default:
					logs = "Failed with errorCode = " + code;
			}
		}

	};

	private static final String TAG = "JPush";

	/**
	 * Same retry rule for alias updates: code 6002 with a network queues MSG_SET_ALIAS again after
	 * 60 seconds, so a timed-out alias keeps being retried for as long as each attempt times out.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i(TAG, logs);
					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(TAG, logs);
					// 延迟 60 秒来调用 Handler 设置别名
					if (ExampleUtil.isConnected(getApplicationContext())) {
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					} else {
						Log.i(TAG, "No network");
					}
					break;

				default:
					logs = "Failed with errorCode = " + code;
			}
		}

	};

	/**
	 * Performs the JPush calls. MSG_SET_ALIAS sends only the alias (tags null) and MSG_SET_TAGS
	 * only the tags (alias null), each with its own callback, so the two retry loops stay
	 * separate.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case MSG_SET_ALIAS:
					Log.d(TAG, "Set alias in handler.");
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
					break;

				case MSG_SET_TAGS:
					Log.d(TAG, "Set tags in handler.");
					JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
					break;

				default:
					Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	/**
	 * On the first use recorded by ECPreferences, shows a non-cancellable loading dialog while
	 * offline messages are syncing and then stores false, so later logins skip this; a failure to
	 * store is ignored, leaving first use true.
	 */
	private void checkFirstUse() {
		boolean firstUse = isFirstUse();
		if (firstUse) {
			boolean isSyncOffline = IMChattingHelper.isSyncOffline();
			if (isSyncOffline) {
				dismissPostingDialog();
				mPostingdialog = new ECProgressDialog(this, R.string.tab_loading);
				mPostingdialog.setCanceledOnTouchOutside(false);
				mPostingdialog.setCancelable(false);
				mPostingdialog.show();
			}
			try {
				ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_FIRST_USE, false, true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 是否第一次登陆
	 */
	private boolean isFirstUse() {
		// Reads the first-use flag, falling back to the setting's default when the key was never
		// written.
		boolean firstUse = (boolean) ECPreferences.getSharedPreferences()
				.getBoolean(ECPreferenceSettings.SETTINGS_FIRST_USE.getId(),
						(Boolean) ECPreferenceSettings.SETTINGS_FIRST_USE.getDefaultValue());
		return firstUse;
	}



	// 正则表达式、用于验证手机号码格式
	public static boolean CheckNumber(String mobiles) {

		boolean flag = false;
		if (mobiles != null) {
			// Matches the whole string: 11 digits, starting with 1, second digit 3, 4, 5, 7 or 8.
			// "15012345678" passes; "16012345678" fails on the second digit, and a 12-digit string
			// fails because matches needs the full input. null returns false.
			Pattern p = Pattern.compile("[1][43578]\\d{9}");
			Matcher m = p.matcher(mobiles);
			return m.matches();
		}
		return flag;
	}

	// 密码加密
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Two uppercase hex digits per byte, high nibble first. The masks stop sign extension: byte -1
	 * (0xFF) gives (0xF0)>>>4 = 15 and 0x0F = 15, so "FF"; byte 0x3C gives "3C". A 16-byte MD5
	 * digest becomes 32 characters.
	 */
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * Hashes the string's bytes in the platform default charset; if MD5 is unavailable it prints
	 * the trace and returns the empty string.
	 */
	public String mmd5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();
			// Create Hex String
			return toHexString(messageDigest);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Serves the prebuilt fragment list by position, so the pager has exactly as many pages as
	 * initFragment adds.
	 */
	class FragmentsAdapter extends FragmentPagerAdapter {

		public FragmentsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	/**
	 * 暂停时设置淡入淡出的切换动画
	 * */
	@Override
	protected void onPause() {
		// The fade transition is set before super.onPause so it applies to the activity change
		// that is pausing this screen.
		super.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		super.onPause();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.swx_activity_login;
	}

	/**
	 * 开启IM服务
	 */
	private void startIm() {
		// IM login: publishes clientUser, starts the SDK with FORCE_LOGIN, shows the posting
		// dialog and registers for the SDK connect broadcast, whose outcome arrives in
		// handleReceiver.
		CCPAppManager.setClientUser(clientUser);
		ECInitParams.LoginMode mode = ECInitParams.LoginMode.FORCE_LOGIN;
		SDKCoreHelper.init(this, mode);
		mPostingdialog = new ECProgressDialog(this, R.string.login_posting);
		try {
			if(!isFinishing() && mPostingdialog != null)
				mPostingdialog.show();
		} catch (Exception e) {
		}
		registerReceiver(new String[]{"com.yuntongxun.Intent_Action_SDK_CONNECT"});
	}


	/**
	 * Handles the SDK connect broadcast. Success needs both the CONNECT_SUCCESS state and error
	 * 200; then the account is saved, the contact cache loaded and the IM profile set. Error 100
	 * returns with the dialog still open; -1 adds a parameter hint; any failure carrying an error
	 * extra also shows the network message, and the dialog is dismissed in every case but 100.
	 */
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		int error = intent.getIntExtra("error", -1);
		if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
			if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS && error == 200) {
				dismissPostingDialog();
				try {
					saveAccount();
				} catch (InvalidClassException e) {
					e.printStackTrace();
				}
				ContactsCache.getInstance().load();
				doLauncherAction();
			}else {
			    
				if(intent.hasExtra("error")){
				    if(100 == error){
				        return;
				    }
					if(error == -1){
						ToastUtil.showMessage("请检查登录参数是否正确");
					}else{
						dismissPostingDialog();
					}
					ToastUtil.showMessage("网络太卡，请稍后重试");
					Log.e("sxw_loginActivity", "容联sdk错误码提示："+error);
				}
				dismissPostingDialog();
			}
		}
	}

	/**
	 * 设置IM个人信息
	 */
	private void doLauncherAction() {

		// Builds the IM profile from the stored Signed value, used as both nickname and signature.
		// Sex "1" sets MALE and "0" sets FEMALE; any other value leaves the profile's sex unset
		// while clientSex stays MALE.
		String Signed=preferences.getString("Signed","");
		String SexStr=preferences.getString("Sex","");
		PersonInfo.Sex sex = PersonInfo.Sex.MALE;
		final PersonInfo personInfo = new PersonInfo();
		personInfo.setBirth("2016-08-10");//出生日期
		personInfo.setNickName(Signed);//昵称

		if(SexStr.equals("1")){
			personInfo.setSex(PersonInfo.Sex.MALE); //设置性别
		}
		if(SexStr.equals("0")){
			sex = PersonInfo.Sex.FEMALE;
			personInfo.setSex(PersonInfo.Sex.FEMALE); //设置性别
		}
		final PersonInfo.Sex clientSex = sex ;
		//个性签名
		personInfo.setSign(Signed);
		final String owerSign = Signed;
		ECDevice.setPersonInfo(personInfo,new ECDevice.OnSetPersonInfoListener() {
			@Override
			public void onSetPersonInfoComplete(ECError ecError, int version) {
				// The profile version is recorded whatever the result; only error code 200 updates
				// the cached ClientUser with name, sex as enum ordinal plus one, the current time
				// as birth and the version, then saves it as a preference and a contact.
				IMChattingHelper.getInstance().mServicePersonVersion = version;
				if(200 == ecError.errorCode) {
					try {
						ClientUser clientUser = CCPAppManager.getClientUser();
						if (clientUser != null) {
							clientUser.setUserName(owerSign);
							clientUser.setSex(clientSex.ordinal() + 1);
							clientUser.setBirth(System.currentTimeMillis());
							clientUser.setpVersion(version);
							clientUser.setSignature(owerSign);
							CCPAppManager.setClientUser(clientUser);

							ECContacts contacts = new ECContacts();
							contacts.setClientUser(clientUser);
							//保存联系人信息
							ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, clientUser.toString(), true);
							ContactSqlManager.insertContact(contacts, clientUser.getSex());
						}
					} catch (InvalidClassException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}


	/**
	 * Clears the field only when the dialog was showing, so a dialog that never appeared keeps its
	 * reference.
	 */
	private void dismissPostingDialog() {
		if (mPostingdialog != null && mPostingdialog.isShowing()) {
			mPostingdialog.dismiss();
			mPostingdialog = null;
		}
	}


	/**
	 * Publishes clientUser, saves its string form as the auto-registration preference and inserts
	 * the converted contact list; it needs clientUser set by Jump first.
	 */
	private void saveAccount() throws InvalidClassException {

		// 保存登录自动注册
		CCPAppManager.setClientUser(clientUser);
		ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, clientUser.toString(), true);
		ArrayList<ECContacts> objects = ContactLogic.initContacts();
		ContactSqlManager.insertContacts(ContactLogic.converContacts(objects));
	}

	/**按下 Home 键时将任务移到后台*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home sends the whole task to the background instead of closing the screen; every other
		// key uses the default handling.
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_HOME){
			moveTaskToBack(true);
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Clears the third-party tap throttle whenever the screen comes back, so a return from an
	 * authorization page allows a new tap at once.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mExitTime = 0;
	}

	/**
	 * 请求重置密码，结果交给 handler 处理
	 * */
	public void resetPwd(final String username,final String pwd){
		// Posts username and pwd to the RESETPASSWORD API on a new thread; the reply text reaches
		// handler as message 9. An exception only prints its trace, so in that case the second
		// login never starts.
		String apiUrl = Url.getApiUrl(Url.RESETPASSWORD);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("username", username));
		pairs.add(new BasicNameValuePair("password", pwd));
		new Thread() {
			public void run() {
				try {
					JSONObject ret = netHttpDataNet
							.GetWebservicesJsonData(apiUrl, pairs);
					String returnMessage = ret + "";

					Message msg = Message.obtain();
					msg.what = 9;
					msg.obj = returnMessage;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

		}.start();
	}

	/**处理登陆成功之后，引导页等操作*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reward dialog (request 8) returning 8: guideCount is reread and the screen finishes only
		// when it is 100, which Jump stores on a repeat login. After a first login the stored
		// value is 1, so the screen stays open.
		if(requestCode==8 && resultCode==8){
			System.out.println("^^^^^^^^^^^^^UttUIDUIDUID^^^^^^^^^^^^^^"+guideCount);
			guideCount=preferences.getInt("guideCount", 0);
			if(guideCount > 1 && guideCount == 100){//证明引导页操作完成
				finish();
			}
		}
	}
}
