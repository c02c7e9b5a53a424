/*
 * Lists user 1's exams by kind on the ranking list screen. Of the four submits, only exam 2 is
 * timed, so the first tab holds one row. Clicking the daily tab switches to exams 1 and 3, and the
 * first row names its exam and counts two takers.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.ListView;

import com.telmevio.R;

public class sort_listActivityTest extends ExamTestCase {

	@Test
	public void listsMyExamsOfEachKind() throws Exception {
		// exam 2 is a timed one, exams 1 and 3 daily ones
		submit("ExamSubmitScoreNew", "2", "1", "[]");
		submit("ExamSubmitScoreNew", "1", "1", "[]");
		submit("ExamSubmitScoreNew", "3", "1", "[]");
		submit("ExamSubmitScoreNew", "3", "2", "[]");
		loginAs(RuntimeEnvironment.getApplication(), "1");
		sort_listActivity a = Robolectric.buildActivity(sort_listActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.listView_phb);
		waitFor(() -> list.getAdapter().getCount() == 1);
		((View) a.findViewById(R.id.txt_richang).getParent()).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		View last = list.getAdapter().getView(0, null, list);
		assertEquals("七年级语文练习", text(last, R.id.tv_name));
		// Exam 3 was submitted by users 1 and 2, hence 2人参加.
		assertEquals("2人参加", text(last, R.id.tv_num));
	}
}
