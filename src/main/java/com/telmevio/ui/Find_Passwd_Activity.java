/*
 * Verifies a phone number before a password reset. Tapping the code button checks the number's
 * format and, unless flag is 1, that it matches one of the numbers passed in the intent. It then
 * starts a 120-second countdown on a Timer and asks the web service for a code on a worker thread.
 * The timer and the worker both report to the shared handler: what 1 redraws the countdown, 2
 * stops it, and 99 parses the reply and saves the returned code in the "SXW" preferences. The
 * reset button compares the typed code with that saved one and, on a match, opens
 * Find_Passwd_Confirm_Activity with the phone number.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 手机验证
 * 
 * 
 */

public class Find_Passwd_Activity extends Activity implements View.OnClickListener {

	/************** Http ********/
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/************** data ********/
	private Context context;
	/**
	 * Read from the intent in getExtras and 0 when absent; only the value 1 skips matching the
	 * entered number against mobileNum and accountNum.
	 */
	private int flag;
	private String mobileNum;
	private String accountNum;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/************** view *******/
	private EditText phone;
	private EditText code;
	private LinearLayout back;
	private Button reset;
	private TextView codeBtn;
	private TextView isphone;
	private TextView title;
	/**
	 * Seconds left in the countdown. It is decremented on the timer thread, and the handler reads
	 * it and resets it to 120 on the main thread.
	 */
	private int time = 120;
	private Timer timer;
	private TimerTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_passwd_activity);

		context = this;
		initView();
		getExtras();
		initListener();
		preferences = getSharedPreferences("SXW", Context.MODE_PRIVATE);
		editor = preferences.edit();

	}

	private void initListener() {
		back.setOnClickListener(this);
		reset.setOnClickListener(this);
		codeBtn.setOnClickListener(this);
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
		phone = (EditText) findViewById(R.id.find_passwd_username);
		code = (EditText) findViewById(R.id.find_passwd_sms);
		reset = (Button) findViewById(R.id.find_passwd_reset_button);
		codeBtn = (TextView) findViewById(R.id.find_passwd_getsms);
		isphone = (TextView) findViewById(R.id.find_passwd_text1);

		phone.setInputType(16);
		code.setInputType(Integer.parseInt("00000003", 16));
		title = (TextView) findViewById(R.id.ss_title_text);
		title.setText("手机验证");
	}

	/*
	 * 监听事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shishi_exam_msg_back:
			finish();
			break;
		case R.id.find_passwd_getsms:
			Boolean.valueOf(CheckNumber(phone.getText().toString().trim()));
			if (!CheckNumber(phone.getText().toString().trim())) {
				isphone.setVisibility(View.VISIBLE);
				isphone.setText("您输入电话号码有误");
				break;
			}
			String phoneNumber = phone.getText().toString().trim();
			// When flag is not 1: if accountNum is itself a valid phone number, either accountNum
			// or mobileNum is accepted; otherwise only mobileNum is. A null mobileNum never equals
			// the entered text, so the tap is refused.
			if (flag != 1) {
				if (CheckNumber(accountNum)) {
					if (!phoneNumber.equals(accountNum)
							&& !phoneNumber.equals(mobileNum)) {
						MyToast.makeText(context, "绑定手机号输入错误", Toast.LENGTH_SHORT)
								.show();
						break;
					}
				} else if (!phoneNumber.equals(mobileNum)) {
					MyToast.makeText(context, "绑定手机号输入错误", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
			// Only these two labels start a request. While the label reads "N秒后重新获取", a tap does
			// nothing, so one timer and one request run per countdown.
			if ("获取验证码".equals(codeBtn.getText().toString())
					|| "重新获取".equals(codeBtn.getText().toString())) {
				isphone.setVisibility(View.GONE);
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
				// With zero delay the first tick is immediate, so the label shows 119 at once and
				// reaches 0 about 120 seconds later.
				timer.schedule(task, 0, 1000);

				final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("method",
						"GetPasswordPhoneCode"));
				pairs.add(new BasicNameValuePair("userid", phone.getText()
						.toString().trim()));
				new Thread() {

					public void run() {
						try {
							JSONObject retResult2 = netHttpDataNet
									.GetWebservicesJsonData(
											ConstUtil.URL_login, pairs);
							String string = "" + retResult2;
							Message msg = Message.obtain();
							msg.what = 99;
							msg.obj = string;
							handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							// A failed request still posts what 99, with no obj. The handler's
							// parse then fails, so it stops the countdown and shows the
							// send-failed toast.
							handler.sendEmptyMessage(99);
						}
					}
				}.start();
			}
			break;

		case R.id.find_passwd_reset_button:

			System.out.println(code.getText().toString()
					+ "==================");
			if ("".equals(phone.getText().toString())
					|| "".equals(code.getText().toString())) {
				MyToast.makeText(context, "用户名验证码不能为空", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// The typed code must equal the one saved under "code" when the service answered "1";
			// on a match this screen closes.
			if (code.getText().toString()
					.equals(preferences.getString("code", ""))) {
				Intent intent = new Intent(this,
						Find_Passwd_Confirm_Activity.class);
				intent.putExtra("phone", phone.getText().toString());
				startActivity(intent);
				finish();
			} else {
				MyToast.makeText(context, "验证码输入错误", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	protected void Jump() {
		Intent intent = new Intent(context, MyActivity.class);
		startActivity(intent);
		finish();
	}

	// 将MD5加密
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Writes each byte as two uppercase hex digits, high nibble first. Masking before the unsigned
	 * shift keeps negative bytes in range: byte -85 (0xAB) gives indexes 10 and 11, so "AB".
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
	 * Returns the hex text of the MD5 digest of s's bytes in the platform default charset. The 16
	 * digest bytes give 32 characters; the result is an empty string if MD5 is unavailable.
	 */
	public String mmd5(String s) {
		String ss = "";
		try {
			MessageDigest assd = MessageDigest.getInstance("MD5");

			assd.update(s.getBytes());

			byte[] messageDigest = assd.digest();
			ss = toHexString(messageDigest);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return ss;
	}

	// 验证电话号码是否正确
	public static boolean CheckNumber(String mobiles) {
		boolean flag = false;
		if (mobiles != null) {

			Pattern p = Pattern.compile("[1][34578]\\d{9}");
			Matcher m = p.matcher(mobiles);
			flag = m.matches();
		}
		return flag;

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				codeBtn.setBackgroundResource(R.drawable.get_verification_code2);
				codeBtn.setText(time + "秒后重新获取");

				// At 0 the timer is cancelled and the count and label are reset, so the next tap
				// can start a fresh countdown.
				if (time == 0) {
					timer.cancel();
					time = 120;
					codeBtn.setText("重新获取");
					codeBtn.setBackgroundResource(R.drawable.get_verification_code1);
					phone.setEnabled(true);
				}
				break;
			// Stops the countdown early after a failed send; timer is set here because a request
			// only starts after the timer is created.
			case 2:
				codeBtn.setBackgroundResource(R.drawable.get_verification_code1);
				timer.cancel();
				time = 120;
				codeBtn.setText("重新获取");

				phone.setEnabled(true);
				break;

			case 99:
				try {
					// "" + msg.obj gives "null" when obj is null; JSONObject rejects that, which
					// leads to the catch below.
					String string = "" + msg.obj;
					JSONObject jsonObject = new JSONObject(string);
					// Result "1" saves the code. "-1" and "-2" stop the countdown through what 2,
					// each with its own toast. Any other result leaves the countdown running.
					if ("1".equals(jsonObject.getString("result"))) {
						String Code = jsonObject.getString("code");
						editor.putString("code", Code);
						editor.commit();
					} else if ("-1".equals(jsonObject.getString("result"))) {
						phone.setEnabled(true);
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);

						MyToast.makeText(context, "发送失败", Toast.LENGTH_SHORT)
								.show();
					} else if ("-2".equals(jsonObject.getString("result"))) {
						phone.setEnabled(true);
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
						MyToast.makeText(context, "您还不是本平台用户",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
					MyToast.makeText(context, "发送失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onPause() {
		super.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);// 淡进淡出效果
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// timer stays null until the first code request; cancelling it stops further ticks from
		// posting to the handler after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * flag defaults to 0, and the two numbers default to null, when the intent lacks them.
	 */
	public void getExtras() {
		try {
			mobileNum = getIntent().getStringExtra("mobileNum");
			accountNum = getIntent().getStringExtra("accountNum");
			flag = getIntent().getIntExtra("flag", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
