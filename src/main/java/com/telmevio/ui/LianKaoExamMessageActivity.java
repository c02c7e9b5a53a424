/*
 * Shows a joint exam described by the Gson string in the returnGson extra, with per-chapter rows
 * when chapter data is present. Start either launches LianKaoExamForSubmitActivity at once or, for
 * a priced exam not yet bought, asks for confirmation and calls OrderExamProduct. That method buys
 * the exam on a new thread and starts it on success. This screen finishes when the exam starts or
 * when the user goes to buy coins.
 */
package com.telmevio.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.adapter.LianKaoExamMessageAdapter;
import com.telmevio.bean.EliteExamMessageBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 联考信息：试卷信息和各章节的满分、平均分、得分率，购买后（或免费）开始考试
 */
public class LianKaoExamMessageActivity extends BaseActivity implements View.OnClickListener {

	private EliteExamMessageBean.DataExamBean exam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liankao_message);
		EliteExamMessageBean bean = new Gson().fromJson(getIntent().getStringExtra("returnGson"),
				EliteExamMessageBean.class);
		// Only the first exam in the reply is used.
		exam = bean.getDataExam().get(0);
		((TextView) findViewById(R.id.tv_info)).setText(exam.getExam_name() + "\n" + exam.getSubjectName() + "  "
				+ exam.getExam_time() + "分钟  " + exam.getExam_number() + "题  满分" + exam.getExam_total_score()
				+ "\n" + exam.getExam_signup_true_number() + "人已考试");
		// The chapter list gets no adapter when the reply has no chapter data.
		if (bean.getDataChapter() != null) {
			((ListView) findViewById(R.id.lv_chapter))
					.setAdapter(new LianKaoExamMessageAdapter(this, bean.getDataChapter()));
		}
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.bt_start).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.bt_start:
			// 收费试卷须先用学习币购买
			if (exam.getPro_ShopPrice() > 0 && exam.getIsbuy() != 1) {
				dialog("你确定要花掉" + exam.getPro_ShopPrice() + "学习币参加考试吗？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						OrderExamProduct();
					}
				});
				break;
			}
			startExam();
			break;
		}
	}

	private void startExam() {
		// Numbers are passed as strings, so the receiver gets exam_time "90" rather than an int.
		Intent it = new Intent(this, LianKaoExamForSubmitActivity.class);
		it.putExtra("exam_title", exam.getExam_name());
		it.putExtra("exam_id", exam.getExam_id() + "");
		it.putExtra("exam_time", exam.getExam_time() + "");
		it.putExtra("exam_count", exam.getExam_total_score() + "");
		it.putExtra("exam_num", exam.getExam_number() + "");
		it.putExtra("examdate", exam.getTDATE());
		// 有考试日期的为定时联考，成绩稍后推送
		it.putExtra("isding", exam.getTDATE() == null || exam.getTDATE().length() == 0 ? "0" : "1");
		it.putExtra("daojishi", exam.getDaojishi() + "");
		it.putExtra("subjectName", exam.getSubjectName());
		String audio = exam.getHearAudioFilePath();
		// An empty audio path is sent as null, so a blank path and a missing one look the same to
		// the receiver.
		it.putExtra("hearAudioFilePath", audio == null || audio.length() == 0 ? null : audio);
		startActivity(it);
		// Finishing here means that going back from the exam skips this page.
		finish();
	}

	private void dialog(String message, DialogInterface.OnClickListener ok) {
		new CustomDialog.Builder(this).setMessage(message).setPositiveButton("确认", ok)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/** 用学习币购买试卷：成功后开始考试，余额不足时去购买学习币 */
	public void OrderExamProduct() {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "SetuserOrderinfo"));
		// The product id comes from the pid extra, not from the parsed exam.
		params.add(new BasicNameValuePair("proid", getIntent().getStringExtra("pid")));
		// Defaults to "0" when no UID is stored.
		params.add(new BasicNameValuePair("uid", getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "0")));
		new Thread() {
			public void run() {
				JSONObject retResult = new HttpDataNet().GetWebservicesJsonData(ConstUtil.URL, params);
				// A null reply becomes "-1" and falls through to the generic failure toast.
				final String result = retResult == null ? "-1" : retResult.optString("result");
				runOnUiThread(new Runnable() {
					public void run() {
						// Result codes: 1 means bought, so the exam starts; -2 means too few
						// coins, so buying more is offered; -3 means already bought; anything else
						// means the purchase failed.
						if (result.equals("1")) {
							MyToast.makeText(LianKaoExamMessageActivity.this, "购买成功！", 3000).show();
							startExam();
						} else if (result.equals("-2")) {
							dialog("学习币余额不足，是否立即购买", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// Empties the saved order product and page before opening the
									// service centre with showBuyCoin "y".
									getSharedPreferences("SXW", MODE_PRIVATE).edit().putString("userOrderProId", "")
											.putString("userOrderProPage", "").commit();
									startActivity(new Intent(LianKaoExamMessageActivity.this, ServiceCentre_newActivity.class)
											.putExtra("showBuyCoin", "y"));
									finish();
								}
							});
						} else {
							// Neither -3 nor a failure starts the exam; the user stays on this
							// screen.
							MyToast.makeText(LianKaoExamMessageActivity.this, result.equals("-3") ? "您已购买！无需扣费！" : "购买失败！", 3000).show();
						}
					}
				});
			}
		}.start();
	}
}
