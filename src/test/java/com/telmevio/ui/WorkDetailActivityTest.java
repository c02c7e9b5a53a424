/*
 * Opens homework 1's detail screen and waits until its title text is filled. It then checks that
 * title and that the server's homework row now has W_State 1, which the test name reads as marked
 * read.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class WorkDetailActivityTest extends ServerTestCase {

	@Test
	public void showsTheHomeworkAndMarksItRead() throws Exception {
		WorkDetailActivity a = Robolectric.buildActivity(WorkDetailActivity.class, new Intent().putExtra("hid", "1")).setup().get();
		final TextView title = (TextView) a.findViewById(R.id.TextView_title);
		// A title that is not empty marks the detail as loaded.
		waitFor(() -> title.length() > 0);
		assertEquals("预习第三单元", title.getText().toString());
		assertEquals(1, server.store.find("homework", "H_Id", "1").get("W_State").getAsInt());
	}
}
