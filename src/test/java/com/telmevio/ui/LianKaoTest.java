package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.telmevio.R;

/** The joint exams: open one from the list, then its result and ranking analysis. */
public class LianKaoTest extends ExamTestCase {

	private static Intent next(final Application app) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void aPaidJointExamWaitsForItsPurchaseAFreeOneStarts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		loginAs(app, "1");
		EliteExamListActivity a = Robolectric.buildActivity(EliteExamListActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.listView_mxtk);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// the second is paid (20 coins), unbought
		list.getAdapter().getView(1, null, list).findViewById(R.id.RelativeLayout_click).performClick();
		LianKaoExamMessageActivity m = Robolectric.buildActivity(LianKaoExamMessageActivity.class, next(app)).setup().get();
		m.findViewById(R.id.bt_start).performClick();
		assertEquals("请先购买该试卷", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		// the first is free
		list.getAdapter().getView(0, null, list).findViewById(R.id.RelativeLayout_click).performClick();
		m = Robolectric.buildActivity(LianKaoExamMessageActivity.class, next(app)).setup().get();
		m.findViewById(R.id.bt_start).performClick();
		Intent exam = shadowOf(app).getNextStartedActivity();
		assertEquals(LianKaoExamForSubmitActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("11", exam.getStringExtra("exam_id"));
	}
}
