/*
 * Follows the launch path from GoActivity. On first launch it starts the guide, whose start button
 * stores the guide flag, and on the next launch it starts BasicsActivity, the five-tab host. The
 * test then finds each tab's embedded activity in the host's LocalActivityManager and checks that
 * each tab button moves the ViewPager to its index.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class GoActivityTest extends ServerTestCase {

	@Test
	public void firstLaunchShowsTheGuideThenTheFiveTabs() throws Exception {
		Intent next = shadowOf(Robolectric.buildActivity(GoActivity.class).setup().get()).getNextStartedActivity();
		assertEquals(sxw_GuideActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(sxw_GuideActivity.class, next).setup().get().findViewById(R.id.guide_start).performClick();
		// This stored flag is what makes the second GoActivity launch below go straight to the
		// tabs.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("guide", Context.MODE_PRIVATE).getBoolean("guide", false));

		next = shadowOf(Robolectric.buildActivity(GoActivity.class).setup().get()).getNextStartedActivity();
		assertEquals(BasicsActivity.class.getName(), next.getComponent().getClassName());
		// Resolving the intent confirms BasicsActivity is declared in the manifest, not only named
		// in the intent.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0));
		BasicsActivity basics = Robolectric.buildActivity(BasicsActivity.class, next).setup().get();
		// manager is a private field, read by reflection; its embedded activities are looked up by
		// their simple class names.
		LocalActivityManager tabs = ReflectionHelpers.getField(basics, "manager");
		ViewPager pager = (ViewPager) basics.findViewById(R.id.vPager);
		Class<?>[] screens = { sxw_IndexActivity.class, ShiShi_IndexActivity.class, xx_IndexActivity.class, ww_indexActivity.class, MyActivity.class };
		int[] buttons = { R.id.rl_home, R.id.rl_shishi, R.id.rl_xuexue, R.id.rl_wenwen, R.id.rl_mine };
		// Going from the last tab down to the first makes every click change the page, because the
		// pager starts on item 0 and clicking home first would prove nothing.
		for (int i = 4; i >= 0; i--) {
			assertSame(screens[i], tabs.getActivity(screens[i].getSimpleName()).getClass());
			basics.findViewById(buttons[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
		}
	}
}
