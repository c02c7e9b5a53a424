/*
 * Checks the teacher paging of FirstPreferentialActivity, which shows teachers three at a time in
 * a grid and steps between pages with left and right buttons. Each test trims the store's teacher
 * rows to a known count before the activity is built, then compares whole pages through the names
 * helper.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.widget.GridView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;
import com.telmevio.bean.TeacherBean;

public class FirstPreferentialActivityTest extends ServerTestCase {

	@Test
	public void pagesTheTeachersBackAndWrapsToTheLastFullPage() throws Exception {
		// seven teachers: two full pages of three, and one over
		server.store.rows("teachers").subList(7, 9).clear();
		FirstPreferentialActivity a = Robolectric.buildActivity(FirstPreferentialActivity.class).setup().get();
		final GridView grid = (GridView) a.findViewById(R.id.first_preferential_teacher);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		assertEquals("王老师 李老师 张老师", names(grid));
		a.findViewById(R.id.first_right_button).performClick();
		assertEquals("刘老师 陈老师 赵老师", names(grid));
		a.findViewById(R.id.first_left_button).performClick();
		assertEquals("王老师 李老师 张老师", names(grid));
		// from the first page, left wraps to the last full page, and right from there wraps to the first
		a.findViewById(R.id.first_left_button).performClick();
		assertEquals("刘老师 陈老师 赵老师", names(grid));
		a.findViewById(R.id.first_right_button).performClick();
		assertEquals("王老师 李老师 张老师", names(grid));
	}

	@Test
	public void showsFewerThanThreeTeachersWhateverButtonIsTapped() throws Exception {
		// Keeps only the first two teachers, fewer than one page.
		server.store.rows("teachers").subList(2, 9).clear();
		FirstPreferentialActivity a = Robolectric.buildActivity(FirstPreferentialActivity.class).setup().get();
		final GridView grid = (GridView) a.findViewById(R.id.first_preferential_teacher);
		// tapped before the teachers have loaded, and after
		a.findViewById(R.id.first_left_button).performClick();
		a.findViewById(R.id.first_right_button).performClick();
		waitFor(() -> grid.getAdapter().getCount() == 2);
		a.findViewById(R.id.first_left_button).performClick();
		a.findViewById(R.id.first_right_button).performClick();
		assertEquals("王老师 李老师", names(grid));
	}

	/**
	 * Joins the teacher names of every grid item with single spaces, so three items give "A B C"
	 * and a whole page is compared in one assertion.
	 */
	private static String names(GridView grid) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.append(i == 0 ? "" : " ").append(((TeacherBean) grid.getAdapter().getItem(i)).getTeacherName());
		}
		return names.toString();
	}
}
