package com.telmevio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.adapter.LianKaoExamMessageAdapter;
import com.telmevio.bean.EliteExamMessageBean;
import com.telmevio.common.MyToast;

/**
 * A joint exam before it is taken (the LanKaoExam_ExamPaperAnalysis reply in "returnGson"): the paper,
 * and each chapter's full mark, average and scoring rate so far. Start opens the exam when it is free or
 * bought.
 */
public class LianKaoExamMessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liankao_message);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		EliteExamMessageBean bean = new Gson().fromJson(getIntent().getStringExtra("returnGson"), EliteExamMessageBean.class);
		final EliteExamMessageBean.DataExamBean exam = bean.getDataExam().get(0);
		((TextView) findViewById(R.id.tv_info)).setText(exam.getExam_name() + "\n" + exam.getSubjectName() + "　"
				+ exam.getExam_time() + "分钟　" + exam.getExam_number() + "题　总分" + exam.getExam_total_score() + "\n"
				+ (exam.getPro_ShopPrice() == 0 ? "免费" : exam.getPro_ShopPrice() + "学习币") + "　已有"
				+ exam.getExam_signup_true_number() + "人参加" + (TextUtils.isEmpty(exam.getTDATE()) ? "" : "\n考试时间："
						+ exam.getTDATE()));
		((ListView) findViewById(R.id.lv_chapter)).setAdapter(new LianKaoExamMessageAdapter(this, bean.getDataChapter()));
		findViewById(R.id.bt_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (exam.getPro_ShopPrice() > 0 && exam.getIsbuy() != 1) {
					MyToast.makeText(LianKaoExamMessageActivity.this, "请先购买该试卷", 2000).show();
					return;
				}
				Intent intent = new Intent(LianKaoExamMessageActivity.this, LianKaoExamForSubmitActivity.class);
				intent.putExtra("exam_title", exam.getExam_name());
				intent.putExtra("exam_id", exam.getExam_id() + "");
				intent.putExtra("exam_time", exam.getExam_time() + "");
				intent.putExtra("exam_count", exam.getExam_total_score() + "");
				intent.putExtra("exam_num", exam.getExam_number() + "");
				// An exam held at a set time is a timed one: its report comes later, as a push.
				intent.putExtra("isding", TextUtils.isEmpty(exam.getTDATE()) ? "0" : "1");
				intent.putExtra("examdate", exam.getTDATE());
				intent.putExtra("daojishi", exam.getDaojishi() + "");
				intent.putExtra("subjectName", exam.getSubjectName());
				if (!TextUtils.isEmpty(exam.getHearAudioFilePath())) {
					intent.putExtra("hearAudioFilePath", exam.getHearAudioFilePath());
				}
				startActivity(intent);
			}
		});
	}
}
