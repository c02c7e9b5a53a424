/*
 * Registers a phone number in two steps. The SMS button posts GetCcpCode with what 99, and the
 * returned code is saved in preferences. The register button checks the typed code against that
 * saved code and the password length, then posts UserRegister with what 100. Both requests run on
 * worker threads, and the handler uses what to tell the replies apart.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MD5;
import com.telmevio.common.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 注册：手机号、短信验证码、密码，可填好友的邀请码
 */
public class Sxw_Register_Activity extends Activity implements View.OnClickListener {

	private EditText phone, code, passwd, sharenumber;
	private SharedPreferences preferences;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// The reply arrives as text. A null reply becomes "null", which does not parse as
				// an object, so the catch shows the failure message for that request.
				JSONObject jsonObject = new JSONObject(msg.obj + "");
				String result = jsonObject.getString("result");
				// "-2" is reported as an already-registered number for either request.
				if ("-2".equals(result)) {
					MyToast.makeText(Sxw_Register_Activity.this, "该手机号已经注册过了", 0).show();
				} else if (!"1".equals(result)) {
					MyToast.makeText(Sxw_Register_Activity.this, msg.what == 99 ? "发送失败" : "注册失败", 0).show();
				} else if (msg.what == 99) {// 验证码存到本地
					preferences.edit().putString("code", jsonObject.getString("code")).commit();
				} else {
					MyToast.makeText(Sxw_Register_Activity.this, "注册成功，请登录", 0).show();
					finish();
				}
			} catch (Exception e) {
				MyToast.makeText(Sxw_Register_Activity.this, msg.what == 99 ? "发送失败" : "注册失败", 0).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		preferences = getSharedPreferences("SXW", MODE_PRIVATE);
		phone = (EditText) findViewById(R.id.reg_phone);
		code = (EditText) findViewById(R.id.reg_code);
		passwd = (EditText) findViewById(R.id.reg_passwd);
		sharenumber = (EditText) findViewById(R.id.reg_sharenumber);
		findViewById(R.id.reg_getsms).setOnClickListener(this);
		findViewById(R.id.reg_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String userid = phone.getText().toString().trim();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("userid", userid));
		// Checked before either button acts: 11 digits, a leading 1, then one of 3, 4, 5, 7 or 8.
		// For example, 13912345678 passes and 12912345678 fails.
		if (!userid.matches("[1][34578]\\d{9}")) {
			MyToast.makeText(this, "您输入电话号码有误", 0).show();
		} else if (v.getId() == R.id.reg_getsms) {
			pairs.add(new BasicNameValuePair("method", "GetCcpCode"));
			post(99, pairs);
		} else if (code.getText().length() == 0 || !code.getText().toString().equals(preferences.getString("code", ""))) {
			MyToast.makeText(this, "验证码输入错误", 0).show();
		} else if (passwd.getText().length() < 6) {
			MyToast.makeText(this, "密码不能小于六位", 0).show();
		} else {
			pairs.add(new BasicNameValuePair("method", "UserRegister"));
			// The password is sent as the uppercased result of MD5.getMessageDigest on its bytes.
			pairs.add(new BasicNameValuePair("password", MD5.getMessageDigest(passwd.getText().toString().getBytes())
					.toUpperCase()));
			pairs.add(new BasicNameValuePair("sharenumber", sharenumber.getText().toString().trim()));
			post(100, pairs);
		}
	}

	private void post(final int what, final List<NameValuePair> pairs) {
		new Thread() {
			public void run() {
				JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
				// what travels with the reply so the handler knows which button's request it
				// answers.
				handler.sendMessage(handler.obtainMessage(what, retResult + ""));
			}
		}.start();
	}
}
