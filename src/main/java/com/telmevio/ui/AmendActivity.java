/*
 * Screen for editing one field of the signed-in user's profile, chosen by the integer extra
 * "index": nickname (2), sex (3), school (4), grade (5), email (6) or binding a phone number (7).
 * onCreate reads the index, shows the matching panel, and loads the user id from the "SXW"
 * preferences and the per-user preferences file "SXW"+UID. Clicks validate the input and start
 * background threads that call the web service. Those threads post JSON text to `handler`, which
 * updates the UI and preferences on the main thread; what codes 1 and 2 drive the SMS countdown,
 * 99 the SMS request, 100 the update result, and 101 and 3 the grade list. The shared fields
 * `values`, `grade` and `time` carry state between the listeners, the threads and the handler.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.adapter.ObtainGradeAdapter;
import com.telmevio.bean.GradeBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ecdemo.common.CCPAppManager;
import com.telmevio.ecdemo.common.utils.ECPreferenceSettings;
import com.telmevio.ecdemo.common.utils.ECPreferences;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ecdemo.core.ClientUser;
import com.telmevio.ecdemo.storage.ContactSqlManager;
import com.telmevio.ecdemo.ui.chatting.IMChattingHelper;
import com.telmevio.ecdemo.ui.contact.ECContacts;
import com.telmevio.utils.ToastUtils;
import com.thinksky.utils.MyJson;
import com.tox.UserApi;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.PersonInfo;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AmendActivity extends Activity implements View.OnClickListener{

	/**
	 * Set to this activity in onCreate; used as the Context for toasts and preference lookups.
	 */
	private Context context;
	private RelativeLayout nseLayout,vSex,paste;
	private LinearLayout bound,cancel;
	private RadioGroup group ;
	private RadioButton man,woman,other;
	private EditText phone,code;//绑定手机界面
	private EditText nse;//输入框
	private TextView clickCode,paste_text,msg_hint;//检测验证码，是否更改成功，提示语
	private ImageView msg_clear;//清除界面文字
	private Button boundBtn ;//验证手机的button
	private String UID;
	private SharedPreferences preferences,prePersonal;
	private SharedPreferences.Editor editor,editorPersonal;
	private ListView listView;
	
	/**
	 * Which field is being edited, from the "index" extra (-1 if absent); it is sent as
	 * "updatetype" and picks the branch in init, onClick and handler case 100.
	 */
	private int index;//修改类型
	/**
	 * Seconds left before another SMS code can be requested; the timer thread decrements it and
	 * handler case 1 resets it to 120 on reaching 0.
	 */
	private int time=120;//验证码倒计时
	/**
	 * Value sent to the server. Edit modes read it from the text box, sex and grade modes set it
	 * from their listeners, and phone binding sets it from the phone box. It starts null, which
	 * the sex and grade checks reject.
	 */
	private String values=null;//要提交的修改值
	/**
	 * Grade name for the chosen list row. The server gets the grade id in `values`, but this name
	 * is what gets saved locally on success.
	 */
	private String grade;//年级名称
	
	private ObtainGradeAdapter adapter;
	private List<GradeBean> list;
	private Timer timer ;//验证码倒计时定时器
	private TimerTask task;//验证码倒计时任务
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private MyJson myJson = new MyJson();
	private  UserApi userApi = new UserApi();
	
	/**
	 * Receives results posted by UserApi once it is given this handler: what 0 shows a success
	 * toast and 404 a network-busy message.
	 */
	private Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				MyToast.makeText(AmendActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				break;
			case 404:
		        ToastUtil.showMessage(getString(R.string.str_networkbusy_2));
		        break;
			}
		};
	};
	
	
	/**
	 * All results from the worker threads and the countdown timer come here, so every view and
	 * preference change runs on the main thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 1://button倒计时
				clickCode.setBackgroundResource(R.drawable.get_verification_code2);
				// Example: the first tick runs at once and makes time 119, so the label reads
				// "119秒后重新获取". The 120th tick brings time to 0, and the branch below restores the
				// label.
				clickCode.setText(time+"秒后重新获取");
				if(time==0)
				{
					// Stops further ticks; without this, time would go negative and keep counting
					// down on the label.
					timer.cancel() ;//停止timer
					time = 120;
					clickCode.setText("重新获取");
					clickCode.setBackgroundResource(R.drawable.get_verification_code1);
					phone.setEnabled(true);
				}
				break;
			//---------------向服务器请求短信验证码----------------
			case 99:
				try {
					// A failed request arrives as an empty string, so the JSONObject constructor
					// throws and the catch block below resets the countdown.
					String temp = msg.obj + "";
					JSONObject jsonObject = new JSONObject(temp);
					if ("1".equals(jsonObject.getString("result")))
					{
						// The phone box is locked once a code has been sent, so the number that
						// was verified is the one submitted later.
						phone.setEnabled(false);
						//----------验证短信获取成功后     服务器返回回来的验证码  存到本地文件----------
						String code = jsonObject.getString("code");
						// Saved under "code" in the "SXW" preferences; the bind button later
						// compares the typed code with this value.
						editor.putString("code", code);
						editor.commit();

					}else if ("-1".equals(jsonObject.getString("result"))){
						phone.setEnabled(true);
						MyToast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
						// 重置发送状态
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
						
					}else if ("-2".equals(jsonObject.getString("result"))){
						phone.setEnabled(true);
						MyToast.makeText(context, "您输入的手机号已经绑定过了", Toast.LENGTH_SHORT).show();
						// 重置发送状态
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					phone.setEnabled(true);
					MyToast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessage(2);
				}
				break;
			// Reached only from the SMS paths above, which run after the click that created
			// `timer`, so timer is set here.
			case 2:
				clickCode.setBackgroundResource(R.drawable.get_verification_code1);         
				timer.cancel() ;//停止timer
	            time = 120;
	            clickCode.setText("重新获取");
	            phone.setEnabled(true);
	            break;
			//---------------更改邮箱，年级，学校等----------------
			case 100:
				try {
					String temp = msg.obj + "";
					JSONObject jsonObject = new JSONObject(temp);
					if ("1".equals(jsonObject.getString("result")))
					{
						phone.setEnabled(false);
						// Only the personal preferences file is updated, keyed by field; it is
						// committed once after the switch and the screen then closes.
						switch (index) {
						case 2://昵称
							MyToast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
							System.out.println(values+"======values==========");
							editorPersonal.putString("nickname", values);
							// The nickname is also written to the shared "SXW" file under "Signed"
							// and committed before setPersonInfo, because that method reads
							// "Signed" from there.
							editor.putString("Signed", values);
							editor.commit();
							setPersonInfo();
							break;
						case 3://性别
							MyToast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
							editorPersonal.putString("sex", values);
							break;
						case 4://学校
							MyToast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
							editorPersonal.putString("school", values);
							break;
						case 5://年级
							MyToast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
							// Stores the readable grade name, not the id that was sent to the
							// server.
							editorPersonal.putString("grade", grade);
							break;
						case 6://邮箱
							MyToast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
							editorPersonal.putString("email", values);
							break;
						case 7://绑定手机号
							MyToast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
							editorPersonal.putString("MobilePhone", values);
							break;

						default:
							break;
						}
						editorPersonal.commit();
						finish();
					}else if ("-1".equals(jsonObject.getString("result"))){
						phone.setEnabled(true);
						if (index == 7) {
							MyToast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
						}else {
							MyToast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
						}
					}else if ("-2".equals(jsonObject.getString("result"))){
						phone.setEnabled(true);
						if (index == 7) {
							MyToast.makeText(context, "您输入的手机号已经绑定过了", Toast.LENGTH_SHORT).show();
						}
					}else if ("-3".equals(jsonObject.getString("result"))){
						phone.setEnabled(true);
						if (index == 7) {
							ToastUtils.showToast(context, "绑定成功，当前账号已经领取过推荐奖励，本次绑定不再发放奖励！");
							editorPersonal.putString("MobilePhone", values);
							editorPersonal.commit();
							finish();
						}
					}else if ("2".equals(jsonObject.getString("result"))){
						phone.setEnabled(true);
						if (index == 7) {
							ToastUtils.showToast(context, "绑定成功，奖励已经发送，请到“我的财富”中查看");
							editorPersonal.putString("MobilePhone", values);
							editorPersonal.commit();
							finish();
						}
					}
				} catch (Exception e) {
					phone.setEnabled(true);
					MyToast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 101:
				try {
					String temp = msg.obj + "";
					JSONObject jsonObject = new JSONObject(temp);
					if ("1".equals(jsonObject.getString("result")))
					{
						// Each entry needs grade_id, gradetype_id and grade_name. A missing key
						// throws, which falls to the catch, but the rows parsed before it stay in
						// the list.
						JSONArray array = jsonObject.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							GradeBean bean = new GradeBean();
							JSONObject jsonObject2  = array.getJSONObject(i);
								int grade_id = jsonObject2.getInt("grade_id");
								int gradetype_id = jsonObject2.getInt("gradetype_id");
								String grade_name = jsonObject2.getString("grade_name");
								bean.setGrade_id(grade_id);
								bean.setGrade_name(grade_name);
								bean.setGradetype_id(gradetype_id);
								list.add(bean);
						}
						Message msg2 = handler.obtainMessage();
						msg2.what = 3;
						// Posts the same list object the adapter was built with, so case 3 only
						// has to notify the adapter.
						msg2.obj = list;
						handler.sendMessage(msg2);

					}else if ("-1".equals(jsonObject.getString("result"))){
						MyToast.makeText(context, "返回失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					MyToast.makeText(context, "返回失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				// `list` is the adapter's own list here, so reassigning it leaves the adapter's
				// data unchanged before the refresh.
				list = (List<GradeBean>) msg.obj;
				adapter.notifyDataSetChanged();
				break;
			default:
				break ;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend);
		context = this;
		Intent intent = getIntent();
		// Views must be bound before init, which changes their visibility, and `index` must be
		// read first because init switches on it.
		initView();
		index = intent.getIntExtra("index", -1);
		init();
		initListener();
		
		// The user id comes from the shared "SXW" file. Profile fields go into a separate file per
		// user, named "SXW" followed by that id; with no stored UID the name is just "SXW".
		preferences = context.getSharedPreferences("SXW",
				Activity.MODE_PRIVATE);
		editor = preferences.edit();
		UID = preferences.getString("UID", "");
		prePersonal = context.getSharedPreferences("SXW" + UID,Activity.MODE_PRIVATE);
		editorPersonal = prePersonal.edit();

		// The clear icon is hidden before each change and set by emptiness during it.
		// afterTextChanged runs last, and its VISIBLE is the state that remains.
		nse.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if ("".equals(nse.getText().toString())) {
					msg_clear.setVisibility(View.GONE);
				}else {
					msg_clear.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				msg_clear.setVisibility(View.GONE);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				msg_clear.setVisibility(View.VISIBLE);
			}
		});
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Maps the checked button to the server code: man "1", woman "0", anything
					// else (the hide option) "2".
					if (man.getId() ==  checkedId ) {
						//男
						values = "1";
					}else if (woman.getId() == checkedId) {
						//女
						 values = "0";
					}else {
						//隐藏
						values = "2";
					}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				 // Only rows on screen have child views, so the loop clears the marker on those
				 // rows only. It then shows it on the clicked row and records that row's grade id
				 // and name.
				 try {
					 // 只有可见的条目才有子View
					 for (int i = 0; i < listView.getChildCount(); i++) {
						((Button)listView.getChildAt(i).findViewById(R.id.amend_grade_radio)).setVisibility(View.GONE);
					}
					((Button)view.findViewById(R.id.amend_grade_radio)).setVisibility(View.VISIBLE);
					 values = list.get(position).getGrade_id()+"";
					 grade = list.get(position).getGrade_name();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void initListener(){
		cancel.setOnClickListener(this);
		paste.setOnClickListener(this);
		msg_clear.setOnClickListener(this);
		clickCode.setOnClickListener(this);
		boundBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.amend_cancel:
			finish();
			break;
		// Confirm button. Each mode checks its input and then calls loadMessage; phone binding
		// uses its own button, and init makes this one unclickable for index 7.
		case R.id.amend_paste://点击确定
			System.out.println(index+"++++++++index++++++++++");
			switch (index) {
			case 2:
				values = nse.getText().toString().trim();
				if ("".equals(values)) {
					MyToast.makeText(context, "昵称不能为空", Toast.LENGTH_SHORT).show();
				}else {
					System.out.println(values+"++++++++values++++++++++");
					// checkNum accepts 1 to 7 characters; nickname and email also go through
					// UserApi with myHandler, in addition to loadMessage.
					if (checkNum(values)) {
						userApi.setHandler(myHandler);
						userApi.changeName(values);
						loadMessage();
					} else {
						MyToast.makeText(context, "昵称最多7个汉字，或14个数字、字母!", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 3:
				System.out.println(values+"999999values9999999");
				// `values` stays null until a radio button is checked, so both the empty and the
				// null case are rejected.
				if ("".equals(values)) {
					MyToast.makeText(context, "请选择性别！", Toast.LENGTH_SHORT).show();
				} else if (values == null) {
					MyToast.makeText(context, "请选择性别！", Toast.LENGTH_SHORT).show();
				} else {
					loadMessage();
				}
				break;
			case 4:
				values = nse.getText().toString().trim();
				if ("".equals(values)) {
					MyToast.makeText(context, "学校不能为空", Toast.LENGTH_SHORT).show();
				}else {
					loadMessage();
				}
				break;
			case 5:
				if ("".equals(values)){
	                MyToast.makeText(context, "请选择年级！", Toast.LENGTH_SHORT).show();
				} else if (values == null){
	                MyToast.makeText(context, "请选择年级！", Toast.LENGTH_SHORT).show();
				} else {
	                loadMessage();
				}
				break;
			case 6:
				values = nse.getText().toString().trim();
				if ("".equals(values)) {
					MyToast.makeText(context, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				}else {
					if (checkEmail(values)) {
						userApi.setHandler(myHandler);
						userApi.changeEmail(values);
						loadMessage();
					}else {
						MyToast.makeText(context, "邮箱格式错误", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
			break;
		case R.id.amend_clear:
			nse.setText("");
			break;
		case R.id.amend_found_getsms://点击发送短信
			System.out.println("------1---------");
			if ("".equals(phone.getText().toString().trim())) {
				MyToast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
			}else{
				if(CheckNumber(phone.getText().toString().trim()))//验证正确
				{
					// The label shows a seconds count while the countdown runs, so taps are
					// ignored until it reads "获取验证码" or "重新获取".
					if ("获取验证码".equals(clickCode.getText().toString())|| "重新获取".equals(clickCode.getText().toString())) {
						System.out.println("--------2-------");
						timer = new Timer();
				        task = new TimerTask() {
				            @Override
				            public void run() {
				                time--;
				                Message message = handler.obtainMessage();
				                message.what = 1;
				                handler.sendMessage(message);
				            }
				        };
				        System.out.println("-------3--------");
				        // First tick at once, then one every second; each tick decrements `time`
				        // on the timer thread and posts what 1.
				        timer.schedule(task, 0, 1000);
						// Parameters for the SMS request: method GetCcpCode, the user id, and the
						// phone number as "userid".
						final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
						pairs.add(new BasicNameValuePair("method", "GetCcpCode"));
						pairs.add(new BasicNameValuePair("uid", UID));
						pairs.add(new BasicNameValuePair("userid", phone.getText().toString().trim()));
						new Thread()
						{
							public void run() {
								try
								{
									JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
									String temp = retResult + "";
									Message retMsg = Message.obtain();
									retMsg.what = 99;
									retMsg.obj = temp;
									handler.sendMessage(retMsg);
								}
								catch (Exception e)
								{
									e.printStackTrace();
									// Sends what 99 with an empty string so the handler's parse
									// fails and the countdown is reset.
									handler.sendMessage(handler.obtainMessage(99, ""));
								}
							}
						}.start();
					}
				}else {
					phone.setEnabled(true);
					MyToast.makeText(context, "您输入电话号码有误", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.amend_found_button://点击修改
			if ("".equals(phone.getText().toString())||"".equals(code.getText().toString())) 
			{
				MyToast.makeText(context, "用户名或验证码不能为空", Toast.LENGTH_SHORT).show();
				phone.setEnabled(true);
			}
			else{
				// Compares the typed code with the one saved when the SMS request succeeded; if
				// nothing was saved the stored value is "".
				if (code.getText().toString().equals(preferences.getString("code", ""))) {
					// The phone number becomes the value sent, and index is 7 in this mode, so
					// loadMessage submits it as update type 7.
					values = phone.getText().toString();
					System.out.println(values+"++++++++values++++++++++");
					loadMessage();
					phone.setEnabled(false);
				} else {
					MyToast.makeText(context, "验证码输入错误", Toast.LENGTH_SHORT).show();
					phone.setEnabled(true);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends method UpdateUserInfo with the uid, the index as "updatetype" and the current
	 * `values`. The reply goes to handler what 100; if the call throws, the stack trace is printed
	 * and no message is posted.
	 */
	private void loadMessage() {
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "UpdateUserInfo"));
		pairs.add(new BasicNameValuePair("uid", UID));
		pairs.add(new BasicNameValuePair("updatetype", index+""));
		pairs.add(new BasicNameValuePair("values", values));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(
							ConstUtil.URL_login, pairs);
					String temp = retResult + "";
					Message retMsg = Message.obtain();
					retMsg.what = 100;
					retMsg.obj = temp;
					handler.sendMessage(retMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	
	public void setPersonInfo() {
		// Reads the nickname saved under "Signed" and the "Sex" value from the shared "SXW"
		// preferences. Sex "0" selects FEMALE, and any other value stays MALE.
		final String Signed = preferences.getString("Signed", "");
		String SexStr = preferences.getString("Sex", "");
		PersonInfo.Sex sex = PersonInfo.Sex.MALE;
		PersonInfo personInfo = new PersonInfo();
		personInfo.setBirth("2016-08-10");
		personInfo.setNickName(Signed);
		if(SexStr.equals("1")){
			personInfo.setSex(PersonInfo.Sex.MALE);
		}
		if(SexStr.equals("0")){
			personInfo.setSex(PersonInfo.Sex.FEMALE);
			sex = PersonInfo.Sex.FEMALE;
		}
		final PersonInfo.Sex clientSex = sex;
		personInfo.setSign(Signed);
		// Pushes the profile to the ECDevice SDK. The callback always records the returned
		// version, and only error code 200 updates the cached client user, the registration
		// preference and the contacts database.
		ECDevice.setPersonInfo(personInfo, new ECDevice.OnSetPersonInfoListener() {
			@Override
			public void onSetPersonInfoComplete(ECError error, int version) {
				IMChattingHelper.getInstance().mServicePersonVersion = version;
				if (200 == error.errorCode) {
					try {
						ClientUser clientUser = CCPAppManager
								.getClientUser();
						if (null != clientUser) {
							clientUser.setUserName(Signed);
							// Stores the enum's ordinal plus one as the user's sex.
							clientUser.setSex(clientSex.ordinal() + 1);
							clientUser.setBirth(System.currentTimeMillis());
							clientUser.setpVersion(version);
							clientUser.setSignature(Signed);
							// 存全局
							CCPAppManager.setClientUser(clientUser);
							ECContacts ecContacts = new ECContacts();
							ecContacts.setClientUser(clientUser);
							ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO,
									clientUser.toString() , true);
							// 存联系人数据库
							ContactSqlManager.insertContact(ecContacts,
									clientUser.getSex());
						}
					} catch (InvalidClassException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	


	/**
	 * 验证手机格式
	 */
	public static boolean CheckNumber(String mobiles) {
		boolean flag = false;
		if (mobiles != null) {
			Pattern p = Pattern.compile("[1][34578]\\d{9}");
			Matcher m = p.matcher(mobiles);
			flag = m.matches();
		}
		return flag;
	}
	
	/**
	 * Binds every view used by the other methods; it has to run before init and initListener.
	 */
	private void initView(){
		nseLayout = (RelativeLayout) findViewById(R.id.amend_relative);
		vSex = (RelativeLayout) findViewById(R.id.amend_linear_sex);
		listView = (ListView) findViewById(R.id.amend_set_grade);
		bound = (LinearLayout) findViewById(R.id.amend_bound);
		paste = (RelativeLayout) findViewById(R.id.amend_paste);
		paste_text = (TextView) findViewById(R.id.amend_paste_text);
		nse = (EditText) findViewById(R.id.amend_editText);
		phone = (EditText) findViewById(R.id.amend_bound_phone);
		code = (EditText) findViewById(R.id.amend_bound_passwd);
		cancel = (LinearLayout) findViewById(R.id.amend_cancel);
		msg_clear = (ImageView) findViewById(R.id.amend_clear);
		msg_hint  = (TextView) findViewById(R.id.amend_hint);
		group = (RadioGroup) findViewById(R.id.amend_sel_sex);
		clickCode = (TextView) findViewById(R.id.amend_found_getsms);
		boundBtn = (Button) findViewById(R.id.amend_found_button);
		man = (RadioButton) findViewById(R.id.amend_sel_man);
		woman = (RadioButton) findViewById(R.id.amend_sel_woman);
		other = (RadioButton) findViewById(R.id.amend_sel_hide);
	}
	
	/**
	 * Shows only the panel for the current index. An unknown index, such as the -1 default, shows
	 * none.
	 */
	private void init(){
		switch (index) {
		case 2://昵称
			nseLayout.setVisibility(View.VISIBLE);
			break;
		case 3://性别
			vSex.setVisibility(View.VISIBLE);
			break;
		case 4://学校
			nseLayout.setVisibility(View.VISIBLE);
			msg_hint.setVisibility(View.GONE);
			nse.setHint("请输入你的学校");
			break;
		case 5://年级
			listView.setVisibility(View.VISIBLE);
			// The request runs on another thread, but its reply is handled on the main thread only
			// after onCreate returns. By then `list` and `adapter`, set on the next lines, already
			// exist.
			LoadGradeMessage();
			list = new ArrayList<GradeBean>();
			adapter = new ObtainGradeAdapter(context, list);
			listView.setAdapter(adapter);
			break;
		case 6://邮箱
			nseLayout.setVisibility(View.VISIBLE);
			msg_hint.setVisibility(View.GONE);
			nse.setHint("请输入你的邮箱");
			break;
		case 7://绑定手机号
			bound.setVisibility(View.VISIBLE);
			paste_text.setVisibility(View.GONE);
			paste.setClickable(false);
			break;
			default:break;
		}
	}

	/**
	 * Fetches grade options with method GetGreadList from the URL_sxw endpoint and posts the JSON
	 * text to handler what 101; on an exception nothing is posted.
	 */
	private void LoadGradeMessage() {
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetGreadList"));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, pairs);
					String temp = retResult + "";
					Message retMsg = Message.obtain();
					retMsg.what = 101;
					retMsg.obj = temp;
					handler.sendMessage(retMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 验证邮箱
	 */
	public static boolean checkEmail(String email){
		System.out.println(email+"===========email=================");
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		System.out.println(m.matches()+"===========m.matches()=================");
		return m.matches();
		
	}
	
	public static boolean checkNum(String chinese) {
		// One to seven characters, each a CJK ideograph in U+4E00–U+9FA5, an ASCII letter, a digit
		// or an underscore.
		String format = "[\u4e00-\u9fa5_a-zA-Z0-9_]{1,7}";
		return chinese.matches(format);
	}

	public static boolean checkNum1(String letter) {
		// One to fourteen ASCII letters, digits or spaces.
		String format = "[A-Za-z0-9 ]{1,14}";
		return letter.matches(format);

	}
	
	@Override
	protected void onDestroy() {
		// Stops the countdown so the timer thread posts no more ticks after the activity is
		// destroyed; timer is null if no code was ever requested.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A Home key event moves the task to the background and is reported as handled; all other
		// keys use the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
