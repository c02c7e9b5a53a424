/*
 * Drives the homework record screen under Robolectric against the test server and checks where
 * tapping a listed paper leads. The first test logs in, then goes through the index screen's work
 * tile to the record list. It follows the paper screen's own forward to the exam intro and checks
 * the exam id and job id that the intent carries. The second test seeds a submission tied to job 3
 * and expects that finished paper to open the result screen and nothing else.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.telmevio.R;
import com.tox.BaseFunction;

public class MyWorkRecordActivityTest extends ExamTestCase {

	@Test
	public void opensAThrownPaperOfMyHomework() throws Exception {
		// the seeded homework is for the IM account that user 1's login gives
		sxw_loginActivityTest.logIn(sxw_loginActivityTest.open(), "13800000001", "123456");
		waitFor(() -> BaseFunction.isLogin());
		sxw_IndexActivity index = Robolectric.buildActivity(sxw_IndexActivity.class).setup().get();
		index.findViewById(R.id.rl_work).performClick();
		// The record screen is built from the intent that the tile click started, so it gets
		// exactly the extras the index screen put on it.
		final MyWorkRecordActivity a = Robolectric.buildActivity(MyWorkRecordActivity.class,
				shadowOf(index).getNextStartedActivity()).setup().get();
		// The tap is retried through waitFor because the record rows only appear after the list
		// has loaded.
		waitFor(() -> click(a.findViewById(R.id.lv_list), "八年级数学练习"));
		GetPaoExamActivity pao = Robolectric.buildActivity(GetPaoExamActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> shadowOf(pao).peekNextStartedActivity() != null);
		Intent exam = shadowOf(pao).getNextStartedActivity();
		assertEquals(ShiShi_ExaminationMessageActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("4", exam.getStringExtra("examId"));
		assertEquals("3", exam.getStringExtra("jobid"));
	}

	@Test
	public void aDoneThrownPaperOpensItsResultAlone() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		String guid = submit("ExamSubmitScoreNew", "4", "1", "[]");
		// Tagging the stored submission with hid 3, the job id checked in the first test, links
		// the paper to a finished submission for this account.
		server.store.find("submissions", "guid", guid).addProperty("hid", "3");
		final MyWorkRecordActivity a = Robolectric.buildActivity(MyWorkRecordActivity.class,
				new Intent().putExtra("voipAccount", "800000001")).setup().get();
		waitFor(() -> click(a.findViewById(R.id.lv_list), "成绩单"));
		// Lets the app's worker threads end, so every activity the click starts is recorded before
		// the two checks.
		joinAppThreads();
		assertEquals(NewResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// An empty queue after the result shows the click opened a single screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
