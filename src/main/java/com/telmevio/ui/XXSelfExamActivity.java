/*
 * Keeps the shake detection of SelfExamActivity and changes only the titles and shake(), which
 * asks XueXueShake and opens VideoPlayerActivity.
 */
package com.telmevio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;

import org.json.JSONObject;

/**
 * 摇视频：摇动手机，随机得到一个视频课程，打开它的视频页
 */
public class XXSelfExamActivity extends SelfExamActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.ss_title_text)).setText("摇视频");
		((TextView) findViewById(R.id.txt_yao)).setText("摇一摇手机，随机得到一个视频课程");
	}

	@Override
	protected void shake() throws Exception {
		JSONObject product = shakeFor(ConstUtil.URL_xx, "XueXueShake");
		if (product == null) {
			handler.obtainMessage(0, "没有摇到视频哦，再摇一次吧！").sendToTarget();
			return;
		}
		Intent intent = new Intent(this, VideoPlayerActivity.class);
		// pro_ID goes out as an int here, while SelfExamActivity passes its "proid" as a string.
		intent.putExtra("pro_ID", product.getInt("pro_ID"));
		handler.obtainMessage(0, intent).sendToTarget();
	}
}
