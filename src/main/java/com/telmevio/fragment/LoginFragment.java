/*
 * Builds one login page from the same two input fields, set up by the "index" argument either as
 * phone and password or as phone and SMS code. The four fields are public, but only the pair for
 * this page's index is set; the other two stay null. On the code page, the button fetches a code
 * on a worker thread. The main-thread handler then saves the code and reports the outcome in a
 * toast.
 */
package com.telmevio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 登录页的一页。参数 "index" 为 1：账号密码登录（phone、passwd）；为 2：手机验证码登录（phoneing、passwding），
 * 这一页可获取验证码：GetPasswordPhoneCode 返回的验证码存入 "SXW" 的 "code"，登录时用它比对输入。
 */
public class LoginFragment extends Fragment {
	public EditText phone, passwd, phoneing, passwding;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_fragment, null);
		EditText number = (EditText) view.findViewById(R.id.login_phone);
		EditText secret = (EditText) view.findViewById(R.id.login_passwd);
		// Any index other than 1 builds the code page, not only 2.
		if (getArguments().getInt("index") == 1) {
			phone = number;
			passwd = secret;
			passwd.setHint("密码");
			// The password variation masks the input and has to be combined with the text class.
			passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			phoneing = number;
			passwding = secret;
			passwding.setHint("短信验证码");
			// The number class brings up a numeric keyboard for the code.
			passwding.setInputType(InputType.TYPE_CLASS_NUMBER);
			View getcode = view.findViewById(R.id.login_getcode);
			getcode.setVisibility(View.VISIBLE);
			getcode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendCode();
				}
			});
		}
		return view;
	}

	private void sendCode() {
		// A phone number that is empty or all spaces is rejected before any request.
		if ("".equals(phoneing.getText().toString().trim())) {
			MyToast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetPasswordPhoneCode"));
		pairs.add(new BasicNameValuePair("userid", phoneing.getText().toString().trim()));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
					// The result is sent as a string, so a null result becomes "null", which fails
					// to parse in the handler and is only logged.
					handler.sendMessage(handler.obtainMessage(99, retResult + ""));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				JSONObject jsonObject = new JSONObject(msg.obj + "");
				String result = jsonObject.getString("result");
				// Only result "1" carries a code; "-2" means the number has no account here, and
				// any other value gets a generic failure toast.
				if ("1".equals(result)) {
					getActivity().getSharedPreferences("SXW", Context.MODE_PRIVATE).edit()
							.putString("code", jsonObject.getString("code")).commit();
					MyToast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_SHORT).show();
				} else if ("-2".equals(result)) {
					MyToast.makeText(getActivity(), "您还不是本平台用户", Toast.LENGTH_SHORT).show();
				} else {
					MyToast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// Parse errors, or an activity that is gone by the time the reply arrives, end
				// here without a toast.
				e.printStackTrace();
			}
		}
	};
}
