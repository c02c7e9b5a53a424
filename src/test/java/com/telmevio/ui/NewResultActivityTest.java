package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.ListView;

import com.telmevio.R;

public class NewResultActivityTest extends ExamTestCase {

	@Test
	public void addsAQuestionToTheErrorBook() throws Exception {
		String guid = submit("ExamSubmitScoreNew", "1", "1", "[{\"examQuesId\":1001,\"examUserAnswer\":\"A\"}]");
		loginAs(RuntimeEnvironment.getApplication(), "1");
		final NewResultActivity a = Robolectric.buildActivity(NewResultActivity.class,
				new Intent().putExtra("examId", "1").putExtra("examsubmitguid", guid)).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.ListView_report);
		waitFor(() -> list.getAdapter() != null);
		list.getAdapter().getView(0, null, list).findViewById(R.id.bt_addbook).performClick();
		waitFor(() -> a.getString(R.string.str_add_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.store.rows("errorbook").size());
		assertEquals("1001", server.store.rows("errorbook").get(0).get("questionid").getAsString());
	}
}
