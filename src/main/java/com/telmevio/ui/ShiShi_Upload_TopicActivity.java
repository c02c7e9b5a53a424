/*
 * Uploads a question for the wrong-answer book. The user picks an image through
 * ACTION_GET_CONTENT. onActivityResult reads the whole file into memory, keeps it as Base64 in
 * image and previews it. uploadClick posts the trimmed text together with that string on a worker
 * thread. The handler closes the screen on result "1" and otherwise shows a message and stays.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 错题本-上传错题：题目文字和一张图片
 */
public class ShiShi_Upload_TopicActivity extends Activity {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();	//网络访问类
	/**
	 * Stays "" until a picture is read, so an upload without a picture sends an empty image
	 * parameter.
	 */
	private String image = "";	//所选图片，Base64

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject retResult = (JSONObject) msg.obj;
			// A null reply and any result other than "1" both count as failure.
			if (retResult != null && "1".equals(retResult.optString("result"))) {
				MyToast.makeText(ShiShi_Upload_TopicActivity.this, "上传成功", 2000).show();
				finish();
			} else {
				MyToast.makeText(ShiShi_Upload_TopicActivity.this, "上传失败，请重新上传！", 2000).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_topic);
	}

	public void pictureClick(View v) {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick keeps any picture chosen before.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[8192];
				// read returns -1 at the end of the stream, so looping while the count is above 0
				// copies the whole file in 8 KB chunks.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				// Closed in finally even when a read fails; the exception still reaches the outer
				// catch.
				in.close();
			}
			byte[] bytes = out.toByteArray();
			// NO_WRAP keeps the Base64 free of line breaks. If the bytes are not a decodable
			// image, decodeByteArray gives null and the preview goes blank, yet image is still
			// set.
			image = Base64.encodeToString(bytes, Base64.NO_WRAP);
			((ImageView) findViewById(R.id.ImageView_pic)).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		} catch (Exception e) {
			MyToast.makeText(this, "图片读取失败", 2000).show();
		}
	}

	public void uploadClick(View v) {
		String content = ((EditText) findViewById(R.id.EditText_content)).getText().toString().trim();
		if (content.length() == 0) {
			MyToast.makeText(this, "请输入题目内容", 2000).show();
			return;
		}
		// Built on the main thread before the worker starts; the worker only reads it.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "AddUserUploadTopic"));
		params.add(new BasicNameValuePair("uid", getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "")));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("image", image));
		new Thread() {
			public void run() {
				handler.obtainMessage(0, netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params)).sendToTarget();
			}
		}.start();
	}

	public void backClick(View v) {
		finish();
	}
}
