/*
 * Drives the first-order special-offer purchase against the test server's store. One test buys a
 * discounted paper with coins, then checks the remaining balance and the new order. The other test
 * gives the user an earlier order and checks that the special is refused and no coins are taken.
 * Both tests set the login flag in the SXW preferences alongside loginAs before building any
 * activity.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import com.telmevio.R;

public class FirstExamActivityTest extends ExamTestCase {

	@Test
	public void buysAFirstOrderSpecialPaperWithCoins() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		loginAs(app, "2");
		// Marks the session as logged in through the isLogin flag of the SXW preferences, in
		// addition to loginAs.
		app.getSharedPreferences("SXW", 0).edit().putBoolean("isLogin", true).commit();
		// Ten coins cover the 8-coin first-order price but not the regular 15, so the purchase can
		// only succeed at the discount.
		server.store.find("users", "UID", "2").addProperty("Capital", 10);
		FirstPreferentialListActivity list = Robolectric.buildActivity(FirstPreferentialListActivity.class,
				new Intent().putExtra("go", 4)).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.first_preferential_List);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		// 八年级物理练习: 15 coins, 8 for a first order
		shadowOf(rows).performItemClick(1);
		// The exam screen is built from the intent the row click started, so it gets whatever
		// extras the list put on it.
		final FirstExamActivity exam = Robolectric.buildActivity(FirstExamActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// Waiting for the discounted price to show ensures the page has loaded before the buy
		// button is clicked.
		waitFor(() -> text(exam, R.id.exam_msg_discount_after).equals("8"));
		exam.findViewById(R.id.exam_msg_immediately).performClick();
		waitFor(() -> "购买成功！".equals(ShadowToast.getTextOfLatestToast()));
		// 10 - 8 = 2 coins left, which proves the discounted price was charged rather than the
		// regular one.
		assertEquals(2, server.store.find("users", "UID", "2").get("Capital").getAsInt());
		assertEquals("105", server.store.find("orders", "uid", "2").get("proid").getAsString());
	}

	@Test
	public void refusesTheSpecialToAUserWhoHasBoughtBefore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		loginAs(app, "1");
		app.getSharedPreferences("SXW", 0).edit().putBoolean("isLogin", true).commit();
		JsonObject order = new JsonObject();
		order.addProperty("uid", "1");
		// An existing order for product 101 makes user 1 not a first-time buyer.
		order.addProperty("proid", "101");
		server.store.rows("orders").add(order);
		server.store.find("users", "UID", "1").addProperty("Capital", 50);
		final FirstExamActivity exam = Robolectric.buildActivity(FirstExamActivity.class,
				new Intent().putExtra("pro_id", 103)).setup().get();
		waitFor(() -> text(exam, R.id.exam_msg_discount_after).equals("5"));
		exam.findViewById(R.id.exam_msg_immediately).performClick();
		waitFor(() -> "不是第一单不能购买".equals(ShadowToast.getTextOfLatestToast()));
		// The balance is still the 50 set above, so the refusal charged nothing.
		assertEquals(50, server.store.find("users", "UID", "1").get("Capital").getAsInt());
	}
}
