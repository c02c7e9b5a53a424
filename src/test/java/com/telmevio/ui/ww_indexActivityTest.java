/*
 * Builds ww_indexActivity with Robolectric, clicks the first child of the content view's root
 * layout, and checks that the click starts Forum_Subclass_Activity with formTypeId "6".
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.ViewGroup;

@RunWith(RobolectricTestRunner.class)
public class ww_indexActivityTest {

	@Test
	public void opensTheQuestionForum() {
		// setup() runs the activity through create, start and resume, so its layout is inflated
		// before the click below.
		ww_indexActivity a = Robolectric.buildActivity(ww_indexActivity.class).setup().get();
		((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		// Robolectric records started intents instead of launching them; with none recorded this
		// gives null and the next line throws.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Forum_Subclass_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("6", next.getStringExtra("formTypeId"));
	}
}
