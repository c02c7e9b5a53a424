/*
 * Shows a full-screen, dialog-styled screen whose text comes from the "coincount" intent extra.
 * Tapping the close image returns result code 8 with an empty intent, stores "show" as false in
 * the "GuideViewShow" preferences and finishes.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevio.R;

public class DialogStyleActivity extends BaseActivity implements
		View.OnClickListener {
	private String coincount;
	private Activity instance;
	private ImageView iv_close;
	private TextView tv_text;

	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialogstyle);
		getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		preferences = getSharedPreferences("GuideViewShow", 0);
		getExtras();
		initView();
		initData();
	}

	private void initData() {
		// An empty extra leaves the layout's own text in place.
		if (!"".equals(coincount)) {
			tv_text.setText(coincount);
		}
	}

	public void initView() {
		tv_text = (TextView) findViewById(R.id.tv_text);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
	}

	public void getExtras() {
		coincount = getIntent().getStringExtra("coincount");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			Intent intent = new Intent();
			System.out.print("!!!!!!!!!!!!!!!!!!!!!!");
			setResult(8, intent);
			// commit writes the flag synchronously, before finish, so it is already stored when
			// the activity closes.
			preferences.edit().putBoolean("show", false).commit();
			finish();
			break;

		default:
			break;
		}
	}

}
