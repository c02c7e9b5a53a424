/*
 * Checks that the push-message screen, started with a notification's title and alert extras, shows
 * them in its title and content text views.
 */
package com.telmevio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class JPushMsgContentActivityTest {

	@Test
	public void showsTheMessage() {
		Intent intent = new Intent().putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "通知")
				.putExtra(JPushInterface.EXTRA_ALERT, "明天考试");
		// setup() takes the activity through create, start and resume, so its views are filled
		// before they are read.
		JPushMsgContentActivity a = Robolectric.buildActivity(JPushMsgContentActivity.class, intent).setup().get();
		assertEquals("通知", ((TextView) a.findViewById(R.id.TextView_title)).getText().toString());
		assertEquals("明天考试", ((TextView) a.findViewById(R.id.TextView_content)).getText().toString());
	}
}
