/*
 * User 2 checks in on the sign calendar and then opens the star users list. The calendar's items
 * are plain strings, and today's becomes its day of the month followed by ✓ once the check-in is
 * recorded. After that, user 2's Points must be 305, and the star list must show user 1 first with
 * 1200 and a second item ending in 305积分.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.widget.GridView;
import android.widget.ListView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class sxw_SignCalendar_ActivityTest extends ServerTestCase {

	@Test
	public void checksInThenSeesTheDayAndTheStarUsers() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "2");
		sxw_SignCalendar_Activity a = Robolectric.buildActivity(sxw_SignCalendar_Activity.class).setup().get();
		final GridView days = (GridView) a.findViewById(R.id.sign_days);
		// The day comes from the device clock, so on the 7th the test looks for the item 7✓.
		final String today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "✓";
		waitFor(() -> days.getAdapter() != null);
		a.findViewById(R.id.sign_button).performClick();
		// The test scans all day items until one reads today's marked label.
		waitFor(() -> {
			for (int i = 0; i < days.getAdapter().getCount(); i++) {
				if (today.equals(days.getAdapter().getItem(i))) {
					return true;
				}
			}
			return false;
		});
		assertEquals(305, server.store.find("users", "UID", "2").get("Points").getAsInt());

		final ListView stars = (ListView) Robolectric.buildActivity(MyActivity_Star_User.class).setup().get()
				.findViewById(R.id.fragment_list);
		waitFor(() -> stars.getAdapter() != null);
		assertEquals("1. 138****0001  1200积分", stars.getAdapter().getItem(0));
		assertTrue(((String) stars.getAdapter().getItem(1)).endsWith("305积分"));
	}
}
