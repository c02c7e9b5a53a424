/*
 * Two users submit exam 1, and user 1 then opens its ranking. User 1 answers only question 1001
 * with B. User 2 answers 1001 with B and 1002 with CA, which gives user 2 the higher score. The
 * screen shows user 1's row, user 2's masked phone on the cover, and a list of three rows.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.ListView;

import com.telmevio.R;

public class sort_contentActivityTest extends ExamTestCase {

	@Test
	public void showsAnExamsRankingAfterTwoUsersSubmit() throws Exception {
		submit("ExamSubmitScoreNew", "1", "1", "[{\"examQuesId\":1001,\"examUserAnswer\":\"B\"}]");
		// User 2's extra answer gives a score of 10 against user 1's 5, so user 1 is 第2名.
		submit("ExamSubmitScoreNew", "1", "2", "[{\"examQuesId\":1001,\"examUserAnswer\":\"B\"},{\"examQuesId\":1002,\"examUserAnswer\":\"CA\"}]");
		loginAs(RuntimeEnvironment.getApplication(), "1");
		final sort_contentActivity a = Robolectric.buildActivity(sort_contentActivity.class,
				new Intent().putExtra("examId", "1").putExtra("examTitle", "七年级数学单元测试")).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.star_user_listview);
		// An adapter on the list means the ranking reply has been shown, header rows included.
		waitFor(() -> list.getAdapter() != null);
		// my own row on top, the other user's on the cover, then both by rank
		assertEquals("第2名", text(a, R.id.star_user_item_number));
		assertEquals("成绩：5", text(a, R.id.star_user_item_numvalue_text));
		assertEquals("138****0002占领了封面", text(a, R.id.star_user_mame));
		assertEquals(3, list.getAdapter().getCount());
		// Position 1 of the three rows holds user 2's score of 10.
		assertEquals("成绩：10", text(list.getAdapter().getView(1, null, list), R.id.star_user_item_numvalue_text));
	}
}
