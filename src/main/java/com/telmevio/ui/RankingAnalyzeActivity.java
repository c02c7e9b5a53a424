/*
 * Shows the ranking analysis of one exam sheet from the JSON in the "rankingJson" extra, which
 * Gson parses into RankingAnalyzeBean; nothing is fetched here. A summary text joins score, total,
 * level, average, maximum and rank. Three lists then get adapters for abilities, chapters and
 * per-question scores.
 */
package com.telmevio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.adapter.AbalityAnalyzeAdapter;
import com.telmevio.adapter.KnowledgeBlockAdapter;
import com.telmevio.adapter.ScoreAnalyzeAdapter;
import com.telmevio.bean.RankingAnalyzeBean;
import com.telmevio.common.MyToast;

/**
 * The ranking analysis of one joint-exam sheet (the LanKaoExam_RankingAnalysis reply in "rankingJson"):
 * score, level and rank, then each ability, chapter and question against everyone's average.
 */
public class RankingAnalyzeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking_analyze);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Gson gives null for a null or empty extra, and the check below handles that the same way
		// as a reply without getListQues.
		RankingAnalyzeBean bean = new Gson().fromJson(getIntent().getStringExtra("rankingJson"), RankingAnalyzeBean.class);
		// A failed call answers without an analysis.
		if (bean == null || bean.getListQues() == null) {
			MyToast.makeText(this, "网络状态不佳，请稍后重试", 2000).show();
			// The screen stays empty, but back still works because its listener is set before
			// parsing.
			return;
		}
		((TextView) findViewById(R.id.tv_summary)).setText(bean.getUserName() + "：" + bean.getUserScore() + " / "
				+ bean.getTOTAL_SCORE() + "分，等级" + bean.getUserPaperLevel() + "\n平均分" + bean.getAVERAGE_SCORE()
				+ "，最高分" + bean.getMAX_SCORE() + "\n排名 " + bean.getVcomUserRank() + " / " + bean.getVcomTotlePeopleNum());
		((ListView) findViewById(R.id.lv_ability)).setAdapter(new AbalityAnalyzeAdapter(this, bean.getListABILITY().getDs()));
		((ListView) findViewById(R.id.lv_chapter)).setAdapter(new KnowledgeBlockAdapter(this, bean.getDataChapter()));
		((ListView) findViewById(R.id.lv_ques)).setAdapter(new ScoreAnalyzeAdapter(this, bean.getListQues()));
	}
}
