/*
 * Shows the stored user's profile and avatar, reloading in onResume so that changes made in
 * AmendActivity appear on return. Tapping a row opens AmendActivity with the index taken from the
 * row's tag. Tapping the avatar picks an image and passes it to ImageCutActivity for cropping. The
 * cropped file is then shown and uploaded Base64-encoded on a new thread, and the profile reloads
 * on success.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.ImageLoader;
import com.telmevio.common.MyToast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息：显示资料，点击一项进入 AmendActivity 修改（index 2-7），点击头像选图裁剪，裁好的头像上传为用户的 Photo
 */
public class AmendMessageActivity extends Activity {

	/**
	 * ROWS, LABELS and KEYS are parallel: entry i writes LABELS[i] plus the reply field KEYS[i]
	 * into view ROWS[i].
	 */
	private static final int[] ROWS = { R.id.amend_msg_nickname, R.id.amend_msg_sex, R.id.amend_msg_school,
			R.id.amend_msg_grade, R.id.amend_msg_email, R.id.amend_msg_phone };
	private static final String[] LABELS = { "昵称：", "性别：", "学校：", "年级：", "邮箱：", "手机：" };
	private static final String[] KEYS = { "NickName", "Sex", "School", "grade_name", "Email", "MobilePhone" };
	/**
	 * The sex codes 0, 1 and 2 index this array.
	 */
	private static final String[] SEX = { "女", "男", "保密" };
	private ImageView photo;
	private ImageLoader loader = new ImageLoader(this);
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_message);
		photo = (ImageView) findViewById(R.id.amend_msg_photo);
		queue = Volley.newRequestQueue(this);
	}

	@Override
	protected void onDestroy() {
		queue.stop();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		load();
	}

	/** 显示用户的资料和头像 */
	private void load() {
		String UID = getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "");
		queue.add(new JsonObjectRequest(ConstUtil.URL_login + "?method=GetUserPointInfo&uid=" + UID,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if ("1".equals(response.optString("result"))) {
							// Only the first row of data is used.
							JSONObject user = response.optJSONArray("data").optJSONObject(0);
							for (int i = 0; i < ROWS.length; i++) {
								String value = user.optString(KEYS[i]);
								// Only a single-digit code from 0 to 2 is translated, so Sex "1"
								// shows "性别：男"; any other value is shown as received.
								if (i == 1 && value.matches("[012]")) {
									value = SEX[Integer.parseInt(value)];
								}
								((TextView) findViewById(ROWS[i])).setText(LABELS[i] + value);
							}
							// An empty Photo field leaves the current image in place.
							if (!"".equals(user.optString("Photo"))) {
								loader.DisplayImage(ConstUtil.IPTrue1 + user.optString("Photo"), photo, 0);
							}
						}
					}
				}, null));
	}

	public void amend(View v) {
		// The view's tag must be a numeric string; it is passed on as the int extra "index".
		startActivity(new Intent(this, AmendActivity.class).putExtra("index", Integer.parseInt((String) v.getTag())));
	}

	public void photo(View v) {
		startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the picker: a returned image goes to ImageCutActivity as request 2, and a
		// cancelled pick (no data) ends here.
		if (requestCode == 1 && data != null) {
			startActivityForResult(new Intent(this, ImageCutActivity.class).setData(data.getData()), 2);
		} else if (requestCode == 2 && resultCode == 2) {
			photo.setImageBitmap(BitmapFactory.decodeFile(data.getData().getPath()));
			upload(data.getData());
		}
	}

	/** 上传裁好的头像（Base64），服务器保存后把它的地址记为用户的 Photo */
	private void upload(Uri picture) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			InputStream in = getContentResolver().openInputStream(picture);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Copies the stream in 8 KB chunks until read returns no more bytes.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			// NO_WRAP keeps the Base64 text on one line inside the form value.
			params.add(new BasicNameValuePair("values", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)));
		} catch (IOException e) {
			// A read failure stops here, before any request is made.
			MyToast.makeText(this, "图片读取失败", 2000).show();
			return;
		}
		params.add(new BasicNameValuePair("method", "UpdateUserInfo"));
		params.add(new BasicNameValuePair("uid", getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "")));
		params.add(new BasicNameValuePair("updatetype", "1"));
		new Thread() {
			public void run() {
				JSONObject r = new HttpDataNet().GetWebservicesJsonData(ConstUtil.URL_login, params);
				if (r == null || !"1".equals(r.optString("result"))) {
					runOnUiThread(new Runnable() {
						public void run() {
							MyToast.makeText(AmendMessageActivity.this, "头像上传失败", 2000).show();
						}
					});
				} else {
					// 资料若在上传前已读回，显示的还是旧头像
					load();
				}
			}
		}.start();
	}
}
