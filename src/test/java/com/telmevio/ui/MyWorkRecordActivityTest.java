package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;

import com.telmevio.R;
import com.telmevio.fragment.LoginFragment;
import com.tox.BaseFunction;

public class MyWorkRecordActivityTest extends ExamTestCase {

	@Test
	public void opensAThrownPaperOfMyHomework() throws Exception {
		// the seeded homework is for the IM account that user 1's login gives
		sxw_loginActivity login = sxw_loginActivityTest.open();
		sxw_loginActivityTest.page(login, R.id.login_account);
		LoginFragment page = ReflectionHelpers.getField(login, "fragment1");
		page.phone.setText("13800000001");
		page.passwd.setText("123456");
		login.findViewById(R.id.login_btn_linear).performClick();
		waitFor(() -> BaseFunction.isLogin());
		sxw_IndexActivity index = Robolectric.buildActivity(sxw_IndexActivity.class).setup().get();
		index.findViewById(R.id.rl_work).performClick();
		final MyWorkRecordActivity a = Robolectric.buildActivity(MyWorkRecordActivity.class,
				shadowOf(index).getNextStartedActivity()).setup().get();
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
