/*
 * Takes seed exam 1 end to end on NewExamActivity and NewResultActivity against the test server.
 * The tests cover scoring and ranking, posting a question from a result row after a forum login,
 * the leave dialog, a failed submit, and how many papers the result screen recommends. openExam
 * builds the exam screen with its five extras and waits for the question list. The result tests
 * that skip the exam screen store a submission through submit and pass its guid to the result
 * screen.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.telmevio.R;
import com.tox.Url;

public class NewExamActivityTest extends ExamTestCase {

	@Test
	public void takesAnExamAndSeesTheScoreAndRankItEarns() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		final NewExamActivity exam = openExam();
		ListView questions = (ListView) exam.findViewById(R.id.lv_examlist);
		// With 5 points a question, only this answer scores. Question 1 is left blank, question 2
		// is wrong and the written one is not marked, so the total is 5.
		click(questions.getAdapter().getView(0, null, questions), "B. 2"); // right: 1+1=2
		click(questions.getAdapter().getView(2, null, questions), "B. 错"); // wrong: 0 is a natural number
		((EditText) ((ViewGroup) questions.getAdapter().getView(3, null, questions).findViewById(R.id.ll_options))
				.getChildAt(0)).setText("a²+b²=c²"); // written, not scored by the user
		exam.findViewById(R.id.shishi_btn).performClick();
		// Submitting asks for confirmation first, and the answers are sent only after "确定" in that
		// dialog.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);
		final NewResultActivity result = Robolectric.buildActivity(NewResultActivity.class,
				shadowOf(exam).getNextStartedActivity()).setup().get();
		// The wait is on the rank because it is filled last, after the score and count fields are
		// already set.
		waitFor(() -> text(result, R.id.report_rank).length() > 0);
		assertEquals("5", text(result, R.id.report_point));
		assertEquals("1", text(result, R.id.report_num));
		// Rank 1 follows from this being the only submission in the fresh store.
		assertEquals("1", text(result, R.id.report_rank));
		// each question's row: the score it got, and the written answer as text
		ListView rows = (ListView) result.findViewById(R.id.ListView_report);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals("您的得分：5", text(rows.getAdapter().getView(0, null, rows), R.id.tv_myupload_score));
		View written = rows.getAdapter().getView(3, null, rows);
		assertEquals("您的得分：0", text(written, R.id.tv_myupload_score));
		assertEquals("a²+b²=c²", text(written, R.id.tv_myupload_answer));
	}

	@Test
	public void aQuestionFromTheResultsIsPostedOnceTheForumLoginHasAnswered() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		loginAs(app, "1");
		// the app's own login stores the account; this run has no forum session yet
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("username", "13800000001")
				.putString("password", "forum").commit();
		server.store.find("users", "UID", "1").addProperty("ForumPassword", "forum");
		// Clearing the static session id forces a fresh forum login. It succeeds only because the
		// stored password and the user's ForumPassword are both "forum".
		Url.SESSIONID = "";
		String guid = submit("ExamSubmitScoreNew", "1", "1", "[{\"examQuesId\":1001,\"examUserAnswer\":\"A\"}]");
		NewResultActivity r = Robolectric.buildActivity(NewResultActivity.class,
				new Intent().putExtra("examId", "1").putExtra("examsubmitguid", guid)).setup().get();
		ListView report = (ListView) r.findViewById(R.id.ListView_report);
		waitFor(() -> report.getAdapter() != null && report.getAdapter().getCount() > 0);
		// Counting posts before the tap lets the wait notice exactly one new row, and index posts
		// then points at it.
		int posts = server.store.rows("posts").size();
		report.getAdapter().getView(0, null, report).findViewById(R.id.bt_askother).performClick();
		waitFor(() -> server.store.rows("posts").size() == posts + 1);
		// The post must belong to user 1, the account whose credentials the forum login used.
		assertEquals("1", server.store.rows("posts").get(posts).get("uid").getAsString());
	}

	@Test
	public void leavingAnExamHalfDoneAsksFirst() throws Exception {
		NewExamActivity exam = openExam();
		ListView questions = (ListView) exam.findViewById(R.id.lv_examlist);
		click(questions.getAdapter().getView(0, null, questions), "B. 2");
		exam.findViewById(R.id.im_titlebar_left).performClick();
		// The back arrow alone does not close a half-done exam. Only confirming the dialog does.
		assertFalse(exam.isFinishing());
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(exam.isFinishing());
		// No submission row exists, so leaving throws the answers away without sending them.
		assertEquals(0, server.store.rows("submissions").size());
	}

	@Test
	public void aSubmitThatFailsSaysSo() throws Exception {
		NewExamActivity exam = openExam();
		// With the server stopped, the confirmed submit must fail with the toast and must not open
		// any next screen.
		server.stop();
		exam.findViewById(R.id.shishi_btn).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> "提交失败，请您重新提交！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(exam).peekNextStartedActivity());
	}

	@Test
	public void theResultShowsFewerThanThreePapersToRecommend() throws Exception {
		// beside paper 1 only papers 2 and 3 are for sale
		server.store.rows("products").removeIf(p -> p.has("exam_id") && p.get("exam_id").getAsInt() > 3);
		String guid = submit("ExamSubmitScoreNew", "1", "1", "[{\"examQuesId\":1001,\"examUserAnswer\":\"B\"}]");
		NewResultActivity result = Robolectric.buildActivity(NewResultActivity.class,
				new Intent().putExtra("examId", "1").putExtra("examsubmitguid", guid)).setup().get();
		final GridView papers = (GridView) result.findViewById(R.id.gridView_tuijian);
		waitFor(() -> papers.getVisibility() == View.VISIBLE);
		// After the removal only two other papers are for sale, so the grid holds two items.
		assertEquals(2, papers.getAdapter().getCount());
	}

	/** Seed exam 1: 1+1 (B), even numbers (AC), 0 is natural (A) and a written one, 5 points each. */
	private NewExamActivity openExam() throws Exception {
		final NewExamActivity exam = Robolectric.buildActivity(NewExamActivity.class,
				new Intent().putExtra("exam_id", "1").putExtra("exam_time", "30").putExtra("exam_count", "20")
						.putExtra("exam_num", "4").putExtra("exam_title", "七年级数学单元测试")).setup().get();
		// Callers call getView on the question adapter straight away, so this waits until the
		// questions have loaded and the adapter is set.
		waitFor(() -> ((ListView) exam.findViewById(R.id.lv_examlist)).getAdapter() != null);
		return exam;
	}
}
