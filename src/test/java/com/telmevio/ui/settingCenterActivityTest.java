/*
 * Covers two actions of the settings screen. The about entry starts SetInsideActivity with index
 * 2, and the screen built from that intent must load data containing 关于我们. Logging out clears
 * isLogin and UID from the SXW preferences, keeps IMGuideView, and finishes the screen.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class settingCenterActivityTest extends ServerTestCase {

	@Test
	public void opensTheAboutPage() throws Exception {
		settingCenterActivity a = Robolectric.buildActivity(settingCenterActivity.class).setup().get();
		a.findViewById(R.id.set_about).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		// The default of -1 tells a missing extra apart from the expected 2.
		assertEquals(2, it.getIntExtra("index", -1));
		final WebView page = (WebView) Robolectric.buildActivity(SetInsideActivity.class, it).setup().get()
				.findViewById(R.id.set_inside_webview);
		// The page arrives through loadData, so the test polls the shadow's last loaded data
		// rather than a URL.
		waitFor(() -> shadowOf(page).getLastLoadData() != null);
		assertTrue(shadowOf(page).getLastLoadData().data.contains("关于我们"));
	}

	@Test
	public void logsOut() throws Exception {
		SharedPreferences sxw = RuntimeEnvironment.getApplication().getSharedPreferences("SXW", Context.MODE_PRIVATE);
		// IMGuideView is set beforehand so the test can show that logout leaves it in place.
		sxw.edit().putBoolean("isLogin", true).putString("UID", "1").putBoolean("IMGuideView", true).commit();
		settingCenterActivity a = Robolectric.buildActivity(settingCenterActivity.class).setup().get();
		a.findViewById(R.id.set_logout).performClick();
		assertFalse(sxw.getBoolean("isLogin", false));
		assertFalse(sxw.contains("UID"));
		assertTrue(sxw.getBoolean("IMGuideView", false));
		assertTrue(a.isFinishing());
	}
}
