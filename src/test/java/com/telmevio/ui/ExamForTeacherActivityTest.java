/*
 * Tests the paper a teacher sets: answering each question type, hand-scoring a fill-in question
 * through a popup, submitting, and the result screen. It also covers a recycled row, a score too
 * large for an int, and a submit that fails. Questions load asynchronously, so every test first
 * waits for the list adapter; open() does this for the two shorter tests. Rows are taken from
 * adapter.getView, so they need not be on screen to be clicked.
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

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class ExamForTeacherActivityTest extends ServerTestCase {

	@Test
	public void takesATeacherPaperAndSeesItsResult() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		// as the homework list opens a paper: its exam id and the homework's id
		final ExamForTeacherActivity a = Robolectric.buildActivity(ExamForTeacherActivity.class,
				new Intent().putExtra("examid", "1").putExtra("hid", 3)).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.lv_examlist);
		waitFor(() -> list.getAdapter() != null);
		// The total score is shown once the questions are in.
		assertEquals("20", ((TextView) a.findViewById(R.id.tv_tolscore)).getText().toString());
		// single choice right (B), multiple choice wrong (A of AC), true/false right (A), fill-in given 3 of 5
		((CompoundButton) list.getAdapter().getView(0, null, list).findViewById(R.id.rb_selectB)).setChecked(true);
		((CompoundButton) list.getAdapter().getView(1, null, list).findViewById(R.id.cb_a)).setChecked(true);
		((CompoundButton) list.getAdapter().getView(2, null, list).findViewById(R.id.rb_selectA)).setChecked(true);
		// Position 3 is the fill-in question, the only one scored by hand here.
		View fill = list.getAdapter().getView(3, null, list);
		// ib_checkanswer reveals the reference answer. The add-score button then opens a popup,
		// which is read as the application's latest popup window.
		fill.findViewById(R.id.ib_checkanswer).performClick();
		assertEquals("a²+b²=c²", ((TextView) fill.findViewById(R.id.shishi_pack_item_answer_txt)).getText().toString());
		fill.findViewById(R.id.shishi_pack_item_addscore_btn).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.add_score_window_edit)).setText("3");
		popup.findViewById(R.id.add_score_window_add_btn).performClick();

		// shishi_btn asks for confirmation in a dialog, and its positive button sends the answer
		// sheet.
		a.findViewById(R.id.shishi_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent result = shadowOf(a).getNextStartedActivity();
		assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
		// The result intent carries the submission guid. The stored sheet must keep hid 3 from the
		// launch intent.
		JsonObject sheet = server.store.find("submissions", "guid", result.getStringExtra("examsubmitguid"));
		assertEquals("3", sheet.get("hid").getAsString());

		final NewResultActivity r = Robolectric.buildActivity(NewResultActivity.class, result).setup().get();
		// The report shows its point total only after the result request returns, hence the wait.
		waitFor(() -> ((TextView) r.findViewById(R.id.report_point)).getText().toString().equals("13"));
	}

	@Test
	public void aRecycledRowShowsItsOwnQuestionAndAnOverlongScoreIsRefused() throws Exception {
		ExamForTeacherActivity a = open();
		ListView list = (ListView) a.findViewById(R.id.lv_examlist);
		// the fill-in question, handed the single-choice row to reuse before it was ever shown
		View fill = list.getAdapter().getView(3, list.getAdapter().getView(0, null, list), list);
		// The answer button and score popup must act on question 3, even though the view was first
		// built for question 0.
		fill.findViewById(R.id.ib_checkanswer).performClick();
		fill.findViewById(R.id.shishi_pack_item_addscore_btn).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.add_score_window_edit)).setText("99999999999");
		popup.findViewById(R.id.add_score_window_add_btn).performClick();
		waitFor(() -> "分数超过最高分".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void aSubmitThatFailsClosesItsDialogAndSaysSo() throws Exception {
		ExamForTeacherActivity a = open();
		// With the server stopped, the submit request fails.
		server.stop();
		a.findViewById(R.id.shishi_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		waitFor(() -> "网络不佳，请您稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// On failure the progress dialog is dismissed and no result screen is started.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(a).peekNextStartedActivity());
	}

	/** Seed exam 1, as the homework list opens it, once its questions have loaded. */
	private ExamForTeacherActivity open() throws Exception {
		// Launched with the same extras as the first test, exam 1 and hid 3.
		final ExamForTeacherActivity a = Robolectric.buildActivity(ExamForTeacherActivity.class,
				new Intent().putExtra("examid", "1").putExtra("hid", 3)).setup().get();
		waitFor(() -> ((ListView) a.findViewById(R.id.lv_examlist)).getAdapter() != null);
		return a;
	}
}
