/*
 * Shows the indexfirst welcome layout and at once launches BasicsActivity in a new task, without
 * finishing itself.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telmevio.R;

/**
 * 快速认识应用模块 的第一个欢迎页面
 * 
 * 
 */

public class FBasicsActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indexfirst);
		
		Intent intent = new Intent(this, BasicsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		this.startActivity(intent);
	}
}
