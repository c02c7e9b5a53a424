/*
 * Runs a phone-and-SMS-code sign-in screen. Tapping the send-code view starts a 120-second
 * countdown on a Timer that posts ticks to handler, and a worker thread asks the login web service
 * for a code, whose reply (message 99) is kept in code. Tapping login checks the typed code
 * against that value, then login() posts the phone, location and IMEI on a worker thread; a "1"
 * reply is saved to the "SXW" preferences and starts a second post through userLogin. Jump() then
 * sets the push alias, shows the guide or moves on, and starts the IM SDK, whose connect broadcast
 * reaches handleReceiver to save the account and profile.
 */
package com.telmevio.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jiguang.jpushdemo.ExampleUtil;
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
import com.telmevio.widgets.GuideForXxt;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 校讯通登录界面
 *
 */
public class SchoolCommunicateLoginActivity extends ECSuperActivity implements View.OnClickListener{

	private SharedPreferences preferences;
	private LinearLayout ll_back;
	private EditText et_phone, et_pwd;
	private LinearLayout ll_login;
	private SharedPreferences.Editor editor;
	private String subAccountSid;
	private TextView tv_sendcode;
	/**
	 * Seconds left on the send-code countdown; the TimerTask lowers it on the timer thread, and
	 * handler shows it and resets it to 120 on the main thread.
	 */
	private int time = 120;
	private Timer timer; 
	private TimerTask task;
	/**
	 * Stays empty until a send-code reply with result "1" fills it, so before that any non-empty
	 * entry fails the check in onClick.
	 */
	private String code ="";
	private MyJson myJson = new MyJson();
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private String city,provice,longitude,latitude;
	/**
	 * Built in onCreate but shown only by login(); the failure paths and the end of Jump cancel
	 * it.
	 */
	private Dialog loginDialog;
	private String mNamestr,mPasswordstr;
	/**
	 * 0 means the guide was never shown; Jump stores 1 after the first guide and 100 on each later
	 * login, and onActivityResult finishes only on 100.
	 */
	int guideCount;

	/**
	 * When this extra equals "video_login", GuideViewCallBack opens VideoPlayerActivity instead of
	 * BasicsActivity.
	 */
	private String video_login;
	/**
	 * 容联初始化登录
	 * */
	private ECProgressDialog mPostingdialog;
	ClientUser clientUser;
	String voipAccount;
	String voipPwd;
	/**
	 * givenum comes from the login reply; any value other than "0" opens the coin dialog, and only
	 * "0" lets Jump navigate away at once.
	 */
	private String imei,givenum;
	private TextView phoneingtext;
	
	
	private static final String TAG = "JPush";

