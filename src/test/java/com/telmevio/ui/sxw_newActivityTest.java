/*
 * Opens article 2 with type 1 and waits until the title text is filled. It then checks the title
 * against the server's articles row and checks that the body, trimmed, is the expected sentence.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class sxw_newActivityTest extends ServerTestCase {

	@Test
	public void showsAnArticle() throws Exception {
		Intent intent = new Intent().putExtra("newid", "2").putExtra("type", "1");
		sxw_newActivity a = Robolectric.buildActivity(sxw_newActivity.class, intent).setup().get();
		final TextView title = (TextView) a.findViewById(R.id.TextView_title);
		// A title that is not empty marks the article as loaded.
		waitFor(() -> title.length() > 0);
		assertEquals(server.store.find("articles", "Id", "2").get("Title").getAsString(), title.getText().toString());
		assertEquals("孩子每周整理错题本，数学成绩稳步提高。",
				((TextView) a.findViewById(R.id.TextView_content)).getText().toString().trim());
	}
}
