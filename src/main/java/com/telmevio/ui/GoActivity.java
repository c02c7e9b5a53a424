/*
 * Routes app launch. Without the "guide" flag in the "guide" preferences it opens the guide
 * screen; otherwise it opens BasicsActivity with a copy of the launch intent, so the extras and
 * data carry over. Either way it then finishes itself.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 *启动入口：未看过引导则跳转引导界面，否则进入主界面。
 * 
 */
public class GoActivity extends Activity {

	private SharedPreferences guideSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		guideSetting = getSharedPreferences("guide", Context.MODE_PRIVATE);
		boolean isguide = guideSetting.getBoolean("guide",false);
		if (!isguide) {
			Intent intent = new Intent(this, sxw_GuideActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = (Intent) getIntent().clone();
			intent.setClass(this, BasicsActivity.class);
			startActivity(intent);
			finish();
		}
	}

}
