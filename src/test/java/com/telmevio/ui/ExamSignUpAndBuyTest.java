/*
 * Opens exams from list screens as logged-in user 1 and checks the screen each row leads to:
 * signing up for a free exam, and buying a paid exam with coins before starting it. open() clicks
 * a row and builds whichever activity the started intent names. next() takes intents from the
 * application's queue of started activities. The coin balance is set directly on the stored user
 * row.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.telmevio.R;

/** Open an exam from its list: sign up for a free one; buy a paid one with coins, then start it. */
public class ExamSignUpAndBuyTest extends ExamTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void login() {
		loginAs(app, "1");
		// commit stores isLogin before any list screen is built.
		app.getSharedPreferences("SXW", 0).edit().putBoolean("isLogin", true).commit();
	}

	@Test
	public void signsUpForAFreeTimedExam() throws Exception {
		Activity a = open(Robolectric.buildActivity(ShiShi_list_mnkcActivity.class).setup().get(), 0);
		// A free exam's row must lead to ShiShi_FreeExamMsg_Activity, and the class check confirms
		// it.
		assertEquals(ShiShi_FreeExamMsg_Activity.class, a.getClass());
		assertEquals("九年级数学定时考场", text(a, R.id.exam_msg_textView));
		a.findViewById(R.id.exam_msg_immediately).performClick();
		waitFor(() -> text(a, R.id.TextView_baoming).equals("马上考试"));
		// The sign-up leaves exactly one signups row for the user.
		assertEquals(1, server.store.where("signups", "uid", "1").size());
	}

	@Test
	public void buysAPaidExamOnlyWithCoinsThenStartsIt() throws Exception {
		Activity list = Robolectric.buildActivity(ShiShi_list_mxtkActivity.class, new Intent().putExtra("examType", "2")).setup().get();
		Activity a = open(list, 0);
		assertEquals("七年级语文练习", text(a, R.id.exam_msg_textView));
		// no coins: refused, and the service centre opens to buy some
		confirm(a);
		// The low-balance message appears only after the server has refused the purchase.
		waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message).startsWith("学习币余额不足"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertEquals(ServiceCentre_newActivity.class.getName(), next().getComponent().getClassName());
		// A refused purchase must create no order.
		assertNull(server.store.find("orders", "uid", "1"));

		// Starting from 12 coins, the balance ends at 7, so this purchase costs 12 − 7 = 5.
		server.store.find("users", "UID", "1").addProperty("Capital", 12);
		// The detail screen is opened again so that it reads the new balance.
		a = open(list, 0);
		confirm(a);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent exam = next();
		assertEquals(NewExamActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("3", exam.getStringExtra("exam_id"));
		assertEquals(7, server.store.find("users", "UID", "1").get("Capital").getAsInt());
	}

	/** Clicks the list's row and builds the exam screen it opens. */
	private Activity open(Activity list, int row) throws Exception {
		ListView rows = (ListView) list.findViewById(R.id.listView_mxtk);
		// Waiting for more rows than the index guarantees the row exists before getView is asked
		// for it.
		waitFor(() -> rows.getAdapter().getCount() > row);
		rows.getAdapter().getView(row, null, rows).findViewById(R.id.RelativeLayout_click).performClick();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent i = next();
		// Class.forName on the intent's component builds whichever screen the row opened, and
		// asSubclass makes sure it is an Activity.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
	}

	/** Starts the exam and confirms paying for it. */
	private static void confirm(Activity a) {
		a.findViewById(R.id.exam_msg_immediately).performClick();
		// The latest dialog is the payment confirmation raised by the previous click.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
	}

	private Intent next() {
		// getNextStartedActivity removes the intent it returns, so each call sees the next one.
		// The peek calls used in waits do not consume.
		return shadowOf(app).getNextStartedActivity();
	}
}
