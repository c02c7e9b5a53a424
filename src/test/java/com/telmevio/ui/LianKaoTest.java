/*
 * Walks the joint-exam list through buying and starting. A paid exam with too few coins leads to
 * buying coins in the service centre. With enough coins the exam is bought and started, and a free
 * exam starts directly. Screens are chained through the application's started-activity queue: next
 * waits for the next intent and each screen is built from it, so the test follows the order in
 * which the app starts them.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telmevio.R;

/** The joint exams: open one from the list, then its result and ranking analysis. */
public class LianKaoTest extends ExamTestCase {

	/**
	 * The one-element array lets the lambda keep the intent it took, because
	 * getNextStartedActivity removes it from the queue and a second call would not return it.
	 */
	private static Intent next(final Application app) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void aPaidJointExamIsBoughtWithCoinsThenStartsAFreeOneStarts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		loginAs(app, "1");
		// a joint exam of another area (the user's is the default, 157) is not listed
		JsonObject other = server.store.find("products", "pro_ID", "201").deepCopy();
		other.remove("pro_ID");
		other.addProperty("areaid", 158);
		server.store.insert("products", "pro_ID", other);
		EliteExamListActivity a = Robolectric.buildActivity(EliteExamListActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.listView_mxtk);
		// Two rows means the area-158 copy was left out.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// the second is paid (20 coins), unbought; with no coins the service centre opens to buy some
		list.getAdapter().getView(1, null, list).findViewById(R.id.RelativeLayout_click).performClick();
		LianKaoExamMessageActivity m = Robolectric.buildActivity(LianKaoExamMessageActivity.class, next(app)).setup().get();
		m.findViewById(R.id.bt_start).performClick();
		// The first dialog confirms the purchase; the balance reply arrives as a second dialog,
		// which is why its message is awaited.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message).startsWith("学习币余额不足"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		Intent coins = shadowOf(app).getNextStartedActivity();
		assertEquals(ServiceCentre_newActivity.class.getName(), coins.getComponent().getClassName());
		assertEquals("y", coins.getStringExtra("showBuyCoin"));
		// The refused purchase left no order for user 1.
		assertNull(server.store.find("orders", "uid", "1"));
		// with 25 coins it is bought and starts, with the countdown its own paper sets
		server.store.find("users", "UID", "1").addProperty("Capital", 25);
		// Changing exam 12's daojishi in the store shows that the extra passed to the exam comes
		// from the paper's own record.
		server.store.find("exams", "exam_id", "12").addProperty("daojishi", 0);
		list.getAdapter().getView(1, null, list).findViewById(R.id.RelativeLayout_click).performClick();
		m = Robolectric.buildActivity(LianKaoExamMessageActivity.class, next(app)).setup().get();
		m.findViewById(R.id.bt_start).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		Intent exam = next(app);
		assertEquals(LianKaoExamForSubmitActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("12", exam.getStringExtra("exam_id"));
		assertEquals("0", exam.getStringExtra("daojishi"));
		// 25 - 20 = 5 coins left after buying the paid exam.
		assertEquals(5, server.store.find("users", "UID", "1").get("Capital").getAsInt());
		// the first is free
		list.getAdapter().getView(0, null, list).findViewById(R.id.RelativeLayout_click).performClick();
		m = Robolectric.buildActivity(LianKaoExamMessageActivity.class, next(app)).setup().get();
		m.findViewById(R.id.bt_start).performClick();
		// The free exam needs no purchase dialog, so its intent is taken right after the start
		// button without waiting.
		exam = shadowOf(app).getNextStartedActivity();
		assertEquals(LianKaoExamForSubmitActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("11", exam.getStringExtra("exam_id"));
		assertEquals("1", exam.getStringExtra("daojishi"));
	}
}
