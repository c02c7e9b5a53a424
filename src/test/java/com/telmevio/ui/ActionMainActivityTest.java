/*
 * Tests ActionMainActivity's page through its JavaScript bridge named android. One test fetches
 * the page the WebView was given, finds its exam link and calls the bridge method as the page
 * would, then checks which exam screen and id are started. The other calls the share method from a
 * non-main thread and waits for the share popup to be attached.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class ActionMainActivityTest extends ServerTestCase {

	@Test
	public void followsALinkOfThePromotionPageToAnExam() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		ActionMainActivity a = Robolectric.buildActivity(ActionMainActivity.class).setup().get();
		final WebView web = (WebView) a.findViewById(R.id.webview);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String page;
		// The shadow WebView only records the URL it was given, so the test fetches the page
		// itself.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			// The \A delimiter makes next() return the whole stream as one string.
			page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
		// the page's link as the WebView would run it: through the app's "android" bridge
		Matcher link = Pattern.compile("android\\.jumpToExamDetail\\('(\\d+)'\\)").matcher(page);
		assertTrue(link.find());
		((ActionMainActivity.JsInteration) shadowOf(web).getJavascriptInterface("android")).jumpToExamDetail(link.group(1));
		// The bridge may start the exam screen later. Peeking leaves the intent in place, so
		// getNextStartedActivity below still returns it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent exam = shadowOf(a).getNextStartedActivity();
		assertEquals(ShiShi_ExaminationMessageActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("5", exam.getStringExtra("examId"));
	}

	@Test
	public void thePageOpensTheShareSheet() throws Exception {
		ActionMainActivity a = Robolectric.buildActivity(ActionMainActivity.class).setup().get();
		final WebView web = (WebView) a.findViewById(R.id.webview);
		waitFor(() -> shadowOf(web).getJavascriptInterface("android") != null);
		// the page's share link as the WebView runs it: on its bridge thread, not the main one
		Thread bridge = new Thread(() -> ((ActionMainActivity.JsInteration) shadowOf(web).getJavascriptInterface("android"))
				.AndroidShare("本期活动", "本期活动", "http://example.com/a", "http://example.com/share.png"));
		bridge.start();
		bridge.join();
		// The popup is read by field name through reflection, so this test depends on the
		// activity's sharePopupWindow field. Being attached to a window shows the popup was really
		// shown.
		waitFor(() -> ReflectionHelpers.getField(a, "sharePopupWindow") != null
				&& ((PopupWindow) ReflectionHelpers.getField(a, "sharePopupWindow")).getContentView().isAttachedToWindow());
	}
}
