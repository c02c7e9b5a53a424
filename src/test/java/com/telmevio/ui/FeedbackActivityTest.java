package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.widget.EditText;
import android.widget.ListView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class FeedbackActivityTest extends ServerTestCase {

	@Test
	public void sendsTwoMessagesAndListsThem() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.feedback_list);
		for (String text : new String[] { "first", "second" }) {
			((EditText) a.findViewById(R.id.feedback_msg)).setText(text);
			final int before = list.getAdapter().getCount();
			a.findViewById(R.id.feedback_send).performClick();
			waitFor(() -> list.getAdapter().getCount() == before + 1);
		}
		// the header, then the messages as the adapter orders them (the server answers newest first)
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(2, server.store.where("feedback", "uid", "1").size());
		assertEquals("second", server.store.where("feedback", "uid", "1").get(1).get("UserMassage").getAsString());
	}
}
