/*
 * open() starts SetInsideActivity at the page index held in the tapped view's tag. logout() clears
 * the stored login, the saved credentials, the session fields in Url and the messaging SDK, then
 * closes.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.telmevio.R;
import com.telmevio.ecdemo.ui.SDKCoreHelper;
import com.tox.Url;
import com.tox.UserApi;

/**
 * 设置中心：公司信息、操作指南、关于我们，退出登录
 */
public class settingCenterActivity extends Activity {

	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_center);
		preferences = getSharedPreferences("SXW", MODE_PRIVATE);
		// The logout entry is shown only while "isLogin" is true.
		findViewById(R.id.set_logout).setVisibility(preferences.getBoolean("isLogin", false) ? View.VISIBLE : View.GONE);
	}

	public void open(View v) {
		// The tag must be a string of digits, or Integer.parseInt throws.
		startActivity(new Intent(this, SetInsideActivity.class).putExtra("index", Integer.parseInt((String) v.getTag())));
	}

	public void logout(View v) {
		preferences.edit().putBoolean("isLogin", false).commit();
		// Read before the clear so it can be written back afterwards, along with guideCount 1.
		boolean imGuideSeen = preferences.getBoolean("IMGuideView", false);
		preferences.edit().clear().commit();// 清空存储的SharedPreferences
		preferences.edit().putInt("guideCount", 1).putBoolean("IMGuideView", imGuideSeen).commit();
		getSharedPreferences("userInfo", MODE_PRIVATE).edit().putString("username", "").putString("password", "")
				.putString("session_id", "").commit();
		UserApi api = new UserApi();
		api.setHandler(new Handler());
		api.logout();
		// The static session fields in Url are reset so code that reads them sees no user.
		Url.MYUSERINFO = null;
		Url.LASTPOSTTIME = 0;
		Url.SESSIONID = "";
		Url.USERID = "";
		SDKCoreHelper.logout(false);
		finish();
	}
}
