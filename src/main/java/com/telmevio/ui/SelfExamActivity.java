/*
 * Turns a shake of the phone into a random exam. The accelerometer listener is registered only
 * between onResume and onPause. A strong enough reading starts a worker thread, which asks the
 * server for a product, then for its exam info, and hands an Intent to the main-thread handler.
 * The handler either opens that Intent or shows a text and re-arms shaking. isShaking is the flag
 * the sensor callback, the handler and onResume share. Subclasses replace shake() and reuse
 * shakeFor() and the handler.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 摇一摇：摇动手机，随机得到一份试卷，打开它的考试信息页
 */
public class SelfExamActivity extends Activity implements SensorEventListener {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();	//网络访问类
	private SensorManager sensorManager;
	private boolean isShaking;	//一次摇动的结果到来前不再摇
	protected String spUID;

	// obj 是 Intent 则打开它，是文字则提示并可再摇
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj instanceof Intent) {
				// isShaking stays true here, so shakes are ignored until onResume clears it after
				// the opened page returns.
				startActivity((Intent) msg.obj);
			} else {
				isShaking = false;
				MyToast.makeText(SelfExamActivity.this, (String) msg.obj, 2000).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_exam);
		((TextView) findViewById(R.id.ss_title_text)).setText("摇一摇");
		((TextView) findViewById(R.id.txt_yao)).setText("摇一摇手机，随机得到一份试卷");
		// "0" is used when no UID is stored; it is sent as uid in every shake request.
		spUID = getSharedPreferences("SXW", 0).getString("UID", "0");
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on each resume so that a shake which opened a page does not keep the gesture
		// blocked after returning.
		isShaking = false;
		// Paired with unregisterListener in onPause so readings arrive only while this screen is
		// in front.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The values are in m/s² and include gravity. At rest x²+y²+z² is about 96 (9.81²). The
		// test needs more than 4 × 96 ≈ 385, a magnitude above about 19.6, and comparing squares
		// avoids a square root.
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// 加速度超过两倍重力算一摇
		if (!isShaking && x * x + y * y + z * z > 4 * SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH) {
			// Set before the thread starts, so readings that arrive during the request start no
			// second request.
			isShaking = true;
			new Thread() {
				public void run() {
					try {
						shake();
					} catch (Exception e) {
						// Any exception from the network or JSON parsing, in shake() or a
						// subclass, ends here. This text also re-arms shaking through the handler.
						handler.obtainMessage(0, "您的网络不给力！").sendToTarget();
					}
				}
			}.start();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** 向服务器摇一个商品：返回它的一行，没摇到为 null（工作线程） */
	protected JSONObject shakeFor(String url, String method) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", method));
		params.add(new BasicNameValuePair("uid", spUID));
		JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(url, params);
		// Only result "1" counts. data is a JSON array held as a string, and its first element is
		// returned; an empty array throws, and the catch in onSensorChanged reports it.
		return retResult.getString("result").equals("1") ? new JSONArray(retResult.getString("data")).getJSONObject(0) : null;
	}

	/** 摇到一份试卷，取它的考试信息，类型 27 打开免费考试页，其他打开考试信息页 */
	protected void shake() throws Exception {
		JSONObject product = shakeFor(ConstUtil.URL, "ShiShiShake");
		if (product == null) {
			handler.obtainMessage(0, "没有摇到题哦，再摇一次吧！").sendToTarget();
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
		params.add(new BasicNameValuePair("uid", spUID));
		params.add(new BasicNameValuePair("proid", product.getString("pro_ID")));
		// result is not read for this reply. A missing or empty data throws and is reported as the
		// network message.
		JSONObject jobj = new JSONArray(netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params).getString("data"))
				.getJSONObject(0);
		// exam_type 27 opens ShiShi_FreeExamMsg_Activity and any other type opens
		// ShiShi_ExaminationMessageActivity. Both get the same extras.
		Intent intent = new Intent(this, jobj.getInt("exam_type") != 27 ? ShiShi_ExaminationMessageActivity.class
				: ShiShi_FreeExamMsg_Activity.class);
		intent.putExtra("examId", jobj.getString("exam_id"));
		intent.putExtra("proid", product.getString("pro_ID"));
		intent.putExtra("examTitle", jobj.getString("exam_name"));
		intent.putExtra("examPrice", product.getInt("pro_ShopPrice"));
		intent.putExtra("examMarketPrice", product.getInt("pro_MarketPrice"));
		intent.putExtra("examScore", jobj.getInt("exam_total_score"));
		intent.putExtra("examQuesNumber", jobj.getInt("exam_number"));
		intent.putExtra("examTimeLong", jobj.getInt("exam_time"));
		intent.putExtra("viewNumber", jobj.getInt("exam_signup_true_number"));
		intent.putExtra("examType", jobj.getInt("exam_type"));
		intent.putExtra("examDate", jobj.getString("exam_date"));
		intent.putExtra("servertime", jobj.getString("servertime"));
		intent.putExtra("haveOrder", jobj.getInt("Isbuy"));
		intent.putExtra("notify", jobj.getInt("notify"));
		// Sent through the handler so startActivity runs on the main thread.
		handler.obtainMessage(0, intent).sendToTarget();
	}

	public void backClick(View v) {
		finish();
	}
}
