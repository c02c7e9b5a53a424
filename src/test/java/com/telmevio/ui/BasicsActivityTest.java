/*
 * Tests the main tabbed BasicsActivity. The screen keeps the area the user picks, opens the tab an
 * incoming intent names, and stops its location timer when it is destroyed. It is declared
 * singleTask, so intents from the area picker and the forum screen reach the same instance through
 * newIntent. Location comes from system properties set before setup and cleared after each test.
 * Reflection reads the private "manager" field, which holds the hosted tab activities, and
 * "mTimer", which holds the refresh timer.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import android.app.Application;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class BasicsActivityTest extends ServerTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void forgetPlace() {
		// Clearing these after each test stops a later test from starting with this test's
		// location already set.
		System.clearProperty("telmevio.latitude");
		System.clearProperty("telmevio.longitude");
		System.clearProperty("telmevio.city");
	}

	@Test
	public void comingBackKeepsThePickedAreaAndOpensTheFootersTab() throws Exception {
		ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, BasicsActivity.class), 0);
		// singleTask is the reason the back intent can be delivered to the existing instance with
		// newIntent rather than creating a second one.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

		System.setProperty("telmevio.latitude", "45.8");
		System.setProperty("telmevio.longitude", "126.5");
		System.setProperty("telmevio.city", "哈尔滨");
		ActivityController<BasicsActivity> main = Robolectric.buildActivity(BasicsActivity.class).setup();
		// The area id appears in SXW only after the set location has been resolved in the
		// background.
		waitFor(() -> "157".equals(app.getSharedPreferences("SXW", 0).getString("areaid", null)));
		// The tabs live in a LocalActivityManager held in the private field "manager". The home
		// tab is looked up there by its id.
		LocalActivityManager tabs = ReflectionHelpers.getField(main.get(), "manager");
		sxw_IndexActivity home = (sxw_IndexActivity) tabs.getActivity("sxw_IndexActivity");
		home.findViewById(R.id.txt_areaName).performClick();
		// Pausing and stopping reproduces the main screen going to the background while the picker
		// is in front.
		main.pause().stop();
		sxw_area_selActivity areas = Robolectric.buildActivity(sxw_area_selActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		final GridView grid = (GridView) areas.findViewById(R.id.area_grid);
		waitFor(() -> grid.getChildCount() > 1);
		// Clicking the second grid cell picks a different area. The picker answers by starting
		// BasicsActivity, which is checked below.
		grid.getChildAt(1).findViewById(R.id.RelativeLayout_keywork).performClick();
		Intent back = shadowOf(areas).getNextStartedActivity();
		assertEquals(BasicsActivity.class.getName(), back.getComponent().getClassName());

		// The picker's intent goes to the existing instance, then the instance returns to the
		// foreground. Both the stored area id and the home tab's label must now show the picked
		// area.
		main.newIntent(back).restart().resume();
		assertEquals("158", app.getSharedPreferences("SXW", 0).getString("areaid", null));
		assertEquals("齐齐哈尔", ((TextView) home.findViewById(R.id.txt_areaName)).getText().toString());

		main.pause().stop();
		Forum_Attentionclass_Activity forums = Robolectric.buildActivity(Forum_Attentionclass_Activity.class).setup().get();
		((View) forums.findViewById(R.id.imgView_shishi).getParent()).performClick();
		main.newIntent(shadowOf(forums).getNextStartedActivity()).restart().resume();
		assertEquals(1, ((ViewPager) main.get().findViewById(R.id.vPager)).getCurrentItem());
	}

	@Test
	public void startingOnATabOpensItAndComingBackKeepsTheOneShown() throws Exception {
		Forum_Attentionclass_Activity forums = Robolectric.buildActivity(Forum_Attentionclass_Activity.class).setup().get();
		// Calling goPageWenWen with a null view starts BasicsActivity with a "pageindex" string
		// extra.
		forums.goPageWenWen(null);
		Intent it = shadowOf(forums).getNextStartedActivity();
		// as a device delivers it: a copy of the sender's string, not the same object
		it.putExtra("pageindex", new String(it.getStringExtra("pageindex")));
		// Passing the intent at build time means the page is chosen during creation, and 3 is the
		// page checked below.
		ActivityController<BasicsActivity> main = Robolectric.buildActivity(BasicsActivity.class, it).setup();
		ViewPager pager = (ViewPager) main.get().findViewById(R.id.vPager);
		assertEquals(3, pager.getCurrentItem());
		// The home tab moves the pager to page 0. The restart cycle that follows must not apply
		// the launch intent's page again.
		main.get().findViewById(R.id.rl_home).performClick();
		main.pause().stop().restart().resume();
		assertEquals(0, pager.getCurrentItem());
	}

	/**
	 * Timer.schedule throws IllegalStateException once the timer has been cancelled. The test
	 * therefore passes only if destroy cancelled mTimer.
	 */
	@Test(expected = IllegalStateException.class)
	public void closingStopsTheLocationRefresh() throws Exception {
		ActivityController<BasicsActivity> main = Robolectric.buildActivity(BasicsActivity.class).setup();
		// The reference is taken before destroy so the same Timer object can be tried after it.
		Timer refresh = ReflectionHelpers.getField(main.get(), "mTimer");
		main.pause().stop().destroy();
		// a cancelled timer takes no more tasks
		refresh.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 60000);
	}
}
