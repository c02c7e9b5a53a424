/*
 * Covers the zero-price offer list: setting a reminder on an offer that has not started, grabbing
 * one that has, and listing an item whose start time uses dashes. Each step waits for the test
 * server's store or the rendered rows to change, since the list is loaded and updated from the
 * server.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.R;

public class LingBuyActivityTest extends ExamTestCase {

	@Test
	public void grabsAZeroPriceExamAndSetsAReminder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Sets the isLogin flag in the SXW preferences as well as calling loginAs.
		app.getSharedPreferences("SXW", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
		loginAs(app, "1");
		LingBuyActivity a = Robolectric.buildActivity(LingBuyActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.first_preferential_List);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// the third item starts in 2099: remind me
		final View later = list.getAdapter().getView(2, null, list);
		later.findViewById(R.id.RelativeLayout_qiang).performClick();
		// One row in lingfocus records the reminder.
		waitFor(() -> server.store.rows("lingfocus").size() == 1);
		// The row is rendered anew because later still holds the view bound before the reminder;
		// its label now reads cancel-reminder.
		waitFor(() -> "取消提醒".equals(text(list.getAdapter().getView(2, null, list), R.id.txt_qiang)));
		// the first has started: grab it
		list.getAdapter().getView(0, null, list).findViewById(R.id.RelativeLayout_click).performClick();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(LingBuy_ExamProActivity.class.getName(), next[0].getComponent().getClassName());
		final LingBuy_ExamProActivity e = Robolectric.buildActivity(LingBuy_ExamProActivity.class, next[0]).setup().get();
		// The grab button is pressed only once its label shows the grab-now text, meaning the
		// offer detail has loaded.
		waitFor(() -> "立刻抢".equals(((TextView) e.findViewById(R.id.right_away)).getText().toString()));
		e.findViewById(R.id.exam_msg_immediately).performClick();
		// One row in grabs records the grab, after which the exam screen is started for exam 3.
		waitFor(() -> server.store.rows("grabs").size() == 1);
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(NewExamActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("3", next[0].getStringExtra("exam_id"));
	}

	@Test
	public void listsAnItemWhoseStartTimeHasAnotherPattern() throws Exception {
		// Item 1's start time is rewritten with dashes instead of the slash form; the list must
		// still hold all three items and show the first by name.
		server.store.find("lingyuan", "activity_Id", "1").addProperty("activity_start", "2016-09-01 10:00:00");
		LingBuyActivity a = Robolectric.buildActivity(LingBuyActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.first_preferential_List);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("七年级语文练习", text(list.getAdapter().getView(0, null, list), R.id.txt_pro_name));
	}
}
