/*
 * Seeds three collected products for user 1, then checks that CourseCollectionActivity in edit
 * mode deletes only the checked row, on the server and in its list. The list shows two rows for
 * the three seeded ids. After the second row is deleted, one row stays listed while two remain
 * stored, and "103" stays first.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telmevio.R;

public class CourseCollectionActivityTest extends ExamTestCase {

	@Test
	public void removesTheSecondOfMyCollectedPapersAlone() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		for (String id : new String[] { "103", "105", "301" }) {
			JsonObject row = new JsonObject();
			row.addProperty("uid", "1");
			row.addProperty("proid", id);
			server.store.rows("collections").add(row);
		}
		CourseCollectionActivity a = Robolectric.buildActivity(CourseCollectionActivity.class).setup().get();
		final ListView papers = (ListView) a.findViewById(R.id.fragment_list);
		// Three rows are seeded but only two are listed, so this count also marks the end of the
		// load.
		waitFor(() -> papers.getChildCount() == 2);
		a.findViewById(R.id.ss_title_text_right).performClick();
		// The row checkboxes show only after ss_title_text_right switches the list into edit mode.
		waitFor(() -> ((ViewGroup) papers.getChildAt(1)).getChildAt(0).isShown());
		((CheckBox) ((ViewGroup) papers.getChildAt(1)).getChildAt(0)).setChecked(true);
		a.findViewById(R.id.sxw_buyafter_cancel).performClick();
		// The server drops exactly one row, and the adapter is refreshed from the server
		// afterwards, so the two are awaited separately.
		waitFor(() -> server.store.rows("collections").size() == 2);
		waitFor(() -> papers.getAdapter().getCount() == 1);
		assertEquals("103", server.store.rows("collections").get(0).get("proid").getAsString());
	}
}
