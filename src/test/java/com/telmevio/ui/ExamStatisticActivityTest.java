/*
 * Checks that the pager fragments of ExamStatisticActivity show a submission's figures whether the
 * data arrives before or after their views exist. It also checks that a server closing the
 * connection throws nothing on any thread. The first test posts a sheet with submit to get a guid.
 * page() finds a fragment by its exact class and reads its root view as a TextView.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.fragment.RecordPager1;
import com.telmevio.fragment.RecordPager2;
import com.telmevio.fragment.RecordPagermyexam;

public class ExamStatisticActivityTest extends ExamTestCase {

	@Test
	public void eachPageShowsTheFiguresMadeBeforeOrAfterTheyArrive() throws Exception {
		String guid = submit("ExamSubmitScoreNew", "1", "1", "[{\"examQuesId\":1001,\"examUserAnswer\":\"B\"}]");
		loginAs(RuntimeEnvironment.getApplication(), "1");
		final ExamStatisticActivity a;
		// the server answers only after the first two pages have their views
		synchronized (server.store) {
			a = Robolectric.buildActivity(ExamStatisticActivity.class,
					new Intent().putExtra("examId", "1").putExtra("examsubmitguid", guid)).setup().get();
			// Idling the main looper inside the lock lets the first pages create their views
			// before the data can arrive.
			shadowOf(Looper.getMainLooper()).idle();
		}
		waitFor(() -> page(a, RecordPagermyexam.class).getText().toString().equals("我的成绩\n5 / 20分"));
		assertEquals("我的排名\n第1名，共1人参加", page(a, RecordPager2.class).getText().toString());
		((ViewPager) a.findViewById(R.id.record_viewpager)).setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("优秀 0人\n良好 0人\n中等 0人\n较差 1人", page(a, RecordPager1.class).getText().toString());
	}

	@Test
	public void thePagesStayWhenTheServerHangsUp() throws Exception {
		final Throwable[] thrown = new Throwable[1];
		// Exceptions thrown on the app's background threads would otherwise go unseen, so the
		// handler records them for the assert.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		// Port 0 lets the system choose a free port. This socket accepts one connection and closes
		// it without answering.
		try (ServerSocket hangsUp = new ServerSocket(0)) {
			ConstUtil.setServer("http://127.0.0.1:" + hangsUp.getLocalPort());
			Robolectric.buildActivity(ExamStatisticActivity.class, new Intent().putExtra("examId", "1")).setup();
			shadowOf(Looper.getMainLooper()).idle();
			hangsUp.accept().close();
			// Joining the app's threads makes any failure reach the handler before the handler is
			// reset.
			joinAppThreads();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		// Idling runs any callbacks the failed request posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(thrown[0]);
	}

	private static TextView page(ExamStatisticActivity a, Class<?> kind) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// The comparison is an exact class match, not instanceof, so each page is found by its
			// own class.
			if (f.getClass() == kind) {
				return (TextView) f.getView();
			}
		}
		return null;
	}
}
