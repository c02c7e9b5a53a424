/*
 * Fills a plain detail layout from the launching intent: the notification title and alert text
 * that JPush puts in the extras go into two text views, under a fixed header.
 */
package com.telmevio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

/**
 * 消息内容：一条推送消息的标题和全文
 */
public class JPushMsgContentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_detail);
		((TextView) findViewById(R.id.ss_title_text)).setText("消息");
		Bundle bundle = getIntent().getExtras();
		// Without extras, the title and content views keep whatever the layout gives them.
		if (bundle != null) {
			((TextView) findViewById(R.id.TextView_title)).setText(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
			((TextView) findViewById(R.id.TextView_content)).setText(bundle.getString(JPushInterface.EXTRA_ALERT));
		}
	}

	public void backClick(View v) {
		finish();
	}
}
