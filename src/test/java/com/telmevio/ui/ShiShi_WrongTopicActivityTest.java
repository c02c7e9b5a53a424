/*
 * Adds a question to the error book from an exam's result report and checks that it shows in the
 * wrong-topic list. User 1 submits exam 1 with answer A to question 1001. The returned guid opens
 * the result screen, whose first report row's add-to-book button writes one errorbook row, and the
 * wrong-topic screen then lists it by its title.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.ListView;

import com.telmevio.R;

public class ShiShi_WrongTopicActivityTest extends ExamTestCase {

	@Test
	public void listsAQuestionAddedFromTheResults() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		String guid = submit("ExamSubmitScoreNew", "1", "1", "[{\"examQuesId\":1001,\"examUserAnswer\":\"A\"}]");
		NewResultActivity r = Robolectric.buildActivity(NewResultActivity.class,
				new Intent().putExtra("examId", "1").putExtra("examsubmitguid", guid)).setup().get();
		ListView report = (ListView) r.findViewById(R.id.ListView_report);
		// The report is filled after a server reply, so the test waits for an adapter with at
		// least one row before clicking.
		waitFor(() -> report.getAdapter() != null && report.getAdapter().getCount() > 0);
		// The add button is clicked on a view the adapter builds for position 0.
		report.getAdapter().getView(0, null, report).findViewById(R.id.bt_addbook).performClick();
		waitFor(() -> server.store.rows("errorbook").size() == 1);

		ShiShi_WrongTopicActivity a = Robolectric.buildActivity(ShiShi_WrongTopicActivity.class).setup().get();
		ListView book = (ListView) a.findViewById(R.id.wrong_topic_list);
		// Items of the wrong-topic list are maps, and the question's text is under title.
		waitFor(() -> book.getAdapter().getCount() == 1);
		assertEquals("1+1=？", ((Map<?, ?>) book.getAdapter().getItem(0)).get("title"));
	}
}
