package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.telmevio.R;

/** The joint exams: open one from the list, then its result and ranking analysis. */
public class LianKaoTest extends ExamTestCase {

	private static Intent next(final Application app) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void aPaidJointExamWaitsForItsPurchaseAFreeOneStarts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		loginAs(app, "1");
		EliteExamListActivity a = Robolectric.buildActivity(EliteExamListActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.listView_mxtk);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// the second is paid (20 coins), unbought
		list.getAdapter().getView(1, null, list).findViewById(R.id.RelativeLayout_click).performClick();
		LianKaoExamMessageActivity m = Robolectric.buildActivity(LianKaoExamMessageActivity.class, next(app)).setup().get();
		m.findViewById(R.id.bt_start).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		// the first is free
		list.getAdapter().getView(0, null, list).findViewById(R.id.RelativeLayout_click).performClick();
		m = Robolectric.buildActivity(LianKaoExamMessageActivity.class, next(app)).setup().get();
		m.findViewById(R.id.bt_start).performClick();
		Intent exam = shadowOf(app).getNextStartedActivity();
		assertEquals(LianKaoExamForSubmitActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("11", exam.getStringExtra("exam_id"));
	}

	@Test
	public void showsTheResultAndItsRankingAnalysis() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		loginAs(app, "2");
		submit("LianKaoExamSubmitScoreNew", "11", "2", "[{\"examQuesId\":11001,\"examUserAnswer\":\"B\"}]");
		loginAs(app, "1");
		String guid = submit("LianKaoExamSubmitScoreNew", "11", "1", "[{\"examQuesId\":11001,\"examUserAnswer\":\"B\"},{\"examQuesId\":11002,\"examUserAnswer\":\"A\"}]");
		final LianKaoResultActivity r = Robolectric.buildActivity(LianKaoResultActivity.class, new Intent()
				.putExtra("examId", "11").putExtra("examTitle", "七年级数学期中联考").putExtra("examScore", "30")
				.putExtra("examQuesNumber", "3").putExtra("examsubmitguid", guid)).setup().get();
		waitFor(() -> text(r, R.id.report_rank).equals("1"));
		assertEquals("20", text(r, R.id.report_point));
		assertEquals("2", text(r, R.id.report_num));
		r.findViewById(R.id.rl_ranking_analyze).performClick();
		Intent ranking = next(app);
		assertEquals(RankingAnalyzeActivity.class.getName(), ranking.getComponent().getClassName());
		RankingAnalyzeActivity ra = Robolectric.buildActivity(RankingAnalyzeActivity.class, ranking).setup().get();
		String summary = text(ra, R.id.tv_summary);
		assertTrue(summary, summary.contains("20 / 30") && summary.contains("排名 1 / 2"));
		assertEquals(3, ((ListView) ra.findViewById(R.id.lv_ques)).getAdapter().getCount());
	}
}
