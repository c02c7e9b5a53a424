/*
 * Holds the two buttons of this page, and both open Forum_Subclass_Activity with a formTypeId
 * extra: goPageWtq passes "6" and goPageJysq passes "8". Nothing is loaded or refreshed here.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmevio.R;

/**
 * 问问（主界面第 3 页）：进入答疑论坛或教育社区提问、交流。
 */
public class ww_indexActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ww_activity_index);
	}

	/** 本页没有要刷新的内容。 */
	public void onResumenew() {
	}

	/** 主界面把收到的每个结果都转给本页。 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void goPageWtq(View v) {
		startActivity(new Intent(this, Forum_Subclass_Activity.class).putExtra("formTypeId", "6"));
	}

	public void goPageJysq(View v) {
		startActivity(new Intent(this, Forum_Subclass_Activity.class).putExtra("formTypeId", "8"));
	}
}
