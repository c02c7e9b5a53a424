/*
 * Takes joint exam 11 through answering, submitting, the result page and its ranking analysis, and
 * checks that the back key asks before leaving. Both tests start the exam with the same string
 * extras. Each step's screen is built from the intent the previous one started, after waiting for
 * it, since data comes from the test server.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.telmevio.R;

public class LianKaoExamForSubmitActivityTest extends ExamTestCase {

	@Test
	public void seesTheJointExamResultWithItsRankingAnalysis() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		// Every extra is a string, the numeric ones included; daojishi is "1" here.
		final LianKaoExamForSubmitActivity exam = Robolectric.buildActivity(LianKaoExamForSubmitActivity.class,
				new Intent().putExtra("exam_id", "11").putExtra("exam_time", "60").putExtra("exam_title", "七年级数学期中联考")
						.putExtra("exam_count", "30").putExtra("exam_num", "3").putExtra("isding", "0")
						.putExtra("daojishi", "1")).setup().get();
		final ListView questions = (ListView) exam.findViewById(R.id.lv_examlist);
		waitFor(() -> questions.getAdapter() != null);
		// click finds the option by its text within the rendered first question row.
		click(questions.getAdapter().getView(0, null, questions), "B. 3"); // right: |-3| = 3
		exam.findViewById(R.id.shishi_btn).performClick();
		// Submitting opens a confirmation dialog, and its confirm button is found by text in the
		// dialog's view tree.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		// peek leaves the intent queued, so getNextStartedActivity below can still take it.
		waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);
		final LianKaoResultActivity result = Robolectric.buildActivity(LianKaoResultActivity.class,
				shadowOf(exam).getNextStartedActivity()).setup().get();
		waitFor(() -> text(result, R.id.report_point).length() > 0);
		result.findViewById(R.id.rl_ranking_analyze).performClick();
		waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
		RankingAnalyzeActivity analysis = Robolectric.buildActivity(RankingAnalyzeActivity.class,
				shadowOf(result).getNextStartedActivity()).setup().get();
		// The summary reports 10 of the paper's 30 points after the single right answer.
		assertTrue(text(analysis, R.id.tv_summary).contains("10 / 30分"));
		// the paper's two abilities and three chapters
		assertEquals(2, ((ListView) analysis.findViewById(R.id.lv_ability)).getAdapter().getCount());
		assertEquals(3, ((ListView) analysis.findViewById(R.id.lv_chapter)).getAdapter().getCount());
		// its questions by type: a choice, a true/false and a written one
		ListView ques = (ListView) analysis.findViewById(R.id.lv_ques);
		assertEquals("选择", text(ques.getAdapter().getView(0, null, ques), R.id.tv_type));
		assertEquals("判断", text(ques.getAdapter().getView(1, null, ques), R.id.tv_type));
		assertEquals("填空", text(ques.getAdapter().getView(2, null, ques), R.id.tv_type));
	}

	@Test
	public void theBackKeyAsksBeforeLeavingTheExam() throws Exception {
		LianKaoExamForSubmitActivity exam = Robolectric.buildActivity(LianKaoExamForSubmitActivity.class,
				new Intent().putExtra("exam_id", "11").putExtra("exam_time", "60").putExtra("exam_title", "七年级数学期中联考")
						.putExtra("exam_count", "30").putExtra("exam_num", "3").putExtra("isding", "0")
						.putExtra("daojishi", "1")).setup().get();
		// Down and up are both sent, as a real key press delivers them; the exam must still be
		// running until the dialog is confirmed.
		exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(exam.isFinishing());
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		// Only confirming the dialog finishes the activity.
		assertTrue(exam.isFinishing());
	}
}
