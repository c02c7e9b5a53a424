package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telmevio.R;
import com.telmevio.ServerTestCase;
import com.telmevio.bean.FeedbackMsg;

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

	@Test
	public void loadsEachOlderPageOnceAndAgainAfterSending() throws Exception {
		for (int i = 1; i <= 15; i++) {
			JsonObject row = new JsonObject();
			row.addProperty("uid", "1");
			row.addProperty("UserMassage", "message " + i);
			row.addProperty("UserSubmitTime", "2024-01-01 10:00:00");
			row.addProperty("FeedbackInfo", "");
			row.addProperty("FeedbackTime", "");
			server.store.insert("feedback", "Id", row);
		}
		loginAs(RuntimeEnvironment.getApplication(), "1");
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.feedback_list);
		// the list at the top is laid out again while a page is on its way, as on every scroll frame
		for (int i = 0; i < 3; i++) {
			list.requestLayout();
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		}
		// both pages of ten come in, each once
		waitFor(() -> list.getAdapter().getCount() >= 16);
		joinAppThreads();
		waitFor(() -> true);
		assertEquals(16, list.getAdapter().getCount());
		assertEquals(15, distinctMessages(list));
		// a sent message reloads the first page, and the older page comes in again
		((EditText) a.findViewById(R.id.feedback_msg)).setText("sixteenth");
		a.findViewById(R.id.feedback_send).performClick();
		waitFor(() -> distinctMessages(list) == 16);
		joinAppThreads();
		waitFor(() -> true);
		assertEquals(17, list.getAdapter().getCount());
	}

	private static int distinctMessages(ListView list) {
		Set<String> texts = new HashSet<String>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			texts.add(((FeedbackMsg) list.getAdapter().getItem(i)).getUserMassage());
		}
		return texts.size();
	}
}
