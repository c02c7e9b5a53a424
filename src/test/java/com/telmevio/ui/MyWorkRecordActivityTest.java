package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.telmevio.R;

public class MyWorkRecordActivityTest extends ExamTestCase {

	@Test
	public void opensAThrownPaperOfMyHomework() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		final MyWorkRecordActivity a = Robolectric.buildActivity(MyWorkRecordActivity.class,
				new Intent().putExtra("voipAccount", "8001")).setup().get();
		waitFor(() -> click(a.findViewById(R.id.lv_list), "八年级数学练习"));
		GetPaoExamActivity pao = Robolectric.buildActivity(GetPaoExamActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> shadowOf(pao).peekNextStartedActivity() != null);
		Intent exam = shadowOf(pao).getNextStartedActivity();
		assertEquals(ShiShi_ExaminationMessageActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("4", exam.getStringExtra("examId"));
		assertEquals("3", exam.getStringExtra("jobid"));
	}
}