	/**
	 * What values for mHandler; the push callbacks reuse them to retry after a timeout.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so login() only has to show it.
		loginDialog=Loading.showloading("正在登录...",this);
		preferences = getSharedPreferences("SXW", Context.MODE_PRIVATE);
		editor = preferences.edit();
		city = preferences.getString("city", "");
		provice = preferences.getString("provice", "");
		longitude = preferences.getString("longitude", "");
		latitude = preferences.getString("latitude", "");
		// Read once per screen; Jump raises and saves it after a login.
		guideCount = preferences.getInt("guideCount", 0);
		
		video_login = getIntent().getStringExtra("video_login");
		// Jump hides the top bar again after login.
		getTopBarView().setVisibility(View.GONE);//去掉titlebar

		initView();
	}


	private void initView() {
		ll_back  = (LinearLayout) findViewById(R.id.login_back);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd   = (EditText) findViewById(R.id.et_pwd);
		ll_login = (LinearLayout) findViewById(R.id.ll_login);
		tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);
		phoneingtext = (TextView) findViewById(R.id.sxw_activity_login_item2_text1);
		
		ll_back.setOnClickListener(this);
		ll_login.setOnClickListener(this);
		tv_sendcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.login_back:
			finish();
			break;

		case R.id.tv_sendcode:
			sendCode();
			break;

		case R.id.ll_login:
			String phone = et_phone.getText().toString().trim();
			String pwd = et_pwd.getText().toString().trim();
			// Both fields must be non-empty after trimming before the code is compared.
			if("".equals(pwd) || "".equals(phone)){
				MyToast.makeText(this, "用户名或验证码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				// Compares with the code from the last successful send-code reply; until one
				// arrives, code is empty and every entry fails here.
				if(code.equals(et_pwd.getText().toString().trim())){
					login();
				}else{
					ToastUtil.showMessage("验证码输入错误");
				}
			}
			break;

		default:
			break;

		}

	}

	/**
	 * 发送验证码
	 */
	public void sendCode() {
		if("".equals(et_phone.getText().toString().trim())){
			MyToast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}else{
			//验证手机号的正确行
			if(!CheckNumber(et_phone.getText().toString().trim())){
				et_phone.setEnabled(true);
				MyToast.makeText(this, "您输入电话号码有误", Toast.LENGTH_SHORT).show();
			}else{
				// Runs only while the view shows an idle label; during the countdown it reads
				// "N秒后重新获取", so taps do nothing and no second timer or request starts.
				if("获取验证码".equals(tv_sendcode.getText().toString()) || "重新获取".equals(tv_sendcode.getText().toString())){
					phoneingtext.setVisibility(View.GONE);
					// A new Timer per request; handler cancels it at zero or on a failed send.
					timer = new Timer();
					task = new TimerTask() {

						@Override
						public void run() {
							// The first run happens at once (delay 0), so the label starts at 119
							// and reaches 0 after 119 more seconds at 1000 ms each.
							time = time - 1;
							Message message = handler.obtainMessage();
							message.what = 1;
							handler.sendMessage(message);
						}
					};

					timer.schedule(task, 0, 1000);

					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("method", "GetxxtDynamiccode"));
					pairs.add(new BasicNameValuePair("userphone", et_phone.getText().toString().trim()));
					// The request runs off the main thread; the reply goes to handler as a string
					// under what 99, and an exception here is only printed, so the countdown keeps
					// running.
					new Thread(){
						public void run() {
							try {
								JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login,pairs);
								// Concatenating turns a null reply into "null", which fails to
								// parse in handler and leads to the failure message 2.
								String result = retResult+"";
								Message msg = Message.obtain();
								msg.what = 99;
								msg.obj = result;
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();
				}

			}
		}
	}
	public void login()
	{	
		loginDialog.show();
		// 获取IMEI
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		// The device ID goes into the request as the imei parameter.
		imei = telephonyManager.getDeviceId();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetxxtLogin"));
		pairs.add(new BasicNameValuePair("userid", et_phone.getText().toString().trim()));
		pairs.add(new BasicNameValuePair("phoneType", "Android"));
		pairs.add(new BasicNameValuePair("city", city));
		pairs.add(new BasicNameValuePair("Province", provice));										// 所在省份
		// With no province stored, longitude and latitude are sent empty; this also clears the
		// fields for the rest of the screen's life.
		if(provice.equals("")){
			longitude="";
			latitude ="";
		}
		pairs.add(new BasicNameValuePair("longitude", longitude+""));
		pairs.add(new BasicNameValuePair("latitude", latitude+""));
		pairs.add(new BasicNameValuePair("imei", imei));

		new Thread(){
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login,pairs);
					String result = retResult+"";
					JSONObject obj = new JSONObject(result);
					String result1 = obj.getString("result");
					// "1" is success, "-2" and "-3" get their own toasts, and any other value
					// falls to the catch below.
					if("1".equals(result1)){

						JSONArray jsonArray = obj.getJSONArray("data");
						// Only the first element of data is read; a missing key throws and ends in
						// the generic failure toast.
						JSONObject object  = jsonArray.getJSONObject(0);
						String UID = object.getString("UID");
						String UserType = object.getString("UserType");
						String UserId = object.getString("UserId");
						subAccountSid = object.getString("subAccountSid");
						String subToken = object.getString("subToken");
						String voipAccount = object.getString("voipAccount");
						String voipPwd = object.getString("voipPwd");
						String areaid = object.getString("areaid");
						String areaname = object.getString("areaname");
						String signed = object.getString("Signed");
						String Sex= object.getString("Sex");
						
						// 不为0时弹出领取试用币的对话框
						givenum= object.getString("givenum");
						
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
						editor.putString("Sex", Sex);
						// commit() writes synchronously, so Jump, which rereads voipAccount,
						// voipPwd, UID, Signed and Sex from these preferences, sees the new
						// values.
						editor.commit();
						// subAccountSid is passed as the password of the second login, and
						// saveUserinfo later stores it under "password".
						userLogin(et_phone.getText().toString().trim(), subAccountSid);
						SchoolCommunicateLoginActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// 刷新界面
								BasicsActivity.OnRefreshCallback.onRefresh("");
								sxw_loginActivity.OnRefreshCallback.onRefresh("");
								
								// A non-zero coin count opens DialogStyleActivity with request
								// code 8, and its answer comes back in onActivityResult.
								if(!"0".equals(givenum) ){
									Intent intent = new Intent();
									intent.setClass(SchoolCommunicateLoginActivity.this, DialogStyleActivity.class);
									intent.putExtra("coincount", givenum);
									SchoolCommunicateLoginActivity.this.startActivityForResult(intent, 8);
								}
								// Runs on the UI thread right after the dialog is started, so the
								// guide and IM login go ahead while the coin dialog is open.
								SchoolCommunicateLoginActivity.this.Jump();
							}
						});
						
					}else if ("-2".equals(result1)) {
						// The -2 and -3 branches cancel the loading dialog before posting their
						// toast.
						if(loginDialog.isShowing())
							loginDialog.cancel();
						SchoolCommunicateLoginActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								MyToast.makeText(SchoolCommunicateLoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
							}
						});
					}else if ("-3".equals(result1)) {
						if(loginDialog.isShowing())
							loginDialog.cancel();
						SchoolCommunicateLoginActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								MyToast.makeText(SchoolCommunicateLoginActivity.this, "用户名未注册！请注册后再登录！", Toast.LENGTH_SHORT).show();
							}
						});
					}else {
						// any other answer fails as an unreadable one does
						throw new JSONException("result " + result1);
					}
				} catch (Exception e) {
					// Catches network errors, bad JSON, missing fields and unknown result codes
					// alike, so all of them show the same retry toast.
					e.printStackTrace();
					if(loginDialog.isShowing())
						loginDialog.cancel();
					SchoolCommunicateLoginActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							MyToast.makeText(SchoolCommunicateLoginActivity.this, "登录失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}


		}.start();

	}
	//验证手机电话号码格式
	public static boolean CheckNumber(String mobiles) {  

		// Needs an 11-digit string that starts with 1 and has 3, 4, 5, 7 or 8 second:
		// "13812345678" passes, "12812345678" and "1381234567" fail, and null returns false;
		// matches() tests the whole string, not a part.
		boolean flag = false;  
		if (mobiles != null) { Pattern p = Pattern  
				.compile("[1][34578]\\d{9}"); // 验证手机号  
		Matcher m = p.matcher(mobiles);  
		flag = m.matches();  
				   	}  
		return flag;  
	}

	/**
	 * Runs on the main thread: what 1 is a countdown tick, 2 and 3 stop the countdown with a
	 * message, and 99 carries the send-code reply.
	 */
	private final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tv_sendcode.setBackgroundResource(R.drawable.bg_gray);
				tv_sendcode.setText(time + "秒后重新获取");
				// At 0 the timer stops, time returns to 120 and the label changes to "重新获取", so
				// sendCode accepts a new tap.
				if(time==0){
					timer.cancel();
					time=120;
					tv_sendcode.setText("重新获取");
					tv_sendcode.setBackgroundResource(R.drawable.bg_sendcode);
					et_phone.setEnabled(true);
				}
				break;
			// Cases 2 and 3 end the countdown at once, whatever the remaining time, and unlock the
			// phone field.
			case 2:
				MyToast.makeText(SchoolCommunicateLoginActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				tv_sendcode.setBackgroundResource(R.drawable.bg_sendcode);
				timer.cancel();
				time=120;
				tv_sendcode.setText("重新获取");
				et_phone.setEnabled(true);
				break;
			case 3:
				MyToast.makeText(SchoolCommunicateLoginActivity.this, "该手机号未订购和校园业务", Toast.LENGTH_SHORT).show();
				tv_sendcode.setBackgroundResource(R.drawable.bg_sendcode);
				timer.cancel();
				time=120;
				tv_sendcode.setText("重新获取");
				et_phone.setEnabled(true);
				break;
			case 99:
				try {
					String result = msg.obj+"";
					JSONObject obj = new JSONObject(result);
					String result1 = obj.getString("result");
					// Result "1" locks the phone field and keeps the code; "-1" and "-2" are
					// forwarded as messages 2 and 3, and any other value changes nothing while the
					// countdown runs on.
					if("1".equals(result1))
					{
						et_phone.setEnabled(false);
						code = obj.getString("code");

					}else if("-1".equals(result1)){
						et_phone.setEnabled(true);
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
					}else if("-2".equals(result1)){
						et_phone.setEnabled(true);
						Message message = handler.obtainMessage();
						message.what = 3;
						handler.sendMessage(message);
					}

				} catch (Exception e) {
					// A reply that does not parse is handled as a failed send.
					handler.sendEmptyMessage(2);
				}

				break;
			default:
				break;
			}
		};
	};
	/**
	 * Handles the reply of userLogin's post; only what 0 does anything, and the other codes listed
	 * are ignored.
	 */
	Handler loginHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			if (msg.what == 404) {
			} else if (msg.what == 601) {
			} else if (msg.what == 602) {
			} else if (msg.what == 801) {
			} else if (msg.what == 100) {
			} else if (msg.what == 0) {
				String result = (String) msg.obj;

				try {
					JSONObject obj1 = new JSONObject(result);
					// If the reply has no version, the exception is swallowed and WEIBOWORDS keeps
					// its old value, but the user ID and session below are still read.
					Url.VERSION= obj1.getString("version");
					Url.WEIBOWORDS = 200;
				} catch (JSONException e) {
				}

				Url.USERID = myJson.getUserID(result);
				Url.LASTPOSTTIME= System.currentTimeMillis();
				Url.SESSIONID=myJson.getUserSessionID(result);
				// Runs only after the user ID and session ID are in the Url statics, because
				// saveUserinfo stores them.
				saveUserinfo();

			} 
		}

	};

	/**
	 * Remembers the name for saveUserinfo and posts the pair through the thread pool with
	 * session_id "0"; the reply reaches loginHandler.
	 */
	public void userLogin(String username, String pwd) {
		Map<String,String> mapvalue = new HashMap<String,String>();
		mapvalue.put("username", username);
		mapvalue.put("password", pwd);
		mNamestr = username;
		mPasswordstr = pwd;
		mapvalue.put("session_id", "0");
		String url = Url.HTTPURL + "?s=" + Url.LOGIN;
		ThreadPoolUtils.execute(new HttpPostThread(loginHandler, url, mapvalue));

	}
	// 保存登录信息
	public void saveUserinfo() {
		// Reads preferences through the static sxw_loginActivity.instance, so that object must
		// exist when the reply arrives.
		SharedPreferences sp = sxw_loginActivity.instance.getSharedPreferences("userInfo", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("username", mNamestr);
		editor.putString("password", subAccountSid);
		editor.putString("uid", Url.USERID);
		editor.putString("session_id", Url.SESSIONID);
		editor.commit();


	}
	
	
//------------------------------极光推送----------------------
  

    private void setAlias(String alias){
		// An empty or invalid alias only shows a toast; a valid one is handed to mHandler, which
		// calls the push SDK.
		if (TextUtils.isEmpty(alias)) {
        	MyToast.makeText(this, R.string.error_alias_empty, 0).show();
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
        	MyToast.makeText(this, R.string.error_tag_gs_empty, 0).show();
            return;
        }
        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}
    /**
     * On code 6002 it queues the same alias again after 60 000 ms if the device is online; other
     * codes are not retried.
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
     * Same retry rule as mAliasCallback, but it resends the tag set under MSG_SET_TAGS.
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

    /**
     * Sets the alias or the tags alone, passing null for the other, and delayed retries from the
     * callbacks come back through here.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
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
    
//---------------------------------------------------
    
    
    
   @SuppressLint({ "NewApi", "Recycle" })
protected void Jump() {
	   // Reloads the preferences that login() has just committed; the VoIP credentials read here
	   // decide below whether the IM login starts.
	   preferences = getSharedPreferences("SXW", Context.MODE_PRIVATE);
		voipAccount = preferences.getString("voipAccount", "");
		voipPwd = preferences.getString("voipPwd", "");
		
		
		//------------------------------------极光推送------------------------------------------
		if(preferences.getString("UID", "")!=""){
			// The UID from the login reply becomes the push alias.
			setAlias(preferences.getString("UID", ""));
			System.out.println("^^^^^^^^^^^^^UIDUIDUIDUIDUIDUID^^^^^^^^^^^^^^"+ preferences.getString("UID", ""));
		}
		//--------------------------------------------------------------------------------------
		
		//首次登录时显示引导页面
		if (guideCount <= 0) {
			GuideForXxt guideView = new GuideForXxt(this);
			guideView.startGuide();
			guideCount++;
			preferences = getSharedPreferences("SXW",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("guideCount", guideCount);
			editor.commit();
		}else{
			guideCount = 100;
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("guideCount", guideCount);
			editor.commit();
			if("0".equals(givenum)){
				GuideViewCallBack();
			}
		}
		if(getTopBarView()!=null){
			getTopBarView().setVisibility(View.GONE);
		}
		hideSoftKeyboard();
		//登录/注册成功后，设置已登录的voip并登陆到服务端，自动登陆
		if(voipAccount!=null && !voipAccount.equals("") && voipPwd!=null && !voipPwd.equals("")){
			clientUser = new ClientUser(voipAccount);
			clientUser.setPassword(voipPwd);
			clientUser.setLoginAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);
			clientUser.setAppKey("YOUR_APP_KEY");
			clientUser.setAppToken("YOUR_APP_TOKEN");
			startIm();
		}
		
		//首次使用时显示同步提示
		checkFirstUse();
		// The loading dialog from login() closes here, while the IM posting dialog may stay until
		// handleReceiver.
		if(loginDialog.isShowing())
			loginDialog.cancel();
		
	}
    
   
    /**
     * Both branches call finish(), so Back does not return to this login screen.
     */
    public void GuideViewCallBack() {
    	if("video_login".equals(video_login)){
    		Intent intent = new Intent(this,VideoPlayerActivity.class);
    		intent.putExtra("video_login", "video_login");
    		startActivity(intent);
    		finish();
    		
    		
			
		}else{
			Intent intent = new Intent(this,BasicsActivity.class);
			intent.putExtra("pageindex", "4");
			startActivity(intent);
			finish();
		}
    	
		
	}
    
	@Override
	protected int getLayoutId() {
		return R.layout.activity_communicate;
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no more tick messages reach handler after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * The client user is stored before the SDK starts, the posting dialog stays until
	 * handleReceiver dismisses it, and the receiver listens for the SDK connect broadcast.
	 */
	private void startIm() {
    	
		CCPAppManager.setClientUser(clientUser);
		SDKCoreHelper.init(this,ECInitParams.LoginMode.FORCE_LOGIN);
		mPostingdialog = new ECProgressDialog(this, R.string.login_posting);
		mPostingdialog.show();
    	
        //监听容联sdk初始化广播
        registerReceiver(new String[]{"com.yuntongxun.Intent_Action_SDK_CONNECT"});
	}
	
	/**
	 * Runs once per install: the first-use flag is saved as false, and during an offline sync a
	 * non-cancelable loading dialog replaces the posting dialog.
	 */
	private void checkFirstUse() {
		boolean firstUse = isFirstUse();
		if(firstUse) {
			if(IMChattingHelper.isSyncOffline()) {
				dismissPostingDialog();
				mPostingdialog = new ECProgressDialog(this, R.string.tab_loading);
				mPostingdialog.setCanceledOnTouchOutside(false);
				mPostingdialog.setCancelable(false);
				mPostingdialog.show();
			}
			try {
				ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_FIRST_USE, Boolean.FALSE, true);
			} catch (Exception e) {
			}
		}
	}
	
	private boolean isFirstUse() {
		boolean firstUse = ECPreferences.getSharedPreferences().getBoolean(
				ECPreferenceSettings.SETTINGS_FIRST_USE.getId(),
				(Boolean) ECPreferenceSettings.SETTINGS_FIRST_USE.getDefaultValue());
		return firstUse;
	}

	/**
	 * Does nothing when no dialog is showing, so the several calls in handleReceiver can overlap;
	 * it clears the field after dismissing.
	 */
	private void dismissPostingDialog() {
		if (mPostingdialog == null || !mPostingdialog.isShowing()) {
			return;
		}
		mPostingdialog.dismiss();
		mPostingdialog = null;
	}
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		int error = intent.getIntExtra("error", -1);
		if("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction()) ) {
			// Success needs both a CONNECT_SUCCESS state and an error extra of 200; anything else
			// takes the error path.
			if(SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS&&(error == 200)) {
				dismissPostingDialog();
				try {
	                saveAccount();
	            } catch (InvalidClassException e) {
	                e.printStackTrace();
	            }
				ContactsCache.getInstance().load();
				doLauncherAction();
			} else {
				if(intent.hasExtra("error")) {
					// Error 100 returns with the posting dialog still shown and no toast.
					if(100 == error) {
						return;
					}
					// Both -1 and other codes show the network toast; -1 also shows the parameter
					// hint first.
					if(error == -1) {
						ToastUtil.showMessage("请检查登录参数是否正确");
					} else {
						dismissPostingDialog();
					}
					ToastUtil.showMessage("网络太卡，请稍后重试");
					Log.e("sxw_loginActivity", "容联sdk错误码提示："+error);
				}
				dismissPostingDialog();
			}
		}
	}
	
	private void saveAccount() throws InvalidClassException {
        CCPAppManager.setClientUser(clientUser);
        ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, clientUser.toString(), true);

        // After the account is saved, the contact list is built and written to the local database.
        ArrayList<ECContacts> objects = ContactLogic.initContacts();
        ContactSqlManager.insertContacts(ContactLogic.converContacts(objects));
    }
	
	private void doLauncherAction() {
		// 设置容联个人信息
		String Signed = preferences.getString("Signed", "");
		String SexStr = preferences.getString("Sex", "");
		// "0" gives FEMALE and any other value MALE; this value feeds the local user's sex in the
		// callback.
		PersonInfo.Sex sex = SexStr.equals("0") ? PersonInfo.Sex.FEMALE : PersonInfo.Sex.MALE;
		PersonInfo personInfo = new PersonInfo();

		personInfo.setBirth("2016-08-10");
		personInfo.setNickName(Signed);
		
		// The profile sent to the server gets a sex only for "1" or "0"; other values leave it
		// unset there.
		if(SexStr.equals("1"))
		{
			personInfo.setSex(PersonInfo.Sex.MALE);
		}
		if(SexStr.equals("0"))
		{
			personInfo.setSex(PersonInfo.Sex.FEMALE);
		}
		personInfo.setSign(Signed);
		ECDevice.setPersonInfo(personInfo, new ECDevice.OnSetPersonInfoListener() {
			@Override
			public void onSetPersonInfoComplete(ECError error, final int version) {
				// The version is stored whatever the result; the local user and contact are
				// updated only when errorCode is 200.
				IMChattingHelper.getInstance().mServicePersonVersion = version;
				if(200 == error.errorCode) {
					try {
						ClientUser clientUser = CCPAppManager.getClientUser();
						if (clientUser != null) {
							clientUser.setUserName(Signed);
							clientUser.setSex(sex.ordinal() + 1);
							clientUser.setBirth(System.currentTimeMillis());
							clientUser.setpVersion(version);
							clientUser.setSignature(Signed);
							CCPAppManager.setClientUser(clientUser);

							ECContacts contacts = new ECContacts();
							contacts.setClientUser(clientUser);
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
	//领取校讯币对话框回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 8 is the coin dialog; the screen closes only when guideCount is 100, so after a
		// first-time guide (count 1) it stays open.
		if(requestCode==8 && resultCode==8){
			guideCount = preferences.getInt("guideCount", 0);
			if(guideCount>1){
				if(guideCount==100){
					finish();
				}
			}
		}
	}
	
}
