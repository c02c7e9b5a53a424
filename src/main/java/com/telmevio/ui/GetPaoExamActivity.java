/*
 * Takes a product id, fetches its exam records from a web service, forwards to an exam detail
 * screen and then closes itself. onCreate shows a loading dialog, reads the ids from the intent,
 * creates the handler and only then calls initGetExamData. That method's background thread posts
 * message 11 with the parsed model, 12 when "data" or "result" is missing, or 13 on any exception.
 * The handler opens one detail screen per exam record, using the free-exam screen for type 27, and
 * each of the three messages ends in finish.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.telmevio.bean.JsonModel;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.CustomDialog;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.Loading;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类说明：考试实时获取列表并跳转至对应考试详细信息页面。
 * 
 */
public class GetPaoExamActivity extends Activity implements View.OnClickListener {
	SharedPreferences spUser;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	private Dialog dialog;
	private String pro_id;
	private String from_vid;
	private String job_id;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		this.dialog = Loading.showloading(this);
		if (!this.isFinishing()) {
			dialog.show();
		}
		Intent intent = getIntent();
		pro_id = intent.getStringExtra("pro_ID");
		from_vid = intent.getStringExtra("fromvid");
		job_id = intent.getStringExtra("jobid");
		// The handler must be assigned before initGetExamData starts its thread, because the
		// thread posts to this field. It is created here on the main thread, so the activities are
		// started from there.
		handler = new Handler() {

			public void handleMessage(android.os.Message msg) {

				switch (msg.what) {
				case 11:
					try {
						Bundle b_exam = msg.getData();
						JsonModel resultJsonModel_exam = new JsonModel();
						resultJsonModel_exam = (JsonModel) b_exam
								.get("jm");
						// Status 1 is the only success value; any other status opens no screen and
						// the activity just finishes. A record whose field lookup fails is skipped
						// by the inner catch, and the loop moves on to the next record.
						if (resultJsonModel_exam.status == 1) {
							for (int i = 0; i < resultJsonModel_exam.list
									.length(); i++) {
								try {
									JSONObject jobj = resultJsonModel_exam.list
											.getJSONObject(i);
									Intent intent = new Intent();
									intent.putExtra("examId",
											jobj.getString("exam_id"));
									// The product id and the caller's "fromvid" and "jobid" values
									// from the launch intent are passed through unchanged to the
									// detail screen.
									intent.putExtra("proid",pro_id);
									intent.putExtra("examTitle",
											jobj.getString("exam_name"));
									intent.putExtra("examPrice",
											jobj.getInt("pro_ShopPrice"));
									intent.putExtra("examMarketPrice",
											jobj.getInt("pro_MarketPrice"));
									intent.putExtra("examScore",
											jobj.getInt("exam_total_score"));
									intent.putExtra("examQuesNumber",
											jobj.getInt("exam_number"));
									intent.putExtra("examTimeLong",
											jobj.getInt("exam_time"));
									intent.putExtra("viewNumber",
											jobj.getInt("exam_signup_true_number"));
									intent.putExtra("examType",
											jobj.getInt("exam_type"));
									intent.putExtra("examDate",
											jobj.getString("exam_date"));
									intent.putExtra("servertime",
											jobj.getString("servertime"));
									intent.putExtra("haveOrder",
											jobj.getInt("Isbuy"));
									intent.putExtra("notify",
											jobj.getInt("notify"));
									intent.putExtra("fromvid", from_vid);
									intent.putExtra("jobid", job_id);
									//免费考试
									if (jobj.getInt("exam_type") == 27) {
										intent.setClass(
												GetPaoExamActivity.this,
												ShiShi_FreeExamMsg_Activity.class);
									} else {
										intent.setClass(
												GetPaoExamActivity.this,
												ShiShi_ExaminationMessageActivity.class);
									}

									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						Log.e("", e.toString());
					}
					// Runs even after an exception or when there are zero records, so the screen
					// closes after any of the three replies.
					GetPaoExamActivity.this.finish();
					break;
				case 12:
					MyToast.makeText(GetPaoExamActivity.this,
							"对方抛的题未打开，再打开一次吧！", 2000).show();
					GetPaoExamActivity.this.finish();
					break;
				case 13:
					MyToast.makeText(GetPaoExamActivity.this,
							"您的网络不给力！", 2000).show();
					GetPaoExamActivity.this.finish();
					break;

				default:
					break;
				}
			}
		};
		initGetExamData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog before the activity is torn down, so it is not left
		// attached to a destroyed window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	public void backClick(View v) {
		finish();
	}


	public void initGetExamData() {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
		params.add(new BasicNameValuePair("proid", pro_id));
		spUser = getSharedPreferences("SXW", Context.MODE_PRIVATE);
		// When no user id is stored, it is sent as "0".
		String spUID = spUser.getString("UID", "0");
		params.add(new BasicNameValuePair("uid", spUID));
		// "data" is tested before "result", so a reply without data is reported as 12 even if
		// result is present. The data field is read as a string and re-parsed into a JSONArray. A
		// null reply throws on has, and a non-numeric result throws in parseInt; both are reported
		// as 13.
		new Thread() {
			public void run() {
				JSONObject retResult2;
				try {
					retResult2 = netHttpDataNet.GetWebservicesJsonData(
							ConstUtil.URL, params);

					JsonModel jsonModel = new JsonModel();
					if (retResult2.has("data")) {
						jsonModel.list = new JSONArray(retResult2
								.getString("data"));
					} else {
						Message m = new Message();
						m.what = 12;
						handler.sendMessage(m);
						return;
					}
					if (retResult2.has("result")) {
						jsonModel.status = Integer.parseInt(retResult2
								.getString("result"));
					} else {
						Message m = new Message();
						m.what = 12;
						handler.sendMessage(m);
						return;
					}
					Bundle b = new Bundle();
					// putSerializable requires JsonModel to be Serializable. The model travels in
					// the message's Bundle under "jm", the key the handler reads.
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 11;
					handler.sendMessage(m);
				} catch (Exception e) {
					Log.e("", e.toString());
					Message m = new Message();
					m.what = 13;
					handler.sendMessage(m);
				}
			}
		}.start();
	}

}
