/*
 * Shakes the self-exam screen with the shake and next helpers of SelfExamActivityTest. It checks
 * that the screen this opens is the video player, for a pro_ID whose products row has an examType
 * of 6 or more.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;

import com.telmevio.ServerTestCase;

public class XXSelfExamActivityTest extends ServerTestCase {

	@Test
	public void shakeToGetAVideoCourse() throws Exception {
		XXSelfExamActivity a = Robolectric.buildActivity(XXSelfExamActivity.class).setup().get();
		SelfExamActivityTest.shake();
		Intent intent = SelfExamActivityTest.next(a);
		assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
		// The pro_ID int extra is turned into the string key the store is searched by.
		int type = server.store.find("products", "pro_ID", "" + intent.getIntExtra("pro_ID", 0)).get("examType").getAsInt();
		assertTrue(type >= 6);
	}
}
