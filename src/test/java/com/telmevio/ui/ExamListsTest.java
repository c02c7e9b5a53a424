/*
 * Checks grade and subject filtering on each exam list screen, and newest-first sorting on the
 * joint exam list. Each test opens the picker, either with ChangeGradeSubjectSel or the grade row,
 * and hands over to pick. pick reads the picker from the private "popupWindow" field, clicks a
 * grade and finds the subject by name. It then compares the listed product ids, formatted by ids
 * as List.toString of getPro_ID in adapter order, with the expected string.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telmevio.R;
import com.telmevio.ServerTestCase;
import com.telmevio.bean.ProductBean;
import com.telmevio.bean.SubjectBean;

/** Each exam list: pick a grade and a subject in its picker, and list what the server answers for them. */
public class ExamListsTest extends ServerTestCase {

	@Test
	public void timedExamsByGradeAndSubject() throws Exception {
		// Building the activity loads its first page, and ChangeGradeSubjectSel then opens the
		// picker over the grade and subject label.
		Activity a = Robolectric.buildActivity(ShiShi_list_mnkcActivity.class).setup().get();
		((ShiShi_list_mnkcActivity) a).ChangeGradeSubjectSel(a.findViewById(R.id.txt_gradeSubjectName));
		pick(a, R.id.choice_grade_item9, "数学", R.id.listView_mxtk, "[106]");
	}

	@Test
	public void papersByGradeAndSubject() throws Exception {
		// Each list screen takes its type from its own extra, and the expected ids depend on it.
		Activity a = Robolectric.buildActivity(ShiShi_list_mxtkActivity.class, new Intent().putExtra("examType", "1")).setup().get();
		((ShiShi_list_mxtkActivity) a).ChangeGradeSubjectSel(a.findViewById(R.id.txt_gradeSubjectName));
		pick(a, R.id.choice_grade_item7, "英语", R.id.listView_mxtk, "[102]");
	}

	@Test
	public void mockExamsByGradeAndSubject() throws Exception {
		Activity a = Robolectric.buildActivity(ShiShi_list_yukaoActivity.class, new Intent().putExtra("yukaoType", "1")).setup().get();
		((ShiShi_list_yukaoActivity) a).ChangeGradeSubjectSel(a.findViewById(R.id.txt_gradeSubjectName));
		pick(a, R.id.choice_grade_item7, "数学", R.id.listView_mxtk, "[108]");
	}

	@Test
	public void jointExamsBySubject() throws Exception {
		Activity a = Robolectric.buildActivity(EliteExamListActivity.class).setup().get();
		((EliteExamListActivity) a).ChangeGradeSubjectSel(a.findViewById(R.id.txt_gradeSubjectName));
		pick(a, R.id.choice_grade_item0, "英语", R.id.listView_mxtk, "[202]");
	}

	@Test
	public void jointExamsNewestFirst() throws Exception {
		EliteExamListActivity a = Robolectric.buildActivity(EliteExamListActivity.class).setup().get();
		Adapter shown = ((AdapterView<?>) a.findViewById(R.id.listView_mxtk)).getAdapter();
		// Before sorting, the joint exams are listed as 201 then 202, so the sort must reverse
		// them.
		waitFor(() -> ids(shown).equals("[201, 202]"));
		// The sort choices open in the same "popupWindow" field, and txt_xinJuanItem is the entry
		// that reverses the order.
		a.ChangeZongHeSel(a.findViewById(R.id.view_1));
		((PopupWindow) ReflectionHelpers.getField(a, "popupWindow")).getContentView().findViewById(R.id.txt_xinJuanItem).performClick();
		waitFor(() -> ids(shown).equals("[202, 201]"));
	}

	@Test
	public void columnByGradeAndSubject() throws Exception {
		Activity a = Robolectric.buildActivity(ColumnListActivity.class, new Intent().putExtra("activityidone", "165")).setup().get();
		// The column screen sets subjectId only after its own load, and the grade row is clicked
		// only after that.
		waitFor(() -> ReflectionHelpers.getField(a, "subjectId") != null);
		a.findViewById(R.id.rl_grade).performClick();
		pick(a, R.id.choice_grade_item2, "物理", R.id.main_grid, "[304]");
	}

	/** Clicks the grade in the open picker, then the subject, and waits for the list to show the products expected. */
	private static void pick(Activity a, int grade, String subject, int list, String expected) throws Exception {
		// The adapter is captured once, so the test passes only if the screen refills this same
		// adapter rather than replacing it.
		Adapter shown = ((AdapterView<?>) a.findViewById(list)).getAdapter();
		// the first page is in before a filter replaces it (a late one would be listed after the filter's)
		waitFor(() -> shown.getCount() > 0);
		View picker = ((PopupWindow) ReflectionHelpers.getField(a, "popupWindow")).getContentView();
		picker.findViewById(grade).performClick();
		ListView subjects = (ListView) picker.findViewById(R.id.listView_subject);
		// A subject list exists only after the grade's subjects arrive.
		waitFor(() -> subjects.getAdapter().getCount() > 1);
		int i = 0;
		// This is a linear search by name. If the subject is missing, getItem runs past the end
		// and the test fails with an exception.
		while (!subject.equals(((SubjectBean) subjects.getAdapter().getItem(i)).getName())) {
			i++;
		}
		// performItemClick with a null view and id 0 still fires the list's item listener for
		// position i.
		subjects.performItemClick(null, i, 0);
		// If waitFor times out, the assert in finally replaces its error with one showing the
		// expected and actual ids.
		try {
			waitFor(() -> ids(shown).equals(expected));
		} finally {
			assertEquals(expected, ids(shown));
		}
	}

	private static String ids(Adapter shown) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < shown.getCount(); i++) {
			ids.add(((ProductBean) shown.getItem(i)).getPro_ID());
		}
		return ids.toString();
	}
}
